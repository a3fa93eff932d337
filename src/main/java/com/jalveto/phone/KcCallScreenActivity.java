/*
 * Shows the outgoing-call screen for the number passed in the launching intent. It fills in the
 * name, number, photo and region label, looking the label up on a worker thread when none is
 * supplied, and animates a three-frame calling icon through delayed handler messages. A broadcast
 * on the dial action makes placecall build a signed request bundle and pass it to KcCoreService
 * through CallPhone, which first registers the receiver for the reply. handleKcBroadcast turns the
 * JSON reply into MSG_LOGIN_OK or MSG_LOGIN_FAIL for handleBaseMessage, and msgString and
 * needclose carry state from the broadcast side to the handler side.
 */
package com.jalveto.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcLocalNameFinder;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONObject;
import com.jalveto.DfineAction;
import com.jalveto.KC2011;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcBaseLibActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.ui.KcDialogActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

public class KcCallScreenActivity extends KcBaseActivity {
	private final String TAG = "CallScreenActivity";

	/**
	 * Dialled number with dashes removed; it is used for display, the region lookup, the request
	 * and the call log.
	 */
	private String mCalledNumber;
	private String mCalledName;

	private ImageView callingImageView;
	/**
	 * Decoded from the CONTACT_PHOTO byte extra; null selects the default photo resource.
	 */
	private Bitmap photo_bitmap = null;

	/**
	 * Region label taken from the intent; when it is null or empty, showNumbers starts the
	 * background lookup instead.
	 */
	private String mlocalname;
	private TextView localNameTextView; 

	/**
	 * handleBaseMessage switches on all of these codes, so each value must stay distinct.
	 */
	private final int MSG_CLOSE_DLG = 0;
	private final int MSG_LOGIN_OK = 1;
	private final int MSG_LOGIN_FAIL = 2;

	private final int MSG_MESSAGE_DIALOG = 3;
	private final int MSG_FINISH = 4;
	private final int MSG_UPDATE_LOCALNUME = 100;

	/**
	 * Frames of the calling animation: each frame posts the next after 500 ms in the order 1 → 2 →
	 * 3 → 1, and the cycle stops once the icon is not visible.
	 */
	private final int MSG_SHOW_CALLING_ICOON_1 = 11;
	private final int MSG_SHOW_CALLING_ICOON_2 = 12;
	private final int MSG_SHOW_CALLING_ICOON_3 = 13;

	/**
	 * Written by handleKcBroadcast and read by the MSG_LOGIN_FAIL branch; it holds either the
	 * server's reason or the server-error text.
	 */
	private String msgString = null;

	public int nSdkVersion = Integer.parseInt(Build.VERSION.SDK);
	/**
	 * Set only in StartListenAndAnswer, so it stays null until a request succeeds; that is why
	 * MSG_CLOSE_DLG checks it before unregistering.
	 */
	TelephonyManager telMgr;

	/**
	 * This class never sends this code itself; mBaseHandler is also handed to IncomingCallListener
	 * in StartListenAndAnswer.
	 */
	private final int MSG_BIGSDK = 0X3FF;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_call_screen);
		setupBackground();

		// Records a call-type action stamped in whole seconds, so 12345678 ms becomes 12345.
		Resource.appendJsonAction(Resource.phonecalltype,
				System.currentTimeMillis() / 1000);

		// Must run after setContentView, because showNumbers looks up views.
		initNumbers();
		callingImageView = (ImageView) findViewById(R.id.calling_icon);
		callingImageView.setVisibility(View.VISIBLE);
		// Starts the animation at frame 2, and the frame handlers keep the cycle going.
		mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_2, 500);

		// Global flag marking that the call screen was entered; nothing in this class clears it.
		KC2011.isEnterCallScreen = true;

		// The request is not sent on creation; it waits for this broadcast, whose receiver calls
		// placecall. onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalveto.dial.call.BroadcastReceiver");
		registerReceiver(callDiaBroadReceiver, filter);
	}

	/**
	 * 读取并显示被叫的号码
	 */
	private void initNumbers() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			// Assumes called_num is present whenever extras exist; stripping dashes turns
			// "138-0000" into "1380000".
			mCalledNumber = extras.getString("called_num");

			CustomLog.i(TAG, "mCalledNumber=" + mCalledNumber);
			String number = mCalledNumber.replaceAll("-", "");
			mCalledNumber = number;
			CustomLog.i(TAG, "s1=" + number);
			mCalledName = extras.getString("called_name");
			CustomLog.i(TAG, "mCalledName=" + mCalledName);
			mlocalname = extras.getString("local_name");
			CustomLog.i(TAG, "mCalledName=" + mCalledName);
			photo_bitmap = KcUtil.Bytes2Bitmap(getIntent().getByteArrayExtra(
					"CONTACT_PHOTO"));
			// Nothing is shown when the intent carries no extras.
			showNumbers();
		}
	}

	/**
	 * 显示被叫的姓名、号码、头像和归属地
	 */
	private void showNumbers() {
		// Falls back to the number as the display name when no name, or an empty one, was passed.
		if (mCalledName == null || mCalledName.length()<1)
			mCalledName = mCalledNumber;

		CustomLog.i(TAG, "mCalledName2=" + mCalledName);

		((TextView) findViewById(R.id.calling_name)).setText(mCalledName);

		TextView call_screen_photo = (TextView) findViewById(R.id.call_screen_photo);
		if (photo_bitmap != null) {
			call_screen_photo.setBackgroundDrawable(new BitmapDrawable(photo_bitmap));
		} else {
			call_screen_photo
					.setBackgroundResource(R.drawable.contact_photo);
		}
		if (mCalledNumber != null) {
			((TextView) findViewById(R.id.calling_number)).setText(mCalledNumber);
		}

		localNameTextView = (TextView) findViewById(R.id.calling_local);

		// The lookup runs off the main thread, and its result returns as MSG_UPDATE_LOCALNUME
		// under the key local so the handler can set the label on the UI thread.
		if (mlocalname != null && !"".equals(mlocalname)) {
			localNameTextView.setText(mlocalname);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String local = KcLocalNameFinder.findLocalName(
							mCalledNumber, false,KcCallScreenActivity.this.mContext);
					Message msg = mBaseHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putString("local", local);
					msg.setData(bundle);
					msg.what = MSG_UPDATE_LOCALNUME;
					mBaseHandler.sendMessage(msg);
				}
			}).start();
		}

	}

	/**
	 * 通过字符串资源ID更新呼叫状态信息
	 */
	private void updateProgressText(int resId) {
		((TextView) findViewById(R.id.calling_text)).setText(resId);
	}

	/**
	 * 直接用字符串更新呼叫状态信息
	 */
	private void updateProgressText(String text) {
		((TextView) findViewById(R.id.calling_text)).setText(text);
	}

	/**
	 * 设置窗口背景
	 */
	private void setupBackground() {
		// Gray-to-black vertical gradient; the RGBA_8888 format and dithering reduce visible
		// banding.
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						Color.GRAY, Color.BLACK });
		gd.setDither(true);
		getWindow().setBackgroundDrawable(gd);
		getWindow()
				.setFormat(android.graphics.PixelFormat.RGBA_8888);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DITHER);
	}

	/**
	 * 发起拨号请求
	 */

	public void placecall() {
		// Clears needclose so that a previous failure cannot make the next MSG_CLOSE_DLG finish
		// the screen.
		needclose = false;
		String acount = KcUserConfig.getDataString(mContext,
				"PREFS_ID_OF_KC");
		String pwd = KcUserConfig.getDataString(mContext,
				"PREFS_PASSWORD_OF_KC");
		updateProgressText(R.string.callrequest);

		// The bundle carries only an MD5 of the password; the sign is an MD5 of the account joined
		// with a fixed string.
		String gPWDmd5 = KcMd5.md5(pwd);
		String gSign = KcMd5.md5(acount + "SIGN_SALT_PLACEHOLDER");
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.call");
		bundle.putString("kcid", acount);
		bundle.putString("pwd", gPWDmd5);
		bundle.putString("called_number", mCalledNumber);
		bundle.putString("sign", gSign);
		CustomLog.i(TAG, "acount =" + acount);
		CustomLog.i(TAG, "mCalledNumber2 =" + mCalledNumber);
		// The result arrives later as a broadcast, which handleKcBroadcast handles.
		CallPhone(bundle);

	}

	/**
	 * 拨打业务广播的实现
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		// The reply is a JSON string in the msg extra: result "0" means the request succeeded, and
		// any other result carries a reason field.
		String callStr = intent.getStringExtra("msg");
		JSONObject json;
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();

		String myNumber = KcUserConfig.getDataString(
				mContext, "PREFS_PHONE_NUMBER");
		CustomLog.i(TAG, "myNumber=" + myNumber);
		try {
			json = new JSONObject(callStr);
			String callResult = json.getString("result");
			CustomLog.i(TAG, "callResult =" + callResult);
			if(callResult.equals("0")) {
				//只提示一次的情况
				if (!KcUserConfig.getDataBoolean(
						context, "push_isdial", false)) {
					KcUserConfig.setData(context,
							"push_isdial", true);
				}

				MobclickAgent.onEvent(context, "dnUndirectCallTimes");

				msgString = "发起呼叫成功!"+DfineAction.product+"电话采用双向呼叫模式,系统将先呼叫您的手机 "
						+ myNumber + ",请注意接听来电!";
				message.what = MSG_LOGIN_OK;
				// Logs the call with the current time in milliseconds, directCall 1 and the fixed
				// value "2" for length, money and type.
				KcCallLogItem item = new KcCallLogItem();
				item.callName = mCalledName;
				item.callNumber = mCalledNumber;
				item.calltimestamp = System.currentTimeMillis();
				item.calltimelength = "2";
				item.callmoney = "2";
				item.ctype = "2";
				item.directCall = 1;
				KcCoreService.addCallLog(mContext, item);

			} else {
				msgString = json.getString("reason");
				message.what = MSG_LOGIN_FAIL;

			}

		} catch (Exception e) {
			 // Any exception while parsing, including a missing field, ends as MSG_LOGIN_FAIL with
			 // this text.
			 msgString = "服务器错误!";
			message.what = MSG_LOGIN_FAIL;
		}

		// The bundle is empty; the handler reads msgString rather than the message data.
		message.setData(bundle);
		mBaseHandler.sendMessage(message);

	}

	/**
	 * 拨打业务广播接收 之后的拨号显示
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		switch (msg.what) {
		case MSG_LOGIN_OK:// 拨号广播返回msgOK

			// On success the service rings this phone first, so the call-state listener starts
			// before the status text changes.
			StartListenAndAnswer();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String callRequestOk = getString(R.string.callrequestok);
			String myNumber = KcUserConfig.getDataString(
					mContext, "PREFS_PHONE_NUMBER");
			// callrequestok is a format string with one argument; an empty string fills it when no
			// own number is stored.
			if (myNumber != null && myNumber.length() > 0) {
				CustomLog.i(TAG, "mCallerNumber=" + myNumber);
				callRequestOk = String.format(callRequestOk, myNumber);
			} else {
				callRequestOk = String.format(callRequestOk, "");
			}
			updateProgressText(callRequestOk);
			callingImageView.setVisibility(View.GONE);
			// Hiding the icon also ends the animation cycle, and the screen then closes five
			// seconds after success.
			mBaseHandler.sendEmptyMessageDelayed(MSG_FINISH, 5000);

			break;
		case MSG_LOGIN_FAIL: // 拨号广播返回msgFail
			updateProgressText(msgString);
			callingImageView.setVisibility(View.GONE);
			// The reason stays visible for five seconds; needclose then makes MSG_CLOSE_DLG finish
			// the activity.
			mBaseHandler.sendEmptyMessageDelayed(MSG_CLOSE_DLG, 5000);
			needclose = true;
			break;
		case MSG_MESSAGE_DIALOG:
			// Opens KcDialogActivity with CALLDIALOG only if either named package is installed,
			// and closes the screen in both cases.
			boolean QIHOO_APK_EXIST = isMobile_APKExist("com.qihoo360.mobilesafe");
			boolean QQ_APK_EXIST = isMobile_APKExist("com.tencent.qqphonebook");

			CustomLog.i(TAG, "QQ或者360存在=" + QQ_APK_EXIST + QIHOO_APK_EXIST);
			if (QIHOO_APK_EXIST || QQ_APK_EXIST) {
				CustomLog.i(TAG,
						"QQ或者360存在");
				Intent intent = new Intent(mContext,
						KcDialogActivity.class);
				intent.putExtra("CALLDIALOG", true);
				startActivity(intent);
			}
			endCallScreen();

			break;
		case MSG_FINISH:
			CustomLog.i("IncomingCallListener", "界面关闭");
			endCallScreen();
			break;
		case MSG_SHOW_CALLING_ICOON_1:
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_1));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_2,
						500);
			}
			break;
		case MSG_SHOW_CALLING_ICOON_2:
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_2));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_3,
						500);
			}
			break;
		case MSG_SHOW_CALLING_ICOON_3:
			if (callingImageView.getVisibility() == View.VISIBLE) {
				callingImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.calling_icon_3));
				mBaseHandler.sendEmptyMessageDelayed(MSG_SHOW_CALLING_ICOON_1,
						500);
			}
			break;
		case MSG_UPDATE_LOCALNUME:
			Bundle bundle = msg.getData();
			// The lookup result may be null, which leaves the label empty.
			localNameTextView.setText(bundle.getString("local"));
			break;
		case MSG_BIGSDK:
			CustomLog.i("IncomingCallListener",
					"IncomingCallListener.isSuccCalling="
							+ IncomingCallListener.isSuccCalling);
			// Answers the ringing call; any exception is only printed.
			try {
				PhoneUtils.answerRingingCall(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			} 
			break;
		case MSG_CLOSE_DLG:
			if (KcUserConfig.getDataBoolean(mContext,
					"CallEndShowTishi", true)
					&& KcUserConfig.CallBackStartTime > 0) {

				// The difference is divided by 60, truncated, and 1 is added, so a difference of
				// 130 gives 2 + 1 = 3.
				int calltime = (int) ((KcUserConfig.CallBackEndTime - KcUserConfig.CallBackStartTime) / 60 + 1);
				DecimalFormat fnum = new DecimalFormat("##0.00");
				CustomLog.i(TAG, "calltime = "
						+ calltime);
				// Shown only above 2, with cost at 0.15 per unit and savings at 0.15 × 1.6 per
				// unit; for 3, that gives 0.45 and 0.72.
				if (calltime > 2) {
					Intent intent = new Intent(mContext,
							KcDialogActivity.class);
					intent.putExtra("messagetitle", "提示");
					intent.putExtra(
							"messagebody",
							"您共通话约"
									+ calltime
									+ "分钟，消耗话费约"
									+ fnum.format(calltime * 0.15)
									+ "元，节省话费约"
									+ fnum.format(calltime * (0.15 * 1.6))
									+ "元；参与最新优惠话费还可低至0.05元/分钟！");
					KcUserConfig.setData(mContext,
							"CallEndShowTishi", false);
					startActivity(intent);
				}

			}
			CustomLog.i("IncomingCallListener",
					"取消监听了");
			// The call-state listener is removed on every MSG_CLOSE_DLG, whether or not the screen
			// closes.
			if (telMgr != null && mIncomingCallMonitor != null)
				telMgr.listen(mIncomingCallMonitor,
						PhoneStateListener.LISTEN_NONE);
			// Only a failed request closes the screen here; after success, MSG_FINISH does that.
			if (needclose)
				endCallScreen();
			break;
		}
	}

	/**
	 * 广播注册拨号广播的关系
	 */
	public void CallPhone(Bundle bundle) {
		// Replaces any earlier result receiver with a fresh one on the call action, and does so
		// before starting the service so the reply is not missed.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.call");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);

	}

	/**
	 * 关闭拨打界面
	 */
	private void endCallScreen() {

		finish();
	}

	/**
	 * 关闭拨打界面的响应还是根据系统的退出键动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen at once, even while a request is pending; other keys keep their
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			endCallScreen();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Obtained by reflection; if the lookup fails it stays null and is passed to
	 * IncomingCallListener as null.
	 */
	private ITelephony mPhone;
	private IncomingCallListener mIncomingCallMonitor;
	/**
	 * Registered in onCreate; every broadcast it receives starts a new call request.
	 */
	BroadcastReceiver callDiaBroadReceiver = new BroadcastReceiver() {
		  @Override
		  public void onReceive(Context context, Intent intent) {
			  placecall();
		  }
		 
		};
		

	/**
	 * Finds the telephony binder through ServiceManager.getService by reflection and wraps it as
	 * ITelephony. It then registers an IncomingCallListener, built with mBaseHandler so it can
	 * post back to this screen, for call-state changes. Reflection failures are only printed, and
	 * the listener is registered regardless.
	 */
	public void StartListenAndAnswer() {
		try {
			Class<?> c = Class.forName("android.os.ServiceManager");
			// get the getService method
			Method getService = c
					.getMethod("getService", String.class);
			// call the method with the TELEPHONY_SERVICE string
			IBinder b = (IBinder) getService.invoke(null,
					Context.TELEPHONY_SERVICE);
			mPhone = ITelephony.Stub.asInterface(b);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mIncomingCallMonitor = new IncomingCallListener(mPhone, mBaseHandler);

		telMgr.listen(mIncomingCallMonitor, PhoneStateListener.LISTEN_CALL_STATE);

	}

	/**
	 * Scans every installed package and compares names case-insensitively, returning false when
	 * none match.
	 */
	protected boolean isMobile_APKExist(String packagename) {
		boolean result = false;
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		for (int i = 0; i < list.size(); i++) {
			PackageInfo pi = list.get(i);
			if (pi.packageName.equalsIgnoreCase(packagename)) {
				result = true;
				break;
			}
		}
		return result;
	}
	/**
	 * Becomes true only after a failed request, and tells MSG_CLOSE_DLG to finish the activity.
	 */
	boolean needclose= false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration made in onCreate.
		if(callDiaBroadReceiver!=null)
			unregisterReceiver(callDiaBroadReceiver);
		
	}

}
