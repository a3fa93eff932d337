/*
 * Registration screen that reuses the login layout, showing a phone field, an info line and a
 * button wired to RegisterClickListener. registerRegisterReceiver swaps the base receiver for one
 * listening on "com.kc.logic.register". handleKcBroadcast turns the JSON reply into a Message with
 * what 0 (success) or 1 (failure), each carrying a title and text. handleBaseMessage closes the
 * progress dialog and shows that text in a message dialog.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.base.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.jalveto.KcBaseActivity;
import com.quadalor.json.me.JSONObject;
import com.jalveto.R;

/**
 * 用户注册窗口类
 * 
 */
public class KcRegisterActivity extends KcBaseActivity {

	private Button registerButton;
	EditText phoneEditText;
	private TextView infoTextView;
	
	private final char emptyChar = '\0';
	private final char oneChar = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.register_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		
		phoneEditText = (EditText) findViewById(R.id.e_acount);
		phoneEditText.setHint(R.string.welcome_register_hintphone);
		phoneEditText.setVisibility(View.VISIBLE);
		setEditTextTextSize(phoneEditText);
		
		infoTextView = (TextView) findViewById(R.id.v_showinfo);
		infoTextView.setText(getResources().getString(R.string.register_info));
		infoTextView.setVisibility(View.VISIBLE);
		
		registerButton = (Button) findViewById(R.id.e_login);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setText(getResources().getString(R.string.register_register));
		registerButton.setOnClickListener(clickListener);
		//添加Activity到堆栈
		KcApplication.getInstance().addActivity(this);

	}
	
	/**
	 * The field initializer runs before onCreate, so the listener is already non-null when it is
	 * set on the button.
	 */
	View.OnClickListener clickListener=new RegisterClickListener(this);
	
	/**
	 * 注册注册结果的广播接收器
	 */
	void registerRegisterReceiver() {
		// Drops any receiver already held in kcBroadcastReceiver before a new one replaces it, so
		// repeated calls do not leave old receivers registered.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String json = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			final JSONObject result = new JSONObject(json);
	        // Result "0" shows the success text from resources; any other result shows the
	        // server's "reason" text.
	        if (result.getString("result").equals("0")) {
	        	data.putString("title", "3G"+getResources().getString(R.string.prompt));
	        	data.putString("message", getResources().getString(R.string.register_successsumbitmsg));
	        	message.what = 0;
	        } else {
	        	// On "-99" while offline, the progress dialog is closed and no message is posted,
	        	// so no dialog follows.
	        	if (result.getString("result").equals("-99")) {
	    			dismissProgressDialog();
	    			if(!KcNetWorkTools.isNetworkAvailable(mContext)) {
	    				return;
	    			}
	    		}
	        	data.putString("title", "3G"+getResources().getString(R.string.prompt));
	        	data.putString("message", result.getString("reason"));
	        	message.what = 1;
	        }

		} catch (Exception e) {
			e.printStackTrace();
			
			data.putString("title", "3G"+getResources().getString(R.string.prompt));
        	data.putString("message", getResources().getString(R.string.register_fail_info));
        	message.what = 1;
		}
		
		message.setData(data);
		mBaseHandler.sendMessage(message);
	}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		
		String title = msg.getData().getString("title");
		String message = msg.getData().getString("message");
		// Both cases behave the same and differ only in the bundle text; any other what value is
		// ignored.
		switch(msg.what) {
		case 0:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
			break;
		case 1:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
			break;
		}
	}
	


}
