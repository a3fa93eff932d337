/*
 * Builds the app's server requests. Most methods pack parameters into a Hashtable and hand them to
 * the RequestManager singleton, together with a path, an auth mode string such as uid, auto or
 * key, and an action name. Stored values come from PreferenceUtil, and passwords go out only after
 * PasswordCrypto.encrypt. Slow work, such as reading the saved account or polling registration, is
 * wrapped in AccountLoader or RegistrationWaiter and run on RuntimeState.threadPool. saveCallLog
 * writes to the content provider, keeps CallLogCache in step and broadcasts a refresh.
 */
package com.gl.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.gl.softphone.SoftManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
	  /**
	   * Shared instance, created by getInstance on first use; being public and non-final, it can
	   * also be replaced from outside.
	   */
	  public static ApiClient instance;

	  public static String TAG = "KcBizUtil";

	  public static ApiClient getInstance() {
	    if (instance == null) {
	      instance = new ApiClient();
	    }
	    return instance;
	  }

	  /**
	   * Reports a click on a rich message. The group id falls back to "0" when none is stored, the
	   * same default used by queryRichMsgCount and queryRichMsgList.
	   */
	  public static void reportRichMsgClick(Context context, String msgId, String msgIndex) {
	    Hashtable params = new Hashtable();
	    params.put("group_id", PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_groupid", "0"));
	    params.put("msg_id", msgId);
	    params.put("msg_index", msgIndex);
	    RequestManager.getInstance().request(context, "/rnms/click_feedback", "uid", params, "kc_action_click_statistics");
	  }

	  /**
	   * Reports an ad action for the given position and ad ids, using the auto auth mode.
	   */
	  public static void reportAdAction(Context context, String adPositionId, String adId) {
	    Hashtable params = new Hashtable();
	    params.put("adpid", adPositionId);
	    params.put("adid", adId);
	    RequestManager.getInstance().request(context, "/statistic/ad_upload", "auto", params, "ad.action.count");
	  }

	  /**
	   * Delegates entirely to RequestManager.sync.
	   */
	  public void syncServer(Context context) {
		  RequestManager.getInstance().sync(context);
	  }
	  
	  /**
	   * Synchronous login: the password is encrypted before it enters the parameters, and the
	   * network type and device model travel with it. The JSON from NoBindLogin is returned
	   * unchanged. AccountLoader calls this from a pool thread and reads the result, uid, check,
	   * mobile and msg2 fields.
	   */
	  public JSONObject login(String account, String password, Context context) {
	    String netMode = LoginPacket.getNetworkType();
	    Hashtable params = new Hashtable();
	    params.put("account", account);
	    params.put("passwd", PasswordCrypto.encrypt(password));
	    params.put("netmode", netMode);
	    params.put("ptype", android.os.Build.MODEL);
	    return NoBindLogin.requestNoBindLogin(context,params);
	  }

	  /**
	   * Returns at once. The file read and the login happen in AccountLoader on the shared pool,
	   * and their outcome shows only as preference writes and a broadcast.
	   */
	  public void loadAccountFromSdCard(Context context) {
	    AccountLoader loader = new AccountLoader(this, context);
	    RuntimeState.threadPool.execute(loader);
	  }

	  public void saveCallLog(Context context, CallLogItem item) {
	    // Rows go to the phonecallhistory table under the provider authority from AppConfig, so
	    // the ContentValues keys below must match that table's columns.
	    Uri uri = Uri.parse("content://" + AppConfig.providerAuthority + "/phonecallhistory");
	    ContentValues values = new ContentValues();
	    Logger.info(TAG, "kcCallLogItem.callName=" + item.callName);
	    values.put("calltimestamp", Long.valueOf(item.callTimestamp));
	    values.put("callname", item.callName);
	    values.put("callnumber", item.callNumber);
	    values.put("calllocal", item.callLocal);
	    values.put("calltimelength", item.callTimeLength);
	    values.put("callmoney", item.callMoney);
	    values.put("calltype", item.callType);
	    values.put("directCall", Integer.valueOf(item.directCall));
	    // The insert result is not read; the in-memory cache below is updated either way.
	    context.getContentResolver().insert(uri, values);
	    // add the item to its number's cached group, or start a new group
	    CallLogGroup group = CallLogCache.findByNumber(item.callNumber);
	    if (group != null) {
	      group.getItems().add(item);
	      // Re-sorting after every add keeps the group newest first, because CallLogComparator
	      // orders by descending timestamp.
	      Collections.sort(group.getItems(), new CallLogComparator(this));
	    } else {
	      CallLogGroup newGroup = new CallLogGroup();
	      newGroup.getItems().add(item);
	      // Only a new group looks up its contact; an existing group keeps the contact it already
	      // has.
	      newGroup.setContact(ContactUtil.getContact(item.callNumber, false, context));
	      CallLogCache.groups.add(newGroup);
	    }
	    Intent intent = new Intent();
	    intent.setAction("com.fourcall.show.calllog");
	    // setPackage limits the refresh broadcast to receivers in this app.
	    context.sendBroadcast(intent.setPackage(context.getPackageName()));
	  }

	  /**
	   * The auth mode comes from the caller rather than being fixed, unlike most requests here.
	   */
	  public void reportInstall(Context context, String authType) {
	    Hashtable params = new Hashtable();
	    params.put("device_id", AppUtils.getDeviceId(context));
	    params.put("ptype", Build.MODEL);
	    RequestManager.getInstance().request(context, "/statistic/install", authType, params, "action.recordinstall");
	  }

	  /**
	   * Returns immediately; RegistrationWaiter then calls waitForRegistration with the same
	   * context and action on the thread pool.
	   */
	  public void startWaitForRegistration(Context context, String action) {
	    RegistrationWaiter waiter = new RegistrationWaiter(this, context, action);
	    RuntimeState.threadPool.execute(waiter);
	  }

	  /**
	   * Blocks while it polls getRegisterStatus. It stops early only when a phone number is
	   * already stored and the status is 0; otherwise it runs until two minutes pass. An action
	   * other than bind or reg yields -99 every round, so the loop then runs its full length.
	   */
	  public void waitForRegistration(Context context, String action) {
	    Long start = System.currentTimeMillis();
	    // poll for at most two minutes, at most once every three seconds
	    while (System.currentTimeMillis() - start < 120000) {
	      Long roundStart = System.currentTimeMillis();
	      int result = getRegisterStatus(context, action);
	      if (PreferenceUtil.getString(context, "PREFS_PHONE_NUMBER").length() > 0 && result == 0) {
	        break;
	      }
	      Long now = System.currentTimeMillis();
	      // Each round is padded out to three seconds. A round that took 1200 ms sleeps 1800 ms,
	      // while a round of 3000 ms or more starts the next one at once.
	      if (now - roundStart < 3000L) {
	        try {
	          MessageUtil.logText("线程休息" + (3000L - (now.longValue() - roundStart.longValue())) + "毫秒", "");
	          Thread.sleep(3000L - (now.longValue() - roundStart.longValue()));
	        } catch (InterruptedException e) {
	          // An interrupt is only logged, and the loop carries on with the next round.
	          MessageUtil.logText("线程休息3秒出错", "");
	        }
	      }
	    }
	  }
	  
	  /**
	   * Synchronous status check. bind queries /user/info with uid auth and no parameters. reg
	   * sends device id, model and sid to /account/mo_reg with key auth. Any other value,
	   * including null, returns -99 without making a request. The requestSync response is cast to
	   * Integer and unboxed, so it must be a non-null Integer.
	   */
	  public int getRegisterStatus(Context context, String accountType) {
	    int result;
	    if ((accountType != null) && (accountType.equals("bind")))
	    {
	      String url = "/user/info";
	    
	      result = ((Integer)RequestManager.getInstance().requestSync(context, "action_mo_bind", url,
	        "uid", null)).intValue();
	    }
	    else if ((accountType != null) && (accountType.equals("reg"))) {
	      Hashtable params = new Hashtable();
	      params.put("device_id", AppUtils.getDeviceId(context));
	      params.put("ptype", android.os.Build.MODEL);
	      params.put("sid", AppUtils.getSid(context));
	      
		  String url = "/account/mo_reg";
	      result = ((Integer)RequestManager.getInstance().requestSync(context,
	        "action_mo_reg", url, "key", params)).intValue();
	    }
	    else {
	      result = -99;
	    }
	    return result;
	  }

	  /**
	   * The mobile number fills both account and new_phone, and type is sent empty. The stored
	   * login password is encrypted and attached, while the caller supplies the path and the
	   * action name.
	   */
	  public void bindPhone(Context context, String url, String mobile, String action) {
	    Hashtable params = new Hashtable();
	    params.put("account", mobile);
	    params.put("type", "");
	    params.put("new_phone", mobile);
	    params.put("passwd", PasswordCrypto.encrypt(PreferenceUtil.getString(context, "PREFS_PASSWORD_OF_KC")));
	    RequestManager.getInstance().request(context, url, "auto", params, action);
	  }

	  public void fetchNumber(Context context) {
	    // Requests a number only when AppUtils reports it as not ready or when no service phone is
	    // stored. The stored value, possibly empty, goes out as oldphone.
	    if ((!AppUtils.isNumberReady(context)) || (PreferenceUtil.getString(context, "JKEY_SENDNOTESERVICESPHONE").length() <= 0))
	    {
	      Hashtable params = new Hashtable();
	      params.put("oldphone", PreferenceUtil.getString(context, "JKEY_SENDNOTESERVICESPHONE"));
	      RequestManager.getInstance().request(context, "/autoreg/getnum", "auto", params, "action.getnumber");
	    }
	  }

	  /**
	   * Builds a log upload only when the config flag is "0" and the detail fits the configured
	   * byte size; a size of "0" lifts the limit. With size "500", a 600-byte detail is dropped
	   * and a 400-byte one goes through. Any exception, including a non-numeric size setting, is
	   * caught and printed.
	   */
	  public void uploadLog(String detail, String category, Context context) {
	    try {
	      if (PreferenceUtil.getString(context, PreferenceUtil.keyConfigFlag).equals("0"))
	      {
	        // parseInt runs before the "0" test, so the size setting must always parse as a
	        // number. With "0", the first test fails for any non-empty detail, and the second test
	        // admits it.
	        if ((detail.getBytes().length <= Integer.parseInt(PreferenceUtil.getString(context, PreferenceUtil.keyConfigSize))) || (PreferenceUtil.getString(context, PreferenceUtil.keyConfigSize).equals("0")))
	        {
	          JSONObject content = new JSONObject();
	          content.put("bid", AppConfig.brandId);
	        
		      content.put("uid", PreferenceUtil.getString(context, "PREFS_ID_OF_KC"));
	      
	          content.put("pv", "android");
	          content.put("v", PreferenceUtil.getString(context, "DfineV"));
	          content.put("sipv", SoftManager.getInstance().sm_getVersion());
	          StringBuffer source = new StringBuffer();
	        
		      source.append(AppConfig.brandId).append("_").append(PreferenceUtil.getString(context, "DfineV")).append("_").append("android").append("_")
	        		  .append(context.getPackageName());
	          JSONArray list = new JSONArray();
	          JSONObject listItem = new JSONObject();
	          listItem.put("src", source.toString());
	          listItem.put("category", category);
	          listItem.put("summary", android.os.Build.VERSION.RELEASE);
	          // The detail is URL-encoded inside the item, and the whole list is encoded again
	          // below, while content is appended without encoding.
	          listItem.put("detail", URLEncoder.encode(detail));
	          list.put(listItem);
	          Logger.info("GDK", list.toString());
	          StringBuffer buff = new StringBuffer();
	          buff.append("&content=").append(content.toString()).append("&list=").append(URLEncoder.encode(list.toString()));
	          // The finished string, made of an &content= part and an &list= part, is handed to
	          // placeholder.
	          placeholder(buff.toString(), context);
	        }
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }

	  public void placeholder(String detail, Context context) {
		  
	  }

	  /**
	   * Sends action statistics only when AppUtils.canUploadStats allows it and ActionStats
	   * returns non-null data; otherwise nothing is sent.
	   */
	  public static void uploadActionStats(Context context) {
		 if(AppUtils.canUploadStats(context)){
			 Hashtable params = new Hashtable();
			 String act = ActionStats.getActionData(context);
			 
			 Logger.info("GDK", "动作统计上传数据"+"act="+act);
			 if (act != null) {
			      params.put("act", act);
			      RequestManager.getInstance().request(context, "/statistic/act_upload", "uid", params,
			        "action.count");
			 }
		 }
	  }

	  /**
	   * Uses the same gate and payload as uploadLog, minus the sipv field. Here the condition sits
	   * outside the try, so a non-numeric size setting throws to the caller.
	   */
	  public void uploadLog2(Context context, String detail, String category) {
	    if (PreferenceUtil.getString(context, PreferenceUtil.keyConfigFlag).equals("0")
	        && ((detail.getBytes().length <= Integer.parseInt(PreferenceUtil.getString(context, PreferenceUtil.keyConfigSize))) || (PreferenceUtil.getString(context, PreferenceUtil.keyConfigSize).equals("0"))))
	    {
	      try {
	          JSONObject content = new JSONObject();
	          content.put("bid", AppConfig.brandId);
	        
		      content.put("uid", PreferenceUtil.getString(context, "PREFS_ID_OF_KC"));
	      
	          content.put("pv", "android");
	          content.put("v", PreferenceUtil.getString(context, "DfineV"));
	          
	          StringBuffer source = new StringBuffer();
	        
		      source.append(AppConfig.brandId).append("_").append(PreferenceUtil.getString(context, "DfineV")).append("_").append("android").append("_")
	        		  .append(context.getPackageName());
	          JSONArray list = new JSONArray();
	          JSONObject listItem = new JSONObject();
	          listItem.put("src", source.toString());
	          listItem.put("category", category);
	          listItem.put("summary", android.os.Build.VERSION.RELEASE);
	          listItem.put("detail", URLEncoder.encode(detail));
	          list.put(listItem);
	          Logger.info("GDK", list.toString());
	          StringBuffer buff = new StringBuffer();
	          buff.append("&content=").append(content.toString()).append("&list=").append(URLEncoder.encode(list.toString()));
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	    }
	  }

	  public void fetchMakeMoneyConfig(Context context) {
	    // Asks for the games config only while the jkey_is_get_makymoney switch is on, which it is
	    // by default. The stored flag value goes along with the request.
	    if (PreferenceUtil.getBoolean(context, "jkey_is_get_makymoney", true)) {
	      Hashtable params = new Hashtable();
	      params.put("flag", PreferenceUtil.getString(context, "appserver_makemoenyconfig_flag"));
	      RequestManager.getInstance().request(context, "/config/games", "auto", params, "action.makemoney");
	    }
	  }

	  /**
	   * Always requests the system message config, sending the stored flag.
	   */
	  public void fetchSysMsg(Context context) {
	    Hashtable params = new Hashtable();
	    params.put("flag", PreferenceUtil.getString(context, "appserver_sysmsg__flag"));
	    RequestManager.getInstance().request(context, "/config/sysmsg", "auto", params, "action_sysmsg");
	  }

	  /**
	   * Sends the stored group id and highest sort id, both defaulting to "0". queryRichMsgList
	   * sends the same pair for the list itself.
	   */
	  public void queryRichMsgCount(Context context)
	  {
	    Hashtable params = new Hashtable();
	    params.put("group_id", PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_groupid", "0"));
	    Logger.info(TAG, "最大sort_id=====" + PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_sortid", "0"));
	    params.put("sort_id", PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_sortid", "0"));
	    RequestManager.getInstance().request(context, "/rnms/msg_num", "uid", params, "com.kc.logic.query_richmsg_no");
	  }

	  public void queryRichMsgList(Context context) {
	    Hashtable params = new Hashtable();
	    params.put("group_id", PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_groupid", "0"));
	    params.put("sort_id", PreferenceUtil.getStringOrDefault(context, "jkey_richmessage_sortid", "0"));
	    RequestManager.getInstance().request(context, "/rnms/msg_list", "uid", params, "com.kc.logic.query_richmsg_list");
	  }

	  public void queryGiftTime(Context context) {
	    // Skipped when RegAwardSwitch is false. The switch defaults to true, and the request
	    // carries no parameters.
	    if (PreferenceUtil.getBoolean(context, "RegAwardSwitch", true)) {
	      RequestManager.getInstance().request(context, "/user/giftpkg_leftime", "uid", null, "action_gifpkgtime");
	    }
	  }

	  /**
	   * Compares the stored get_error_log day with today's date in yyyy-MM-dd form. It fills
	   * params only when nothing is stored or the two differ.
	   */
	  public void reportErrorLog(Context context) {
			String errorLogNumber=PreferenceUtil.getString(context, "get_error_log");
			SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
			Date today =new Date();
			String currentDate =simpleDateFormat.format(today);
			if(errorLogNumber.length() == 0 || !errorLogNumber.equals(currentDate)){
			Hashtable params = new Hashtable();
			params.put("bid", AppConfig.brandId);		
		    params.put("uid", PreferenceUtil.getString(context, "PREFS_ID_OF_KC"));
			params.put("pv", "android");
			params.put("v", PreferenceUtil.getString(context, "DfineV"));
			}
	}

	  /**
	   * Sends a heartbeat when the stored report_on_active_day string is empty or differs from
	   * today's yyyy-MM-dd date. This method never writes that key, so each call on the same day
	   * repeats the heartbeat while the stored value stays unchanged.
	   */
	  public void reportDailyActive(Context context) {
	    String activeDay = PreferenceUtil.getString(context, "report_on_active_day");
	    SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
	    Date today =new Date();
	    String currentDate =simpleDateFormat.format(today);
	    
	    if(activeDay.length() == 0 || !activeDay.equals(currentDate)){
	    	reportHeartbeat(context);	
	     }
	}
	  
	  /**
	   * Always sends the device model and current net mode, with no once-per-day check of its own.
	   */
	  public void reportHeartbeat(Context context) {
		      Hashtable params = new Hashtable();
		      params.put("ptype", android.os.Build.MODEL);
		      params.put("netmode", NetworkUtils.getNetMode(context));
		      RequestManager.getInstance().request(context, "/statistic/heartbeat", "auto", params, "action_heart_beat");
		}

	  /**
	   * Passes the message id using auto auth.
	   */
	  public void pullMessage(Context context, String msg_id) {
			      Hashtable params = new Hashtable();
			      params.put("msg_id", msg_id);
			      RequestManager.getInstance().request(context, "/statistic/pull_msg2", "auto", params, "action_pull_msg");
			}
		/**
		 * fetchGoodsConfig and fetchAdConfig each send their own stored flag, using auto auth.
		 */
		public void fetchGoodsConfig(Context context){
			Hashtable params = new Hashtable();
			params.put("flag", PreferenceUtil.getString(context, "APPSERVER_GOODS_CONFIG_FLAG"));
		    RequestManager.getInstance().request(context,"/config/goods", "auto", params, "action.goodsconfig");
		}
		
		public void fetchAdConfig(Context context)
		{
			Hashtable params = new Hashtable();
			params.put("flag", PreferenceUtil.getString(context, "APPSERVER_AD_CONFIG_FLAG"));
		    RequestManager.getInstance().request(context, "/config/ad_conf","auto",params, "action.adconfig");
		}

	/**
	 * Unlike the other config fetches, this one uses uid auth and also sends the encrypted stored
	 * password.
	 */
	public void fetchTemplateConfig(Context context){
			Hashtable params = new Hashtable();
			params.put("flag", PreferenceUtil.getString(context, "APPSERVER_TEMPLATE_CONFIG"));
			params.put("pwd", PasswordCrypto.encrypt(PreferenceUtil.getString(context, "PREFS_PASSWORD_OF_KC")));
			RequestManager.getInstance().request(context,"/config/tpl", "uid", params, "action.tempconfig");
	
	}

	/**
	 * Links a third-party account to the current user with uid auth; the four values go out
	 * exactly as given.
	 */
	public void bindThirdParty(String accessToken, String appID, String openid, String openType, Context context){
		Hashtable params = new Hashtable();
		params.put("appid", appID);
		params.put("opentype", openType);
		params.put("openid", openid);
		params.put("accesstoken", accessToken);
		RequestManager.getInstance().request(context,"/user/third_bind", "uid", params, "action.third_bind");
		
	}

	/**
	 * Registers or logs in through QQ under key auth. It sends the token and open id stored
	 * earlier, the QQ app id from AppConfig, the device model and the device id.
	 */
	public void thirdPartyLogin(Context context){
		
		 String tencentLoginTokon=PreferenceUtil.getString(context, "jkey_tencentlogintokon");
         String tencentLoginOpendID=PreferenceUtil.getString(context, "jkey_tencentloginopenid");
            			
         Hashtable params = new Hashtable();
    	
         params.put("opentype", "qq");
 		 params.put("appid",AppConfig.qqAppId);
         params.put("openid", tencentLoginOpendID);
         params.put("accesstoken", tencentLoginTokon);
         params.put("ptype", android.os.Build.MODEL);
         params.put("device_id", AppUtils.getDeviceId(context));
         RequestManager.getInstance().request(context,"/account/third_reg", "key", params, "action_third_login");

		
	}
}
