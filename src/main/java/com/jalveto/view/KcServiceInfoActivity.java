/*
 * Shows a read-only diagnostics screen that joins saved client settings into one multi-line text
 * view. Most values come from KcUserConfig under fixed keys; the channel number and
 * push-connection flag come from static fields.
 */
package com.jalveto.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.jalveto.DfineAction;
import com.jalveto.R;

public class KcServiceInfoActivity extends Activity {
	Context context=this;
	TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_services_info);
		
		mTextView = (TextView)findViewById(R.id.servce_info);
		String pvString = "当前客服端保存的一些信息:\npv:android";
		String dfineV="V:"+KcUserConfig.getDataString(context, "DfineV");

		String service_phone="客服电话:"+KcUserConfig.getDataString(context, "service_phone");
		String invite="当前渠道号:"+DfineAction.invite;
		String DfineUri_prefix="当前服务器地址:"+KcUserConfig.getDataString(context, "DfineUri_prefix");
		String ContactAutoBakTime="自动备份时间:"+KcUserConfig.getDataString(KcServiceInfoActivity.this, "ContactAutoBakTime");
		String isConnectPush="是否已经连接了push服务器:"+Resource.isConnectPush;

		// Each value becomes its own line, in a fixed order; a key with no saved value is shown as
		// whatever getDataString returns for it.
		mTextView.setText(pvString+"\n"
		+dfineV+"\n"
		+service_phone+"\n"
		+invite+"\n"
		+DfineUri_prefix+"\n"
		+ContactAutoBakTime+"\n"
		+isConnectPush);

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
