/*
 * A dialog-styled activity that chooses one of four modes from boolean intent extras: a
 * callback-failure notice, an SMS notice, a system announcement, or a push message. The first
 * three show fixed or passed-in text with a single visible button. The push mode fills the title,
 * body and button label from message extras. Its positive button either dials a stored call or
 * closes the dialog, reports the push id and opens the message link. onCreate stores the mode flag
 * and link fields, and the click listeners read them later.
 */
package com.jalveto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.commonlyused.KcCommStaticFunction;

public class KcDialogActivity extends Activity {

	/**
	 * Only used by the log call at the end of the push-message branch.
	 */
	private static final String TAG = "ConnectionService";
	private String content;
	private String title;
	private String type;
	private String link;
	private String push_id;
	private String buttonText;

	private TextView dialogcontent, dialogtitle;

	private Button positiveButton, negativeButton;

	private Context mContext = this;
	
	/**
	 * Set once in onCreate from the extras; calldialog is also read by positiveClickListener to
	 * pick its branch.
	 */
	private boolean calldialog = false;
	private boolean systemaccount = false;
	private boolean smsdialog = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_myself_dialog);
		Intent intent = getIntent();
		// The flags are tested in the order CALLDIALOG, SMSDIALOG, SystemAccount, so if several
		// are set, the earliest one in that order decides the mode.
		smsdialog = intent.getBooleanExtra("SMSDIALOG",false);
		calldialog = intent.getBooleanExtra("CALLDIALOG",false);
		systemaccount = intent.getBooleanExtra("SystemAccount",false);
		boolean isfirstcall = intent.getBooleanExtra("isfirstcall", false);
		if(calldialog){//回拨无法接听时的提示
			dialogcontent = (TextView)findViewById(R.id.message);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			negativeButton = (Button)findViewById(R.id.negativeButton);
			negativeButton.setVisibility(View.GONE);
			dialogtitle = (TextView)findViewById(R.id.dialog_title);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			// Because calldialog is true in this branch, the shared positive listener takes its
			// first path and only closes the dialog.
			positiveButton.setOnClickListener(positiveClickListener);
			negativeButton.setOnClickListener(negativeClickListener);
			dialogtitle.setText("提示");
			dialogcontent.setText("无法接听回拨，有可能是您进行了拦截设置或者修改了绑定手机，请您先去修改设置！");
			positiveButton.setText("确定");
			negativeButton.setText("取消");
			
		}else if(smsdialog){//短信相关的提示
			String smsmsg=intent.getStringExtra("SMSMsg");
			dialogcontent = (TextView)findViewById(R.id.message);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			negativeButton = (Button)findViewById(R.id.negativeButton);
			negativeButton.setVisibility(View.GONE);
			dialogtitle = (TextView)findViewById(R.id.dialog_title);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			// In this mode the only visible button just closes the activity.
			positiveButton.setOnClickListener(new CallTishiOkoBtnListener());
			dialogtitle.setText("温馨提示");
			dialogcontent.setText(smsmsg);
			positiveButton.setText("确定");
			
		}else if(systemaccount){//用于平台公告
			String msg=intent.getStringExtra("Str");
			dialogcontent = (TextView)findViewById(R.id.message);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			negativeButton = (Button)findViewById(R.id.negativeButton);
			negativeButton.setVisibility(View.GONE);
			dialogtitle = (TextView)findViewById(R.id.dialog_title);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			positiveButton.setOnClickListener(new CallTishiOkoBtnListener());
			// The title is the app name from resources followed by a fixed announcement suffix.
			dialogtitle.setText(getResources().getString(R.string.app_name) + "系统公告");
			dialogcontent.setText(msg);
			positiveButton.setText("确定");
		}else {
			dialogcontent = (TextView)findViewById(R.id.message);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			negativeButton = (Button)findViewById(R.id.negativeButton);
			dialogtitle = (TextView)findViewById(R.id.dialog_title);
			positiveButton = (Button)findViewById(R.id.positiveButton);
			
			// These are stored in fields rather than locals so positiveClickListener can read
			// link, type and push_id when the button is pressed.
			content = KcCoreService.rtNoNullString(intent.getStringExtra("messagebody"));
			title = KcCoreService.rtNoNullString(intent.getStringExtra("messagetitle"));
			link = KcCoreService.rtNoNullString(intent.getStringExtra("messagelink"));
			buttonText = KcCoreService.rtNoNullString(intent.getStringExtra("messagebuttontext"));
			type = KcCoreService.rtNoNullString(intent.getStringExtra("messagelinktype"));
			push_id = KcCoreService.rtNoNullString(intent.getStringExtra("push_id"));
			
			dialogtitle.setText(title);
			dialogcontent.setText(content);
			// An empty or missing label falls back to the default confirm text.
			if (buttonText != null && buttonText.length() > 0) {
				positiveButton.setText(buttonText);
			} else {
				positiveButton.setText("确定");
			}
			negativeButton.setText("取消");
			// For a first call, the positive button dials using the callinfo bundle instead of
			// following the message link.
			if(isfirstcall){
				positiveButton.setOnClickListener(new firstCallListener(intent.getBundleExtra("callinfo")));
			}else{
				positiveButton.setOnClickListener(positiveClickListener);
			}
			negativeButton.setOnClickListener(negativeClickListener);
			CustomLog.i(TAG, "content=" + content + "\nlink=" + link + "\ntype="+ type);
		}
	}
	private class CallTishiOkoBtnListener implements View.OnClickListener {
		public void onClick(View v){
			finish();
		}
	}
	private View.OnClickListener positiveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(calldialog){
				finish();
				// The flag is cleared after finish(), so the else path would run on any later
				// press.
				calldialog=false;
			}else{
				finish();
				// Feedback is sent only when a push id was supplied.
				if(push_id != null && push_id.length() > 0) {
					KcUtil.StartfeedBack(mContext, push_id);
				}
				// For "in" links, when the app is not in the foreground, the main action name
				// stored in config is launched with the link as an extra. Otherwise the link is
				// opened directly in the running app. Any type other than "in" or "out" only
				// closes the dialog.
				if (type.equals("in")) {
					if(!KcUserConfig.CurAPPFORGROUND){
						Intent mainIntent = new Intent(KcUserConfig.getDataString(mContext, "DfineGoMainAction"));
						mainIntent.putExtra("messagelink",link);
						startActivity(mainIntent);
					}else{
						KcUtil.showActivity(link, true, mContext);
					}
				} else if (type.equals("out")) {
					// For "out" links, the link is parsed as a URI and opened with the system's
					// view handler.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			}
		}
	};
	private View.OnClickListener negativeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Holds the callinfo bundle captured in onCreate until the button is pressed.
	 */
	private class firstCallListener implements View.OnClickListener {
		private Bundle bundle = null;
		public firstCallListener(Bundle bundle){
			this.bundle = bundle;
		}
		public void onClick(View v) {
			// finish() only schedules the close, so the dial below still runs.
			finish();
			// The photo bytes are turned into a Bitmap, then the call is placed using the stored
			// name, number and local values, with an empty final argument.
			Bitmap photo = KcUtil.Bytes2Bitmap(bundle.getByteArray("photo"));
			KcCommStaticFunction.dialphone(bundle.getString("name"), bundle.getString("callnumber"), bundle.getString("local"), photo, mContext, "");
		}
	}
}
