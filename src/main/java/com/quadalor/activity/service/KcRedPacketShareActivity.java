/*
 * Builds the red-packet sharing screen. It selects contacts from KcCoreService.CONTACTLIST and
 * shows a progress dialog. It then registers a receiver for "com.kc.logic.search_share_balance"
 * and asks the core service for "user/share_acct". handleKcBroadcast turns the JSON reply into a
 * Message with what 11 (balance fields) or 10 (error text) and posts it to mBaseHandler.
 * handleBaseMessage then updates the views and enables sharing only for a positive share count. A
 * second receiver for "ACTION.UPDATE_REDPACKETBALANCE" lives from onCreate until onDestroy.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.adapter.ContactSelectAdapter;
import com.quadalor.base.KcCustomDialog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.KcContactItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.base.KcCoreService;
import com.quadalor.util.ListUtil;
import com.quadalor.util.SlideImageLayout;
import com.jalveto.R;

import java.util.ArrayList;

/**
 * 分享红包界面
 * 
 */
public class KcRedPacketShareActivity extends SlideImageLayout {
	private Button shareButton = null;
	private TextView progressTextView;
	private TextView infoTextView;
	private TextView validDateTextView;
	private TextView anewSelectButton;
	private TextView selectTitleTextView;
	private ListView selectListView;
	private ContactSelectAdapter contactAdapter = null;
	/**
	 * count and balance keep the values from the last successful balance reply; count is the
	 * number of people the reply says can still receive a share.
	 */
	int count = 0;
	float balance = 0;
	ArrayList selectedContacts = null;
	
	KcCustomDialog dialog = null;
	//第一次进入
	private final String firstEnterKey = "First_Enter_RedPack_Share";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_redpacketshare);

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(R.string.redpack_share_title);
		
		selectedContacts = new ArrayList();
		ArrayList<KcContactItem> contacts = KcCoreService.CONTACTLIST;
		int length = contacts.size( );
		
		
		// With three or fewer contacts every one is selected, e.g. two contacts give a two-item
		// list and no random pick.
		if (length <= 3) {
			selectedContacts.addAll(KcCoreService.CONTACTLIST);
		} else {
			// The argument is the last valid index (9 for ten contacts), and each returned index
			// is passed straight to contacts.get.
			int[] position = ListUtil.pickIndexes(length -1);
			for (int i=0; i  <  position.length; i++) {
				selectedContacts.add(contacts.get(position[i]));
			}
		}
		
		
		progressTextView = (TextView) findViewById(R.id.red_pack_pro);
		infoTextView = (TextView) findViewById(R.id.red_pack_info);
		validDateTextView = (TextView) findViewById(R.id.red_pack_valid_date);
		selectTitleTextView = (TextView) findViewById(R.id.redpack_sel_con_title);
		selectListView = (ListView) findViewById(R.id.redpack_sel_con_list);
		anewSelectButton = (TextView) findViewById(R.id.anew_select_btn);
		
		progressTextView.setText(KcUserConfig.getDataString(mContext, "JKEY_REDPACKETSHARE_TITLE", getString(R.string.redpack_share_prompt)));

		shareButton = (Button) findViewById(R.id.share_btn);
		
		findViewById(R.id.redpack_bonus_tv).setOnClickListener(new RedPacketBonusClickListener(this));
		
		selectTitleTextView.setText(String.format(getString(R.string.invite_sel_con_num_str), selectedContacts.size()));
		
		contactAdapter = new ContactSelectAdapter(mContext);
		contactAdapter.setData(selectedContacts);
		
		selectListView.setAdapter(contactAdapter);
		ListUtil.setListViewHeight(selectListView);
		
		anewSelectButton.setOnClickListener(new AnewSelectClickListener(this));
		
		//滚动广告
		String pic = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_303401");
		View view = findViewById(R.id.slid_title);
		// An empty ad configuration hides the whole slide area; any other value is handed to
		// loadSlideImages for slot "303401".
		if("".equals(pic)){
			view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
			loadSlideImages(pic, "303401",false);
		}
		
		if (KcUserConfig.getDataBoolean(mContext, firstEnterKey, true)) {
			showShareTipDialog();
			// The flag is cleared right after the dialog is shown, so it never reappears even if
			// the user leaves without pressing a button.
			KcUserConfig.setData(mContext, firstEnterKey, false);
		}
		
		//获取分享红包余额
		loadProgressDialog(getResources().getString(R.string.redpack_share_balance_loading));
		// kcBroadcastReceiver is about to be reassigned, so any receiver already held there is
		// dropped first rather than left registered.
		this.unregisterKcBroadcast();
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.search_share_balance");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		this.registerReceiver(kcBroadcastReceiver, filter);
		// The reply action passed here matches the filter above, which routes the answer back into
		// handleKcBroadcast.
		KcCoreService.requstServiceMethod(mContext, "user/share_acct", null, "com.kc.logic.search_share_balance", "uid");
		
		// redPacketReceiver is set by its field initializer, which runs before onCreate, so a
		// non-null receiver is registered here.
		this.registerReceiver(redPacketReceiver, new IntentFilter("ACTION.UPDATE_REDPACKETBALANCE"));
		//添加Activity到堆栈
		KcApplication.getInstance().addActivity(this);
	}
	
	/**
	 * 分享红包提示对话框
	 */
	final void showShareTipDialog() {
		// The dialog is built once and reused on later calls.
		if (dialog == null) {
			dialog = new KcCustomDialog(mContext);
			dialog.setTitle(R.string.redpack_share_title);
			dialog.setMessage(R.string.redpack_share_dialog_text, R.drawable.dialog_redpack);
			dialog.setPositiveButtonName(R.string.redpack_share_dialog_positive);
			dialog.setNegativeButtonName(R.string.redpack_share_dialog_negative);
			dialog.setPositiveButtonListener(new DialogPositiveListener(this));
			dialog.setNegativeButtonListener(new DialogNegativeListener(this));
		}
		dialog.show();
		
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The progress dialog is closed for every reply, whether it succeeds or fails.
		dismissProgressDialog();
		final String json = intent.getStringExtra("msg");
		Message message = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			final JSONObject result = new JSONObject(json);
			// Only result "0" counts as success; balance, num and valid_date are copied into the
			// bundle under what 11.
			if (result.getString("result").equals("0")) {
				JSONObject info = result.getJSONObject("balance_info");
				data.putInt("balance", info.getInt("balance"));
				data.putInt("num", info.getInt("num"));
				data.putString("valid_date", info.getString("valid_date"));
				message.what = 11;
			} else {
				// On "-99" with no network the method returns without posting a message, so no
				// toast appears and the share button keeps its state.
				if (result.getString("result").equals("-99")) {
					dismissProgressDialog();
					if(!KcNetWorkTools.isNetworkAvailable(mContext)) {
						return;
					}
				}
				message.what = 10;
				data.putString("msg", result.getString("reason"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", getResources().getString(R.string.servicer_busying));
			message.what = 10;
		}
		message.setData(data);
		mBaseHandler.sendMessage(message);
	}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		Bundle data = msg.getData();
		switch(msg.what) {
		case 11:
			count = data.getInt("num");
			// The reply's integer balance is divided by 100, e.g. 1250 becomes 12.5.
			balance = data.getInt("balance")/100.0F;
			String validDate = data.getString("valid_date");
			infoTextView.setText("红包基金：" + balance + "元，可分享：" + count + "人");
			// The valid-date line shows only for a positive balance and a non-empty date, and
			// keeps the text before its first space (all of it when it has none).
			if(balance > 0 && validDate != null && validDate.length() > 0) {
				validDateTextView.setVisibility(View.VISIBLE);
				validDateTextView.setText("红包有效期：" + (validDate.indexOf(' ') < 0 ? validDate : validDate.substring(0, validDate.indexOf(' '))));
			}else {
				validDateTextView.setVisibility(View.GONE);
			}
			// ShareClickListener is attached only on this path, so the button has no listener
			// until a reply reports a positive count.
			if (count  > 0) {
				shareButton.setEnabled(true);
				shareButton.setBackgroundResource(R.drawable.kc_button_bg_05);
				shareButton.setOnClickListener(new ShareClickListener(this));
				selectListView.setVisibility(View.VISIBLE);
				findViewById(R.id.redpack_sel_layout).setVisibility(View.VISIBLE);
			} else {
				shareButton.setEnabled(false);
				shareButton.setBackgroundResource(R.drawable.button_bg_gray);
				findViewById(R.id.redpack_sel_layout).setVisibility(View.GONE);
				selectListView.setVisibility(View.GONE);
			}
			break;
		case 10:
			mToast.show(data.getString("msg"), Toast.LENGTH_SHORT);
			// An error disables the button but leaves the visibility of the selection list
			// unchanged.
			shareButton.setEnabled(false);
			shareButton.setBackgroundResource(R.drawable.button_bg_gray);
			break;
		}
		
		
	}
	private BroadcastReceiver redPacketReceiver = new RedPacketBalanceReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver comes from a field initializer, so this check always passes and the
		// receiver registered in onCreate is removed.
		if (redPacketReceiver != null) {
			unregisterReceiver(redPacketReceiver);
		}
	}
	
}
