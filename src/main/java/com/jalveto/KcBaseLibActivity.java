/*
 * Base of the plain screens. onCreate makes a handler whose messages go to handleBaseMessage. A
 * subclass puts a KcBroadcastReceiver in kcBroadcastReceiver to wait for a reply, and the first
 * broadcast goes to handleKcBroadcast, which unregisters it, so each registration gets one reply.
 * KcServiceConnection keeps the service in kcCoreService while it is bound, and isLogin gates
 * actions on having an account.
 */
package com.jalveto;

import android.app.Activity;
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
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.jalveto.service.KcLoginActivity;

/**
 * Base for plain screens, the twin of KcBaseLibTabActivity: a UI-thread handler, a one-shot
 * broadcast receiver, the service connection, dialogs and the login check.
 */
public class KcBaseLibActivity extends Activity {
	private final String TAG = "KcBaseLibActivity";
	protected KcCoreService kcCoreService;
	protected KcBroadcastReceiver kcBroadcastReceiver;
	protected KcBaseHandler mBaseHandler;
	/**
	 * Set to this screen when it is constructed; the dialogs and intents use it as their context.
	 */
	protected Context mContext = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseHandler = new KcBaseHandler();
	}

	protected void handleBaseMessage(Message msg) {
	}

	/**
	 * Subclasses that override this call super first, which unregisters the receiver and logs the
	 * msg extra.
	 */
	protected void handleKcBroadcast(Context context, Intent intent) {
		unregisterKcBroadcast();
		CustomLog.i(TAG, intent.getStringExtra("msg"));
	}

	protected void unregisterKcBroadcast() {
		// Repeat calls do nothing: after the first one the field is null, so nothing is
		// unregistered twice.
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

	public class KcBaseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			handleBaseMessage(msg);
		}
	}

	public class KcBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleKcBroadcast(context, intent);
		}
	}

	public class KcServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder must be a KcCoreService.MyBinder; kcCoreService is null until this runs
			// and again after a disconnect.
			kcCoreService = ((KcCoreService.MyBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			kcCoreService = null;
		}
	}

	protected void showYesNoDialog(int restitleId, int resmessageId, DialogInterface.OnClickListener okBtmListener,
			DialogInterface.OnClickListener cancelBtnListener) {
		new CustomDialog.Builder(mContext).setTitle(restitleId).setMessage(resmessageId)
				.setPositiveButton("确定", okBtmListener).setNegativeButton("取消", cancelBtnListener).create().show();
	}

	/** With no account, shows a prompt whose OK opens the login screen, and returns false. */
	protected boolean isLogin(int msgid) {
		if (!KcUserConfig.checkHasAccount(mContext)) {
			// The cancel listener is null, so cancel only closes the dialog.
			showYesNoDialog(R.string.lb_alter, msgid, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mContext.startActivity(new Intent(mContext, KcLoginActivity.class));
				}
			}, null);
			return false;
		}
		return true;
	}
}
