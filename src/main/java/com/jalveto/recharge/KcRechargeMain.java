/*
 * Shows the recharge centre screen, built around a list of recharge goods. initRegInfoData reads
 * the goods from a stored JSON string, or falls back to three built-in rows, and sorts them by
 * descending sort_id. init then shows the first five rows and offers a toggle that expands the
 * list to all rows. Tapping a row opens KcRechargePayTypes with that row's fields as extras. A tip
 * banner with a three-frame speaker animation, driven by mBaseHandler messages, hides itself after
 * five seconds. A broadcast refreshes the promotion text, the right title button opens the balance
 * query, and both the back key and the exit menu item call KcApplication's exit.
 */
package com.jalveto.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.jalveto.CustomDialog;
import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.service.KcSearchBalanceActivity;

import java.util.ArrayList;

/**
 * [充值中心主界面]<br/>
 */
public class KcRechargeMain extends KcBaseActivity {

	private Context mContext = this;

	private ListView mChargePackageListview = null;
	private TextView mChargeInfoText;
	private TextView mChargeInformation;

	private RechargeAdapter adapter = null;

	/**
	 * Each row holds nine columns in this order: bid, goods_id, recommend_flag, name, des, price,
	 * buy_limit, goods_type, total_flag. initRegInfoData fills the same columns from the stored
	 * JSON, and getView and the row click read them by index.
	 */
	private String[][] rpiString = {
			{ "efl", "601", "n", "充30元话费", "", "3000", "0", "money", "y" },
			{ "efl", "602", "n", "充50元话费", "", "5000", "0", "money", "y" },
			{ "efl", "603", "n", "充100元话费", "", "10000", "0", "money", "y" } };

	private ImageButton mChargePackageDown;

	/**
	 * True while the list is collapsed to rcpData with the down arrow showing;
	 * mChargePackageDownListener flips it on each tap.
	 */
	private boolean isDown = true;

	/**
	 * Holds at most the first five rows of rpiString, while rcpDataAll holds every row; the
	 * adapter points at one of the two.
	 */
	private ArrayList<String[]> rcpData = null;

	private ArrayList<String[]> rcpDataAll = null;

	private LinearLayout mUserleadl_id;

	private LinearLayout mUserLeadlLayout;

	private ImageView mUserleadlImg;

	private TextView ChargetipsContentTv;

	/**
	 * These four codes are handled in handleBaseMessage: the three speaker codes post each other
	 * in a loop, and MSG_CloseTips hides the tip layout.
	 */
	private final static int MSG_Speaker_1 = 100;
	private final static int MSG_Speaker_2 = 101;
	private final static int MSG_Speaker_3 = 102;
	private final static int MSG_CloseTips = 103;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		setContentView(R.layout.kc_charge_main);
		initTitleNavBar();
		showRightNavaBtn();
		mRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.title_setting_querymoney));
		mTitleTextView.setText("充值中心");
		// The receiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired. Its onReceive runs on the main thread, so it cannot fire before init below
		// has set the text views.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalveto.payinfoupdate");
		registerReceiver(payinfoupdate, filter);
		// initRegInfoData must run before init, because init builds the adapter lists from the
		// rpiString it leaves behind.
		initRegInfoData();
		init();
		// These views must be looked up before initRechargeTipsLayout, which sets their listeners
		// and visibility.
		mUserleadl_id = (LinearLayout) findViewById(R.id.userleadl_id);
		mUserLeadlLayout = (LinearLayout) findViewById(R.id.userleadllayout);
		ChargetipsContentTv = (TextView) findViewById(R.id.ChargetipsContent);
		initRechargeTipsLayout();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * The outer view toggles the tip layout, and closing it by a tap from either view stores
	 * "recharge_tip" as true, so later visits start with the tip hidden.
	 */
	private void initRechargeTipsLayout() {
		mUserleadl_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUserLeadlLayout.getVisibility() == android.view.View.VISIBLE) {
					mUserLeadlLayout.setVisibility(View.GONE);
					KcUserConfig.setData(mContext, "recharge_tip", true);
				} else {
					mUserLeadlLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		mUserLeadlLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUserLeadlLayout.setVisibility(View.GONE);
				KcUserConfig.setData(mContext, "recharge_tip", true);
			}
		});
		// The banner shows only when the tip text has at least two characters; otherwise both
		// views are hidden and no close message is posted.
		if (KcUserConfig.rechargeTisStr != null && KcUserConfig.rechargeTisStr.length() > 1) {
			ChargetipsContentTv.setText(KcUserConfig.rechargeTisStr);
			mUserleadl_id.setVisibility(View.VISIBLE);
			if (KcUserConfig.getDataBoolean(mContext, "recharge_tip", false) == true) {
				mUserLeadlLayout.setVisibility(View.GONE);
			} else {
				mUserLeadlLayout.setVisibility(View.VISIBLE);
			}
			// The timed close only hides the layout and does not store "recharge_tip", so the tip
			// shows again on the next visit unless the user tapped it away.
			mBaseHandler.sendEmptyMessageDelayed(MSG_CloseTips, 5000);
		} else {
			mUserleadl_id.setVisibility(View.GONE);
			mUserLeadlLayout.setVisibility(View.GONE);
		}
		// The image must be found before the first speaker message is posted, because
		// handleBaseMessage draws into it. The animation starts whether or not the banner is
		// visible.
		mUserleadlImg = (ImageView) findViewById(R.id.userleadl_img);
		mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2, 500);
	}

	@Override
	protected void HandleRightNavBtn() {
		if (KcNetWorkTools.isNetworkAvailable(mContext)) {
			if (isLogin(R.string.seach_balance_login_prompt)) {
				Intent intent = new Intent(mContext, KcSearchBalanceActivity.class);
				startActivity(intent);
			}
		} else {
			mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Replaces rpiString with one row per element of the stored array, then reorders the rows by
	 * sort_id. The old array is kept in defaults so the catch can restore it.
	 */
	private void initRegInfoData() {
		String regInfo = KcUserConfig.getDataString(mContext, "RechargeGoodsInfo");
		String[][] defaults = rpiString;
		try {
			int j = 0;
			// If the stored string fails to parse or a row lacks a key, the catch puts the three
			// defaults back.
			JSONArray jsonArray = new JSONArray(regInfo);
			int count = jsonArray.length();
			// sortId runs in parallel with rpiString, so every swap below must move the entries of
			// both arrays together.
			int[] sortId = new int[count];
			rpiString = new String[count][9];
			for (j = 0; j < count; j++) {
				JSONObject jobj = (JSONObject) jsonArray.get(j);
				if (jobj != null) {
					sortId[j] = jobj.getInt("sort_id");
					rpiString[j][0] = jobj.getString("bid");
					rpiString[j][1] = jobj.getString("goods_id");
					rpiString[j][2] = jobj.getString("recommend_flag");
					rpiString[j][3] = jobj.getString("name");
					rpiString[j][4] = jobj.getString("des");
					rpiString[j][5] = jobj.getString("price");
					rpiString[j][6] = jobj.getString("buy_limit");
					rpiString[j][7] = jobj.getString("goods_type");
					rpiString[j][8] = jobj.getString("total_flag");
				}
			}
			String[] tempstr;
			int temp;
			// Selection sort in descending order of sort_id. For example, sort_ids 2, 5, 1 become
			// 5, 2, 1: the first pass swaps index 0 with index 1, and the second pass finds
			// nothing larger.
			for (int i = 0; i < count - 1; i++) {
				int max_index = i;
				for (j = i + 1; j < count; j++) {
					if (sortId[j] > sortId[max_index]) {
						max_index = j;
					}
				}
				if (max_index != i) {
					temp = sortId[i];
					sortId[i] = sortId[max_index];
					sortId[max_index] = temp;
					tempstr = rpiString[i];
					rpiString[i] = rpiString[max_index];
					rpiString[max_index] = tempstr;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			rpiString = defaults;
		}
	}

	/**
	 * Splits rpiString into the collapsed and full lists and binds the list view, then shows the
	 * latest promotion text.
	 */
	private void init() {
		mChargePackageDown = (ImageButton) findViewById(R.id.up_down);
		rcpData = new ArrayList<String[]>();		
		rcpDataAll = new ArrayList<String[]>();
		for (int i = 0; i < rpiString.length; i++) {
			// Rows at index 0 to 4 go to the collapsed list. Any sixth or later row sets up the
			// down button instead; with seven rows the button is set up twice and rcpData keeps
			// five.
			if (i < 5) {
				rcpData.add(rpiString[i]);	
			}else {
				isDown = true;
				mChargePackageDown.setImageDrawable(getResources().getDrawable(R.drawable.down_img));
				mChargePackageDown.setVisibility(View.VISIBLE);
				mChargePackageDown.setOnClickListener(new mChargePackageDownListener());
			}
			rcpDataAll.add(rpiString[i]);
		}
		mChargePackageListview = (ListView) findViewById(R.id.charge_package_listview);
		adapter = new RechargeAdapter(mContext);
		adapter.setData(rcpData);
		adapter.setAllCount(rcpDataAll.size());
		mChargePackageListview.setAdapter(adapter);
		mChargePackageListview.setDivider(getResources().getDrawable(R.drawable.ic_list_dividing_line));
		
		// The list height is set from its children here and again after each toggle, so it must be
		// re-run whenever the adapter's data changes.
		KcCommStaticFunction.setListViewHeightBasedOnChildren(mChargePackageListview);
		mChargeInfoText = (TextView) findViewById(R.id.chargeInfoText);
		mChargeInformation = (TextView) findViewById(R.id.chargeInformation);
		mChargeInformation.setText("最新优惠:");
		String payInfo = KcUtil.getPayInfo(mContext);
		KcCommStaticFunction.setTextContent(mChargeInformation, mChargeInfoText, payInfo, mContext);
	}

	/**
	 * Binds whichever list it was last given with setData; allCount always holds the size of the
	 * full list, not the size of the list currently shown.
	 */
	private class RechargeAdapter extends BaseAdapter {

		private ArrayList<String[]> data = null;
		private LayoutInflater mInflater;

		public RechargeAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public void setData(ArrayList<String[]> data) {
			this.data = data;
		}
		private int allCount = 0;
		
		public int getCount() {
			return data == null ? 0 : data.size();
		}
		
		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public Object getItem(int position) {
			return data == null ? null : data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the inflated row through ViewHolder. Each branch below sets a background and the
		 * click listener is replaced on every bind, so a recycled row never keeps state from an
		 * earlier position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.kc_charge_item, null);
				holder.chargePackageLayout = (LinearLayout) convertView.findViewById(R.id.charge_package_layout);
				holder.chargePackageName = (TextView) convertView.findViewById(R.id.charge_package_name);
				holder.charge_paytypes_img = (ImageView) convertView.findViewById(R.id.charge_paytypes_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// With allCount 1 the only row gets the single-item background. With allCount 3,
			// position 0 gets the top, position 1 the middle and position 2 the bottom background.
			// With allCount 6 or more, every row after the first gets the middle background, even
			// when expanded.
			if (position == 0) {
				if (allCount == 1) {
					holder.chargePackageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.contact_details_number_bg));
				}
				else {
					holder.chargePackageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.kc_bg_top));
				}
			} else if (allCount<6) {
				if (position == allCount - 1) {
					holder.chargePackageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.kc_bg_under));
				} else {
					holder.chargePackageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.kc_bg_middle));
				}
			}
			else {
				holder.chargePackageLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.kc_bg_middle));
			}
			final String[] goods = data.get(position);
			// A recommend_flag of "y" selects the second text colour; any other value, the default
			// "n" included, selects the first.
			if ("y".equals(goods[2])) {
				holder.chargePackageName.setTextColor(getResources().getColor(R.color.chargeTextColor2));
			} else {
				holder.chargePackageName.setTextColor(getResources().getColor(R.color.chargeTextColor1));
			}
			holder.chargePackageName.setText(goods[3]);
			holder.charge_paytypes_img.setVisibility(View.GONE);			
			holder.chargePackageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the tip banner first, then needs both a network and a login before
					// moving on to payment.
					CloseUserLeadlLayout();
					if (KcNetWorkTools.isNetworkAvailable(mContext)) {
						if (isLogin(R.string.rechange_login)) {
							// The extras carry the columns bid, goods_id, price, name and des,
							// under the keys KcRechargePayTypes reads them by.
							Intent intent = new Intent();
							intent.putExtra("brandid", goods[0]);
							intent.putExtra("goodsid", goods[1]);
							intent.putExtra("price", goods[5]);
							intent.putExtra("mPakDesc", goods[3]);
							intent.putExtra("mPromotion", goods[4]);
							intent.setClass(mContext, KcRechargePayTypes.class);
							mContext.startActivity(intent);
						}
					} else {
						mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
					}
				}
			});
			return convertView;
		}
	}

	private class ViewHolder {
		private LinearLayout chargePackageLayout;
		private TextView chargePackageName;
		private ImageView charge_paytypes_img;
	}

	/**
	 * Swaps the adapter between the collapsed and full lists and flips the arrow icon;
	 * notifyDataSetChanged must come before the height is measured again.
	 */
	private class mChargePackageDownListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isDown) {
				isDown = false;
				mChargePackageDown.setImageDrawable(getResources().getDrawable(R.drawable.up_img));
				adapter.setData(rcpDataAll);
				adapter.notifyDataSetChanged();
			} else {
				isDown = true;
				mChargePackageDown.setImageDrawable(getResources().getDrawable(R.drawable.down_img));
				adapter.setData(rcpData);
				adapter.notifyDataSetChanged();
			}
			KcCommStaticFunction.setListViewHeightBasedOnChildren(mChargePackageListview);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KcUtil.PostCountAction(mContext);
			KcApplication.getInstance().exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Rereads the pay info through KcUtil rather than from the intent, so any broadcast with the
	 * action filtered in onCreate refreshes the promotion text.
	 */
	private BroadcastReceiver payinfoupdate = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			String payInfo = KcUtil.getPayInfo(mContext);
			KcCommStaticFunction.setTextContent(mChargeInformation, mChargeInfoText, payInfo, mContext);
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(payinfoupdate);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/*
		 * 添加用户行为统计
		 */
		Resource.appendJsonAction(1061, System.currentTimeMillis() / 1000);
		// Logs the accumulated action array, including the entry just appended for this screen,
		// with a seconds timestamp.
		CustomLog.i("recharge", Resource.allJsonArrayObject + "");
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_Speaker_1:
			mUserleadlImg.setImageResource(R.drawable.speaker_1);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_2, 500);
			break;
		case MSG_Speaker_2:
			mUserleadlImg.setImageResource(R.drawable.speaker_2);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_3, 500);
			break;
		case MSG_Speaker_3:
			mUserleadlImg.setImageResource(R.drawable.speaker_3);
			mBaseHandler.sendEmptyMessageDelayed(MSG_Speaker_1, 500);
			break;
		case MSG_CloseTips:
			mUserLeadlLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void CloseUserLeadlLayout() {
		if (mUserLeadlLayout.getVisibility() == android.view.View.VISIBLE) {
			mUserLeadlLayout.setVisibility(View.GONE);
		}
	}

	/** 重写父类创建菜单 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Called before each display of the menu, so it is cleared first to keep the exit item
		// from being added again each time.
		menu.clear();
		menu.add(0, 1, 0, "退出").setIcon(R.drawable.menu_exit);
		return super.onPrepareOptionsMenu(menu);
	}

	/** 重写父类对各个菜单的监听事件 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// The exit item, id 1, asks for confirmation; only the positive button posts the count
			// action and calls exit.
			new CustomDialog.Builder(mContext).setTitle(R.string.exit_alter).setMessage("您确定要退出" + DfineAction.product + "网络电话吗？")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							KcUtil.PostCountAction(mContext);
							KcApplication.getInstance().exit();
						}

					}).setNegativeButton(R.string.cancel, null).create().show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
