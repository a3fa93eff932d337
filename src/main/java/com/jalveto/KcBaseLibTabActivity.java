/*
 * Base TabActivity for tab screens that routes framework callbacks into overridable hooks: a
 * Handler created in onCreate forwards messages to handleBaseMessage, and KcBroadcastReceiver
 * forwards broadcasts to handleKcBroadcast. KcServiceConnection stores the KcCoreService instance
 * while bound. The class never registers the receiver itself; whatever registers it must assign
 * kcBroadcastReceiver so that unregisterKcBroadcast and onDestroy can undo it. The dialog helpers
 * build CustomDialogs on this activity, and isLogin uses one of them to send users without an
 * account to the login screen.
 */
package com.jalveto;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.jalveto.service.KcLoginActivity;

public class KcBaseLibTabActivity extends TabActivity {
	private final String TAG = "KcBaseLibActivity";
	protected KcCoreService kcCoreService;
	protected KcBroadcastReceiver kcBroadcastReceiver;
	protected KcBaseHandler mBaseHandler;
	protected Context mContext = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A no-argument Handler binds to the looper of the calling thread, here the main thread,
		// so handleBaseMessage runs on the UI thread; before onCreate, mBaseHandler is null.
		mBaseHandler=new KcBaseHandler();
	}
	public KcApplication getKcApplication(){
		return (KcApplication) getApplicationContext();
	}
	
	protected void handleBaseMessage(Message msg) {
		
	}
	/**
	 * The default handling unregisters the receiver first, so it reacts to a single broadcast
	 * only; subclasses that override without calling super keep receiving.
	 */
	protected void handleKcBroadcast(Context context, Intent intent){
		unregisterKcBroadcast();
		CustomLog.i(TAG,intent.getStringExtra("msg"));
	}
	/**
	 * 注销广播接收器
	 */
	protected void unregisterKcBroadcast() {
		// Nulling the field turns repeat calls into no-ops, for example when a broadcast already
		// unregistered the receiver and onDestroy runs later; calling unregisterReceiver twice on
		// the same receiver would throw IllegalArgumentException.
		if (kcBroadcastReceiver != null) {
			unregisterReceiver(kcBroadcastReceiver);
			kcBroadcastReceiver = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterKcBroadcast();
	}
	public class KcBaseHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			handleBaseMessage(msg);
		}
	}

	public class KcBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context,intent);
		}
	}
	public class KcServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			CustomLog.i(TAG, "onServiceConnected,serviceBinder");
			// The cast only works for the binder KcCoreService hands out in this process;
			// kcCoreService is null until this callback runs and again after disconnection, so
			// users must check it for null.
			kcCoreService = ((KcCoreService.MyBinder) service).getService();
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			CustomLog.i(TAG, "onServiceDisconnected");
			kcCoreService = null;
		}
	}
	protected void showMessageDialog(String title,String message,DialogInterface.OnClickListener okBtmListener){
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定",okBtmListener);
		CustomDialog  dialog= builder.create();
		dialog.show();
	}
	
	protected void showYesNoDialog(int restitleId, int resmessageId, DialogInterface.OnClickListener okBtmListener, DialogInterface.OnClickListener cancelBtnListener){
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle(restitleId);
		builder.setMessage(resmessageId);
		builder.setPositiveButton("确定",okBtmListener);
		builder.setNegativeButton("取消", cancelBtnListener);
		CustomDialog dialog=builder.create();
		dialog.show();
	}
	
	protected void showYesNoDialog(int restitleId, String messageInfo, DialogInterface.OnClickListener okBtmListener, DialogInterface.OnClickListener cancelBtnListener,DialogInterface.OnCancelListener cancelListener){
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle(restitleId);
		builder.setMessage(messageInfo);
		builder.setPositiveButton("确定",okBtmListener);
		builder.setNegativeButton("取消", cancelBtnListener);
		builder.setOnCancelListener(cancelListener);
		CustomDialog dialog=builder.create();
		dialog.show();
	}
	/**
	 * Returns true when an account exists. Otherwise it shows a dialog titled R.string.lb_alter
	 * with message msgid, whose OK button opens KcLoginActivity and whose cancel button has no
	 * listener, and returns false so the caller can stop.
	 */
	protected boolean isLogin(int msgid){
		if(!KcUserConfig.checkHasAccount(mContext)){
			showYesNoDialog(R.string.lb_alter, msgid, new LoginBtnClickListener(), null);
			return false;
		}else return true;
	}
	private class LoginBtnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent=new Intent();
			intent.setClass(mContext,KcLoginActivity.class);
			mContext.startActivity(intent);
		}
	}
}
