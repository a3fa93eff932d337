/*
 * Holds app-wide settings as static fields. Most are read once from string resources when the
 * class first loads, and the rest are literals. The non-final fields are shared mutable values
 * that any caller can reassign. Loading the class needs KcApplication.getAppContext() to return a
 * working context, because every resource-backed field reads through it.
 */
package com.gl.listeners;

import android.content.res.Resources;
import android.os.Environment;

import com.guoling.base.application.KcApplication;
import com.jalveto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {
	/**
	 * This field must stay above every field that calls resources.getString. Static fields
	 * initialise in textual order, so a field placed before this one would find resources still
	 * null and the class load would fail.
	 */
	public static final Resources resources = KcApplication.getAppContext().getResources();
	public static boolean debugEnabled = false;
	public static boolean testMode = false;
	/**
	 * Resolves to the external storage root followed by data/sampleapp/, ending in a separator so
	 * callers can append a file name directly. PreferenceUtil builds the same path separately.
	 */
	public static final String dataDirPath = Environment.getExternalStorageDirectory()
			+ File.separator + "data" + File.separator + "sampleapp" + File.separator;
	public static List cachedList = new ArrayList();
	public static boolean networkFlag = false;
	public static String networkErrorMsg = "当前网络不可以用，请检查网络!";
	public static String phoneQueryUrl = "http://wap.sampleapp.example/location/PhoneNumberQuery.dat";
	public static String inviteFriendInfo = resources.getString(R.string.invitefriendinfo);

	public static final String qqAppId = resources.getString(R.string.qqappid);
	public static final String qqNumber = resources.getString(R.string.qq);
	public static final String mobileKey = resources.getString(R.string.mobile);
	public static final String brandId = resources.getString(R.string.brandid);
	public static final String productId = resources.getString(R.string.product);
	public static final String uriPrefix = resources.getString(R.string.uri_prefix);
	public static String uriPort = resources.getString(R.string.uri_port);
	public static String weixinAppId = resources.getString(R.string.weixin_appid);
	public static String projectAuthority = resources.getString(R.string.projectAUTHORITY);
	public static String version = "1.0";
	public static final String passwordKey = resources.getString(R.string.passwad_key);
	public static final String passwordKey2 = resources.getString(R.string.passwad_key2);
	public static String channelFlag = "N";
	public static final String wapUri = resources.getString(R.string.wapuri);

	/**
	 * These three client fields are plain literals rather than resources, and they are not final,
	 * so code elsewhere can change them at run time.
	 */
	public static  String clientVersion = "1.5.0";
	public static  String clientType = "5";
	public static  String clientChannel = "l";

	public static  String fourCallAction = "android.intent.action.fourcall";

	/**
	 * A single row of twelve strings that consumers read by position.
	 */
	public static final String[][] payItems = {
            {"4g",/*0*/"99",/*1*/"y",/*2*/ "充100元",/*3*/ "",/*4*/ "10000",/*5*/ "0",/*6*/ "money",/*7*/
                    "y",/*8*/ "",/*9*/ "充100元",/*10*/ "[]"}
    };

	// each entry: display name, key, type
	public  static final String[][] payChannels = {
			{"支付宝", "239", "704"},
			{"微信支付", "800", "801"},
            {"移动充值卡", "8", "701"},
			{"联通充值卡", "10", "702"},
            {"银行卡支付", "225", "705"},
            {"信用卡支付", "225", "706"}
	};

	public static String vipCallbackPhone = resources.getString(R.string.vipcallbackphone);

	public static final String schemeHead =resources.getString(R.string.scheme_head);
}
