/*
 * Holds the key names for one private SharedPreferences file, typed read and write helpers for
 * that file, and a set of static in-memory flags and strings shared across the process. Callers
 * pass a Context and one of the key constants. Each getter opens the PREFS_NAME file and returns
 * the stored value or a default, and each setData overload writes one key and commits it at once.
 * The type a key was written with must match the getter used to read it. checkHasAccount uses the
 * same file to tell whether a login id and password have been saved.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

public class KcUserConfig {
	/**
	 * Every helper below opens this one file in MODE_PRIVATE, so all keys in this class share a
	 * single namespace; two constants with the same string would read and write the same entry.
	 */
	public static final String PREFS_NAME = "PREFS_KC2011";// 存储信息的文件名
	public static final String PREFS_LAST_CALLRECORD = "PREFS_LAST_CALLRECOR";
	public static final String ID = "_id";
	public static final String JKey_KcId = "PREFS_ID_OF_KC";//用户ID
	public static final String JKey_Password = "PREFS_PASSWORD_OF_KC";//密码
	public static final String JKey_PhoneNumber = "PREFS_PHONE_NUMBER";
	public static final String JKey_LoadedSysCallLog = "LoadedSysCallLog";//是否读过系统通话纪录
	public static final String JKey_tcpservice = "tcpservice";
	public static final String JKey_tcpsid = "tcpsid";
	public static final String JKey_sessionid = "sessionid";
	public static final String JKey_ValidityTime = "ValidityTime";//(Date)约定时间点 用于记录注册时间
	public static final String JKey_InstallTime = "InstallTime";//(Date)安装时间
	public static final String JKey_InstallFirstTime = "InstallFirstTime";//第一次注册包短信的时间点
	public static final String JKey_InstallSecondTime = "InstallSecondTime";//第二次注册包短信的时间点
	public static final String JKey_PhoneNumberUrl = "DfinePhoneNumberUrl";//手机号获取接口
	public static final String JKey_SIPADDR = "sipAddr";//SIP服务器地址
	public static final String JKey_CallDispState = "CallDispState";//来电提示状态
	public static final String JKey_UriPrefix = "UriPrefix";
	public static final String JKey_IsHadOpenedCallDispaly = "IsHadOpenedCallDispaly";
	public static final String JKey_IMSI = "PREFS_PHONE_IMSI";
	public static final String JKey_DefaultResult = "DfineDefaultResult";
	public static final String JKey_DirectPhone = "DfineDirectPhone";
	public static final String JKey_RechargeTypeInfo = "RechargeTypeInfo";
	public static final String JKey_GiftBalance="GIFTBALANCE";//充值赠送余额
	public static final String JKey_BasicBalance="BASICBALANCE";//充值综合余额
	public static final String JKey_GoodsInfo="RechargeGoodsInfo";
	public static final String JKey_PayTypes="RechargePayTypesInfo";
	public static final String JKey_Balance = "total_balance";
	public static final String JKeyBalanceInfo = "balance_info";
	public static final String JKey_VipValidtime = "VipValidtime";//VIP到期时间
	public static final String JKey_WAPURI = "DfineWAPURI";//接口地址，所有请求连接的头部
	public static final String JKey_Addrurl = "DfineAddrurl";
	public static final String A_PHONE = "phone";//会员绑定手机
	public static final String A_NAME = "name";
	public static final String JKey_Brandid = "DfineBrandid";//渠道号
	public static final String JKey_Uri_prefix = "DfineUri_prefix";//通话回拨 中转服务器
	public static final String JKey_IsSetCallTishi = "IsSetCallTishi";//是否显示拨号提示
	public static final String JKey_CallEndShowTishi = "CallEndShowTishi";//多少次后显示
	public static final String JKey_Key = "DfineKey";
	public static final String JKey_V = "DfineV";
	public static final String JKey_Pv = "DfinePv";
	public static final String JKey_ServicePhone = "service_phone";
	public static final String JKey_UpdatePwdTip = "UpdatePwdTip";
	public static final String JKey_exitProgram = "kcexitProgram";
	public static final String JKey_recordinstall = "recordinstall";
	
	public static final String JKey_NEWS_type = "NEWS_type";//弹屏type 0代表不显示 1代表显示
	public static final String JKey_NEWS_display = "NEWS_display";
	public static final String JKey_NEWS_ssubject = "NEWS_ssubject";//小标题
	public static final String JKey_NEWS_bsubject = "NEWS_bsubject";//大标题
	public static final String JKey_NEWS_ad_url = "NEWS_ad_url";
	public static final String JKey_NEWS_ad_callback_url = "NEWS_ad_callback_url";
	
	
	public static final String JKey_ShortCut = "ShortCut";//添加桌面快捷图标 0为不添加 1为添加桌面快捷图标
	public static final String JKey_RegSurplus = "RegSurplus";//注册短信包发完的标志 1 为没发完 0 为发完
	public static final String  JKey_ISUPGRADE="ISUPGRADE";
	public static final String  JKey_ISSUBMITINSTALLUPGRADE="ISSUBMITINSTALL";
	public static final String  JKey_PUSH_ISDIAL="push_isdial";
	public static final String  JKey_PUSH_ISRECHARGE="push_isrecharge";
	public static final String  JKey_PUSH_STARTTIME="push_startTime";
	public static final String  JKey_PUSH_remindTIME="push_remindTime";
	
	public static final String  JKey_RENREN_SHARE_CONTENT="renren_share_content";//人人分享内容
	public static final String  JKey_SHARE_JUDGE="share_judge";
	public static final String  JKey_BAK_SHARE_JUDGE="bak_share_judge";
	public static final String  JKey_SHARE_SINA="share_sina";//新浪分享时间
	public static final String  JKey_SHARE_TENCENT="share_tencent";//腾讯微博分享时间
	public static final String  JKey_TQQ_SHARE_CONTENT="tqq_share_content";//腾讯微博分享内容
	public static final String  JKey_WEIBO_SHARE_CONTENT="weibo_share_content";//微博分享内容
	public static final String  JKey_WEIXIN_SHARE_CONTENT="weixin_share_content";//微信分享内容
	public static final String  JKey_WEIXINQUAN_SHARE_CONTENT="weixinquan_share_content";//微信朋友圈分享内容
	public static final String  JKey_SHARE_QQZONE="share_qqzone";//QQzone分享时间
	public static final String  JKey_SIGNIN_SHARE="signin_share";
	
	public static final String  JKey_REGISTER_DAY="register_on_which_day";
	public static final String  JKey_REGISTER_SID="register_on_sid";
	public static final String  JKey_REGISTER_TIMES="register_times";
	public static final String  JKey_CONTACTS_SHARE="contacts_share";//通讯录分享时间
	
	public static final String JKey_USERDIALVALUE="userDialValue";//用户当前使用 直拨线路 =1, 网络回拨线路 =2, 下载android版网络电话后在拨打时线路 =3
	
	public static final String JKey_ACTION_SENDSUCCESSREGITMSG = "DfineACTION_SENDSUCCESSREGITMSG";//注册短信包发完后发送此广播
	public static final String JKey_ACTION_SHOW_CALLLOG = "DfineACTION_SHOW_CALLLOG";//按F1键显示通话纪录
	public static final String JKey_ACTION_SHOW_DIALOG = "DfineSHOWDIALOG";
	public static final String JKey_ACTION_SHOW_NOTICE = "DfineACTION_SHOW_NOTICE";//显示公告标志
	public static final String JKey_ACTION_SHOW_NOTICEACTIVITY = "DfineSHOWNOTICEACTIVITY";//显示公告内容
	public static final String JKey_ACTION_UPDATENOTICENUM = "DfineACTION_UPDATENOTICENUM";//刷新公告数目
	public static final String JKey_ACTION_UPDATETIPSCONTENT= "DfineACTION_UPDATETIPSCONTENT";//刷新温馨提示
	public static final String JKey_CURRENT_LOGD_CONTACTLISTACTION= "DfineCURRENT_LOGD_CONTACTLISTACTION";//，在联系人界面弹出登入窗口后,登录成功后，发送刷新联系数列表广播的action
	public static final String JKey_REFERSHLISTACTION = "DfineREFERSHLISTACTION";//彻底登流完成后，通话界面收到该广播刷新最新联系人列表
	public static final String JKey_GoMainAction="DfineGoMainAction";//开机注册发送广播的action
	public static final String JKey_ACTION_REGSENDMONEY = "regsendmoney";//注册送卡币开关
	public static final String JKey_ACTION_MOREGISTER = "moregister_switch";
	public static final String JKey_ACTION_RECHARGE_INFO = "DfineACTION_RECHARGE_INFO";
	public static final String JKey_ACTION_LOAD_NOTICE = "DfineACTION_LOAD_NOTICE";
	public static final String JKey_ACTION_LOAD_PUSH_CONNECT_URL = "load_push_connect_url";//外呼计划插入跳转外呼查询URL
	public static final String JKey_ACTION_SHOW_UPDATEDIALOG="updatedialogactivity";//新版本检测到更新版本的广播
	public static final String JKey_ACTION_ICON_DRAWABLEVALUE = "action_icon_drawablevalue";//底栏第一个图标变化广播
	public static final String JKey_ACTION_NEWS_DRAWABLEVALUE = "action_news_drawablevalue";
	
	
	
	public static final String JKey_RegAwardSwitch ="RegAwardSwitch";//注册验证功能 0为关闭
	public static final String JKey_RegAwardTip ="RegAwardTip";//自动注册和手机注册，在满足验证时给予用户提示语。
	public static final String JKey_ProjectAUTHORITY = "DfineProjectAUTHORITY";//工程名称
	public static final String JKey_IsOpenDetectionServer = "DfineIsOpenDetectionServer";
	public static final String JKey_AlipayDownUrl = "DfineAlipayDownUrl";//支付宝下载地址
	public static final String JKey_IsLoadRrechargePackage = "DfineIsLoadRrechargePackage";//自定义套餐包集合
	
	public static final String JKey_FirstCallState = "FirstCallState";//记录是否接通过电话
	
	public static final String JKey_RECHARGETIP = "recharge_tip";
	
	public static final String JKey_AUTO_REG_MARK = "DfineAUTOREGMARK";//自动注册的key（确保是在操作注册和自动注册而宏现）
	
	public static final String JKey_Invite = "DfineInvite";//邀请提醒
	
	public static final String JKey_Product = "DfineProduct";//是否添加短信回复功能 0为关闭 1为开启
	
	public static final String JKey_TimeoutCount = "TimeoutCount";
	public static final String JKey_ContactLocalNum = "ContactLocalNum";//本地通讯录的联系人号码数,默认为0
	public static final String JKey_ContactServerNum = "ContactServerNum";//通讯录同步的联系人号码数,默认为0
	public static final String JKey_ContactBakTime = "ContactBakTime";
	public static final String JKey_ContactAutoBakTime = "ContactAutoBakTime";
	public static final String JKey_ContactRenewBakTime = "ContactRenewBakTime";
	
	public static final String JKey_sign_mode = "sign_mode";//注册签到奖励模式
	public static final String JKey_sign_header = "sign_header";
	public static final String JKey_sign_explain = "sign_explain";
	public static final String JKey_sign_success_header = "sign_success_header";
	public static final String JKey_sign_success_explain = "sign_success_explain";
	public static final String JKey_sign_again = "sign_again";
	public static final String JKey_START_GUIDE_TITLE = "start_guide_title";
	public static final String JKEY_START_GUIDE_CONTENT = "start_guide_content";
	public static final String JKEY_START_GUIDE_ONSHOW = "start_guide_onshow";
	
	public static final String JKey_NewKey = "DfineNewKey";
	public static final String JKey_SelectServiceTerms="SelectServiceTerms";
	
	public static final String JKey_ReadSysMsgID = "ReadSysMsgID";//已读的系统消息实体表的id
	
	public static final String JKey_CALL_ONSHOW = "call_onshow";//是否展示此模块
	public static final String JKey_CALL_LOG = "call_log";//通话记录
	public static final String JKey_PAY_ONSHOW = "pay_onshow";//是否展示此模块
	public static final String JKey_PAY_LOG = "pay_log";
	public static final String JKey_DETAILS_ONSHOW = "account_details_onshow";//是否展示此模块
	public static final String JKey_ACCOUNT_DETAILS = "account_details";//账户明细
	public static final String JKey_FRIEND_ONSHOW = "friend_onshow";//是否展示此模块
	public static final String JKey_FRIEND_TITLE = "friend_title";//推荐好友
	public static final String JKey_FRIEND_HEADLINE = "friend_headline";
	public static final String JKey_FRIEND_PROMPT = "friend_promot";
	public static final String JKey_FRIEND_DETAIL = "friend_detail";
	public static final String JKey_FRIEND_INVITE = "friend_invite";
	public static final String JKey_FRIEND_REASDON = "friend_reason";
	
	public static final String JKey_JZMOB_FIRSTTIME = "jzmob_firsttime";// 积分墙弹框时间设置
	public static final String JKey_JZMOB_SECONDTIME = "jzmob_secondtime";// 积分墙弹框时间设置
	public static final String JKey_JZMOB_TIME = "jzmob_time";// 积分墙弹框时间设置
	public static final String JKey_JZMOB_CONTENT = "jzmob_content";
	public static final String JKey_JZMOB_INTO = "jzmob_info";
	public static final String JKey_JZMOB_SWITCH = "jzmob_switch";
	
	public static final String BACKUP_TABLE = "BACKUP_TABLE";
	public static final String BACKUP_CONTACTS = "BACKUP_CONTACTS";
	public static final String BACKUP_TIME = "BACKUP_TIME";
	public static final String SERVERNUM = "SERVERNUM";
	public static final String LOCALNUM = "LOCALNUM";
	public static final String REGISTER_TABLE = "register_table";
	public static final String REGISTER_MODE = "register_mode";
	public static final String SELECT_AUTO_BACKUPICON = "SELECT_AUTO_BACKUPICON";
	
	
	public static final String JKeyCallTime = "calltime";//防止拨号会和烟花交替出现的时间,单位：ms
	public static final String JKEY_getBootinServiceNum = "getBootinServiceNum";//取得欢迎界面的客服电话
	public static final String JKEY_getBootinServiceTime = "getBootinServiceTime";//取得欢迎界面获取开关时间间隔，0为每次开机都获取欢迎界面，实时更新
	public static final String JKEY_getBootinDefaultTime = "getBootinDefaultTime";//存在海币或花币限制并且时间到期后进行提示，此时间为检测时间初始化
	public static final String REW_BACKUP_TIME = "REW_BACKUP_TIME";
	public static final String JKey_ORDERCARD = "ORDERCARD";
	public static final String JKey_ORDERID = "ORDERID";
	public static final String JKey_ORDERPWD = "ORDERPWD";
	public static final String JKEY_SENDHEARTBEAR_WORKUPALARM = "jkey_sendheartbear_workupalarm";//用于区分心跳包轮训机制，1为唤醒模式，其他为默认模式
	public static final String JKEY_IS_KICKOUT ="jkey_iskickout"; //0非kickout，1kickout
	public static final String JKEY_GETDEFAULTTIME = "jkey_getdefaulttime";//普通模式下的心跳包时间设置
	public static final String JKEY_MEDIA_MODE = "jkey_media_mode";
	public static final String JKEY_FINISHPUSH_DIAL = "push_finishpush_dial";//外呼计划是否弹框
	public static final String JKEY_FINISHPUSH_RECHARGE = "push_finishpush_recharge";//充值计划是否弹框
	public static final String JKEY_FINISHPUSH_REGISTER = "push_finishpush_register";//登录计划是否弹框
	public static final String JKEY_TCP_PORT = "jkey_tcp_port";
	public static final String JKEY_TCP_HOST = "jkey_tcp_host";
	public static final String JKey_PREFS_ABOUT_QUADALOR = "PREFS_ABOUT_QUADALOR"; //关于页更新数据缓存，用标识数据同步
	public static final String JKEY_SIGN_ONSHOW = "sign_onshow"; //是否显示签到
	/**
	 * This is a different string from JKey_KcId, so the two name separate entries if both are used
	 * as preference keys.
	 */
	public static final String KeyKcId = "kcId";
	
	public static final String JKEY_VIP_CENTER_ONSHOW = "vip_center_onshow";
	public static final String JKEY_VIP_CENTER_INFO = "vip_center_info"; 
	public static final String JKEY_VIP_CENTER_DESC = "vip_center_desc";
	public static final String JKEY_VIP_CENTER_URL = "vip_center_url";
	
	/**
	 * Unlike the keys above, these are not final, so assigning any of them changes which
	 * preference entry every later reader and writer uses.
	 */
	public static String JKEY_MEDIA_SPEAKERON = "jkey_media_speakerOn";
	public static String JKEY_MEDIA_RINGERMODE = "jkey_media_RingerMode";
	public static String JKEY_REPORT_CONFIGRESULT = "report_configresult";
	public static String JKEY_REPORT_CONFIGSIZE = "report_configsize";
	public static String JKEY_REPORT_CONFIGLEVEL = "report_configlevel";
	public static String JKEY_REPORT_CONFIGBRAND = "report_configbrand";
	public static String JKEY_REPORT_CONFIGPV = "report_configpv";
	public static String JKEY_REPORT_CONFIGV = "report_configv";
	public static String jKEY_UPGRRADE_TIME = "upgrande_time";
	public static String JKEY_URL_HELP = "jkey_url_help";
	public static String JKEY_URL_CHARGE = "jkey_url_charge";
	public static String JKEY_URL_TARIFF = "jkey_url_tariff";
	public static String JKEY_SETTING_KEYPAD_TONE = "setting_keypad_tone";
	public static String JKEY_ISLOGOUTBUTTON = "islogoutbutton";
	
	/**
	 * The character may appear anywhere: "a12" gives true and "13" gives false. A null argument
	 * throws NullPointerException from indexOf.
	 */
	public static boolean isInteger(String str){// 判断字符串中是否包含"2"
		boolean flag=false;
			if(str.indexOf("2")>=0){
				flag=true;   
			}  
			return flag;
	}

	/**
	 * 判断是否注册过号码
	 * @param context
	 * @return 为TRUE时说明已有账号
	 */
	public static boolean checkHasAccount(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// Missing keys come back as null here rather than the empty string getDataString would
		// return, so an absent entry is caught by the null checks below.
		String kcid = settings.getString(JKey_KcId, null);
		String kcpwd = settings.getString(JKey_Password, null);
		// Both values must be present and at least three characters long. For example, id "1234"
		// with password "ab" gives false, and an empty string saved through setData also gives
		// false.
		return kcid != null && kcpwd != null && kcid.length() > 2 && kcpwd.length()>2;
	}

	/**
	 * These flags are plain static fields. Every caller in the process shares them, they are not
	 * saved to the preferences file, and they reset to their initial values when the process
	 * starts again.
	 */
	public static boolean isInCalling = false;
	public static boolean CurAPPFORGROUND=false;//app是否在最顶层
	/**
	 * Nothing in this class sets or compares these two bounds; they stay 0 until other code
	 * assigns them.
	 */
	public static long CallBackStartTime = 0;//无回电话有效时间控制参数
	public static long CallBackEndTime = 0;
	
	public static boolean isChangeBalance=false;//判断这次是否是由于余额变化才去更新之前分享内容,是的话标为true,同时记录当前时间，几分钟后恢复为false,此期间百分比更新从1%-99%，当标为false后，直接100%
	/**
	 * Starts at 0. This class neither sets it nor clears isChangeBalance, so the few-minute
	 * timeout described above is not enforced here.
	 */
	public static long changeBalanceTime=0;
	
	public static String rechargeTisStr = "";//二次充值刷新提示语，因为刷新接口有多处
	
	public static boolean successRegisterShow = false;
	
	/**
	 * These order and card fields start as empty strings, not null, so callers can test length()
	 * without a null check until something assigns null.
	 */
	public static String order_list=""; //订单号
	public static String uid_list="";//卡面提交保存的查询时候的uid
	public static String uid_pwd="";//卡面提交保存的查询时候的pwd
	
	/**
	 * Starts at 0 and is changed only by assignment from outside this class.
	 */
	public static int showOrderNum=0;//卡面查询继续充值的条数
	
	public static String legacyOrderId="";//卡面查询继续充值订单id
	public static String legacyUid="";//卡面查询卡面提交保存的查询时候的uid
	public static String legacyPwd="";//卡面查询的充值密码
	
	public static String return_UID_true="";//充值成功有效UID
	public static String return_PWD_true="";//充值成功有效密码
	public static String return_UID_false="";
	public static String return_PWD_false="";
	
	public static String return_UID_true_string="";
	public static String return_PWD_true_string="";
	public static String return_UID_false_string="";
	public static String return_PWD_false_string="";
	
	public static String UpgradeUrl="";
	public static String UpgradeInfo="";
	public static String new_version="";
	/**
	 * Held as a string, so a check against the values above must compare the text "1" or "-1"; the
	 * empty start value matches neither.
	 */
	public static String UpgradeMandatory="";//是否强制升级 1 为否 -1为是

	/**
	 * 获取配置文件
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getDataString(Context context,String key){
		// Absent keys read as "", so a missing entry and a stored empty string look the same. A
		// key stored through the int, long or boolean setData overload makes getString throw
		// ClassCastException.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 取出数据
		  return settings.getString(key, "");
	}
	/**
	 * Same read as above but with a caller-chosen default, which lets a caller pass null to tell
	 * an absent key from an empty one.
	 */
	public static String getDataString(Context context,String key,String defValue){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString(key, defValue);
	}
	/**
	 * Returns 0 for an absent key, so a stored 0 and a missing entry cannot be told apart. The key
	 * must have been written with the int overload of setData, since a long or string value throws
	 * ClassCastException.
	 */
	public static int getDataInt(Context context,String key){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 取出数据
		  return settings.getInt(key, 0);
	}
	/**
	 * The caller's default is returned only when the key is absent; a key written with a
	 * non-boolean overload throws ClassCastException.
	 */
	public static boolean getDataBoolean(Context context,String key,boolean defltBol){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 取出数据
		  return settings.getBoolean(key, defltBol);
	}
	/**
	 * Reads back values written by the long overload only. setData(context, key, 5) picks the int
	 * overload, and reading that key here throws ClassCastException, so pass 5L for long keys.
	 */
	public static long getDataLong(Context context,String key){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 取出数据
		  return settings.getLong(key, 0);
	}
	
	/**
	 * 写入配置文件
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setData(Context context , String key,String value){
		// Each call opens its own editor and commits a single key, so saving several keys costs
		// one synchronous disk write per call.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 存入数据
		  SharedPreferences.Editor sharedata = settings.edit();
		  // Passing null is treated by SharedPreferences as removing the key, after which
		  // getDataString returns its default again.
		  sharedata.putString(key, value);
		  // commit writes on the calling thread and returns only after the write, so any getter
		  // sees the value once this method returns; the boolean it returns is discarded.
		  sharedata.commit();
	}
	/**
	 * Chosen for int arguments; the stored entry is then an int and must be read with getDataInt.
	 */
	public static void setData(Context context , String key,int value){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 存入数据
		  SharedPreferences.Editor sharedata = settings.edit();
		  sharedata.putInt(key, value);
		  sharedata.commit();
	}
	/**
	 * Read the value back with getDataBoolean; a later string or int write to the same key
	 * replaces the stored type.
	 */
	public static void setData(Context context , String key,boolean value){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 存入数据
		  SharedPreferences.Editor sharedata = settings.edit();
		  sharedata.putBoolean(key, value);
		  sharedata.commit();
	}
	
	/**
	 * Overload resolution picks this only for long arguments such as 5L or
	 * System.currentTimeMillis(); an int literal goes to the int overload instead.
	 */
	public static void setData(Context context , String key,long value){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// 存入数据
		  SharedPreferences.Editor sharedata = settings.edit();
		  sharedata.putLong(key, value);
		  sharedata.commit();
	}
}
