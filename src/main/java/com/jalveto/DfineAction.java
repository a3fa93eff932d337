/*
 * Gathers app-wide constants in one class: broadcast and activity action strings, server and page
 * addresses, brand, partner and product values, request keys, share text and preference key names.
 * Every member is static, so there is no instance state. Fields without final, such as uri_prefix,
 * directphone, v and push_key, are process-wide values that any code may reassign at runtime, and
 * every later reader then sees the new value.
 */
package com.jalveto;

public class DfineAction {
	/**
	 * Action strings are matched exactly by intent filters and receivers, so changing one here
	 * only works if the matching filter changes with it.
	 */
	public static final String CURRENT_LOGD_CONTACTLISTACTION = "com.jalveto.currentloadcontentlistaction";
	public static final String goMainAction = "android.intent.action.jalveto";
	public static final String REFERSHLISTACTION = "com.jalveto.refreshlistaction";
	// 订单列表广播
	public static final String orderListReason_action = "com.jalveto.succeed_getorderlist";

	public static final String ACTION_RECHARGE_INFO = "com.jalveto.rechargeinfo";
	public static final String ACTION_SHOW_DIALOG = "android.intent.action.jalveto.dialogactivity";

	public static final String ACTION_AUTO_LOADINCALLINIT = "com.jalveto.loadInCallInit";

	public static final String WAPURI = "http://wap.voipapp.example";
	public static final String ACTION_SENDSUCCESSREGITMSG = "com.jalveto.sendmsg";
	public static final String ACTION_REGSENDMONEY = "com.jalveto.regsendmoeny";
	public static final String ACTION_LOAD_NOTICE = "com.jalveto.loadnotice";
	public static final String ACTION_SHOW_NOTICE = "com.jalveto.shownotice";
	public static final String ACTION_SHOW_NOTICEACTIVITY = "android.intent.action.jalveto.noticeactivity";

	public static final String ACTION_UPDATETIPSCONTENT = "com.jalveto.updatetipscontent";

	public static final String ACTION_SHOW_CALLLOG = "com.jalveto.show.calllog";

	public static final String ACTION_UPDATEPAYINFO = "com.jalveto.payinfoupdate";

	public static final String ACTION_UPDATENOTICENUM = "com.jalveto.updatenoticenum";

	public static final String ACTION_MONITOR_THE_USER_CLICKS = "com.jalveto.count.action";

	public static final String ACTION_DIAL_CALL = "com.jalveto.dial.call";
	public static final String ACTION_DIAL_BroadcastReceiver = "com.jalveto.dial.call.BroadcastReceiver";

	public static final String addrurl = "http://wap.voipapp.example/addr.html";

	public static final String pv = "android"; // 【字符串】安卓填"android"
	public static final String new_key = "YOUR_NEW_KEY";
	public static final String key = "YOUR_KEY";
	public static String push_key = "YOUR_PUSH_KEY";
	public static final String brandid = "3g"; // 【字符串】品牌、渠道号
	/**
	 * These two flags are not final and start as true, so any code may switch them off for the
	 * rest of the process.
	 */
	public static boolean isLoadRrechargePackage = true; // 是否加载充值套餐默认
	public static boolean isOpenDetectionServer = true; // 是否自动选择服务器
	public static String uri_prefix = "http://mobile.voipapp.example:2011";
	public static boolean directphone = false; // 是否直播，true：直播 false：回拨
	public static String v = "3.7.3"; // 【字符串】当前所显示的标准版本号，如“1.2”
	/**
	 * Resource ids for the app icon and the news icon, taken from R in this package.
	 */
	public static final int ACTION_ICON_GETDRAWABLEVALUE = R.drawable.icon;
	public static final int ACTION_NEWS_GETDRAWABLEVALUE = R.drawable.kc_news;

	public static String invite = "2";
	public static String partner = "l"; // 【字符串】用户计划ID
	public static String product = "3G"; // 【字符串】商户名
	public static String InviteFriendInfo = "我在用3G手机软件打电话，国内长途最低仅需0.075元，手机wap访问：http://wap.voipapp.example";
	/**
	 * Fallback reply text in the same JSON shape of result and reason, with result set to -99, so
	 * it can be parsed the same way as a server reply.
	 */
	public static final String defaultResult = "{\"result\":-99,\"reason\":\"服务器异常,请稍后再试!\"}";

	public static String app_hint = "3G提示";
	public static String AUTO_REG_MARK = "g";
	public static String phoneNumberUrl = "http://wap.numquery.example/location/PhoneNumberQuery.dat";
	public static String NETWORK_INVISIBLE = "当前网络不可以用，请检查网络!";
	public static String WEIBO_SHARE_CONTENT ="HI,我正在使用3G网络电话！国内长途最低仅需0.075 元，手机wap访问：http://wap.voipapp.example";

	/**
	 * Authority string for the content provider; it has to equal the authority the provider is
	 * declared with, or content URIs built from it will not resolve.
	 */
	public static String projectAUTHORITY = "com.jalveto.provider.customprovider";

	public static final String REGISTER_TIMES = "jalveto_register_times";
	public static final String REGISTER_DAY = "jalveto_register_on_which_day";
	public static final String REGISTER_SID = "jalveto_register_on_sid";
}
