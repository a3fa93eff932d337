/*
 * Builds the "more" tab screen, where each entry row is shown, hidden or labelled from values
 * saved in KcUserConfig, and taps open feature screens after network or login checks. Two
 * requests, the news URL and the daily sign-in, go through KcCoreService. The activity registers
 * kcBroadcastReceiver for the request's action and starts the service with a bundle.
 * handleKcBroadcast turns the JSON reply into a Message for mBaseHandler, and handleBaseMessage
 * then dismisses the progress dialog and acts on it. The notice and backup badges refresh in
 * onResume, and the notice badge also refreshes on a broadcast. The back key and the exit menu
 * close every activity tracked by KcApplication.
 */
package com.jalveto.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jzmob.appshop.views.JZADTabActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.jalveto.CustomDialog;
import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcHtmlActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.recommend.KcMakeMoneyActivity;
import com.jalveto.service.KcBakContactActivity;
import com.jalveto.service.KcFavourableActivity;
import com.jalveto.service.KcNoticeMsgActivity;
import com.jalveto.service.KcSettingActivity;
import com.jalveto.service.KcSigninFirstActivity;
import com.jalveto.weibo.WeiboActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更多
 */

public class KcMoreActivity extends KcBaseActivity {
	private String TAG = "sign_in_front";
	private String sign_header = "";
	private String sign_explain = "";
	private String sign_mode = "";
	/**
	 * Default failure text for sign-in. A server "reason" overwrites it and stays for later
	 * failures within this activity's life.
	 */
	private String msgString = "亲，签到人数过多，请稍后再试！";
	private LinearLayout mMoreFavourateLayout;
	private LinearLayout mMoreNoticeLayout;
	private Button mNoticePromptButton;
	private TextView more_notice_titleTv;
	private LinearLayout mMoreSigninLayout;
	private LinearLayout mMoreSigninLineLayout;
	private LinearLayout mMoreMakemoenyLayout;
	private LinearLayout mMoreBackupContactLayout;
	private LinearLayout mMoreMakemoenyLineLayout;
	private TextView makeMoneyTitle;
	private TextView makeMoneyPrompt;
	private Button mBackupPromptButton;
	private LinearLayout mMoreShareLayout; // 分享
	private LinearLayout mMoreVIPLayout; // 钻石会员中心
	private LinearLayout mMoreVIPLineLayout; // 钻石会员中心
	private TextView mMoreVIPInfo; // 钻石会员中心
	private TextView mMoreVIPDesc; // 钻石会员中心
	private LinearLayout mMore_yx_sdkLayout; // 游戏广告专区
	private LinearLayout mMore_yx_sdk_lineLayout; // 游戏广告专区
	private TextView mMore_yx_sdkInfoTv; // 游戏广告专区
	private TextView mMore_yx_sdkContentTv; // 游戏广告专区

	/**
	 * Set on each sign-in tap and read when the reply arrives, so the elapsed time can be
	 * recorded.
	 */
	private Long startTime; // 签到开始时间
	private LinearLayout mmore_phoenix_newsLayout; // 新闻
	private TextView mmore_news_title;
	private TextView mmore_news_content;
	/**
	 * Message ids for mBaseHandler. A successful news reply sends a message with what left at 0,
	 * which only dismisses the progress dialog.
	 */
	private final int MSG_ID_Signin_front_Fail_Message = 1;
	private final int MSG_ID_Signin_front_Success_Message = 2;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);

		initTitleNavBar();
		mTitleTextView.setText("更多");
		showRightNavaBtn();

		init();

		// 接收刷新广播
		IntentFilter filter = new IntentFilter();
		// Whatever sends this action triggers loadNoticeNum, so the badge updates while the screen
		// is already open; the receiver is unregistered in onDestroy.
		filter.addAction("com.jalveto.updatenoticenum");
		registerReceiver(updateNoticeNum, filter);

		// Registers this screen with KcApplication so that exit() from the back key or the menu
		// can close it together with the others.
		KcApplication.getInstance().addActivity(this);
	}

	BroadcastReceiver updateNoticeNum = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadNoticeNum();
		}
	};

	private void loadNoticeNum() {
		// Walks the shared KcCoreService.noticeViewList twice: first to count entries whose
		// messagetype is "0" (unread), then to show the title of the first such entry. With no
		// unread entries the placeholder text is shown and the badge is hidden.
		int num = 0;
		// 统计出未读系统消息数据
		for (int i = 0; i < KcCoreService.noticeViewList.size(); i++) {
			if (KcCoreService.noticeViewList.get(i).messagetype.equals("0")) {
				num = num + 1;
			}
		}

		if (KcCoreService.noticeViewList.size() >= 0 && num > 0) {
			for (int i = 0; i < KcCoreService.noticeViewList.size(); i++) {
				// 从系统消息列表得到第一条未读系统消息的标题
				if (KcCoreService.noticeViewList.get(i).messagetype.equals("0")) {
					// Titles are cut to their first 14 characters to fit the row, e.g. a
					// 20-character title shows characters 0 to 13.
					if (KcCoreService.noticeViewList.get(i).messagetitle
							.length() > 14) {
						more_notice_titleTv
								.setText(KcCoreService.noticeViewList.get(i).messagetitle
										.substring(0, 14));
					} else {
						more_notice_titleTv
								.setText(KcCoreService.noticeViewList.get(i).messagetitle);
					}
					break;
				}
			}
		} else {
			more_notice_titleTv.setText("目前暂无未读系统消息");
		}

		// The badge shows the unread count as text, e.g. 3 unread entries show "3"; a count of
		// zero hides it entirely.
		if (num > 0) {
			mNoticePromptButton.setText("" + num);
			mNoticePromptButton.setVisibility(View.VISIBLE);
		} else {
			mNoticePromptButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (updateNoticeNum != null) {
			this.unregisterReceiver(updateNoticeNum);
		}
	}

	@Override
	protected void HandleRightNavBtn() {
		// The right title-bar button opens the settings screen and records a click event first.
		MobclickAgent.onEvent(mContext, "hgSettingClick");
		Intent intent = new Intent(mContext, KcSettingActivity.class);
		startActivity(intent);

	}

	// 加载资源
	private void init() {
		// Each row is looked up, given its click listener, and then passed to a method that
		// decides its visibility from saved config. The layout must already be set in onCreate, or
		// findViewById returns null.
		mMoreFavourateLayout = (LinearLayout) findViewById(R.id.more_favourate_id);
		mMoreFavourateLayout.setOnClickListener(mMoreFavourateListener);

		mMoreNoticeLayout = (LinearLayout) findViewById(R.id.more_notice_id);
		mNoticePromptButton = (Button) findViewById(R.id.notice_prompt_id);
		mMoreNoticeLayout.setOnClickListener(mMoreNoticeListener);
		
		//未读系统消息标题
		more_notice_titleTv = (TextView) findViewById(R.id.more_notice_title);

		mMoreSigninLayout = (LinearLayout) findViewById(R.id.more_signin_id);
		mMoreSigninLineLayout = (LinearLayout) findViewById(R.id.more_signin_line_id);
		mMoreSigninLayout.setOnClickListener(mMoreSigninListener);
		setLayoutSignin();

		mMoreMakemoenyLayout = (LinearLayout) findViewById(R.id.more_makemoeny_id);
		mMoreMakemoenyLayout.setOnClickListener(mMoreMakemoenyListener);
		mMoreMakemoenyLineLayout = (LinearLayout) findViewById(R.id.more_makemoney_line_id);
		makeMoneyTitle = (TextView) findViewById(R.id.makemoney_title_id);
		makeMoneyPrompt = (TextView) findViewById(R.id.makemoney_prompt_id);
		setLayoutMakeMoney();

		mMoreBackupContactLayout = (LinearLayout) findViewById(R.id.more_backup_contact_id);
		mMoreBackupContactLayout.setOnClickListener(mMoreBackupContactListener);
		mBackupPromptButton = (Button) findViewById(R.id.backup_prompt_id);

		mMore_yx_sdkLayout = (LinearLayout) findViewById(R.id.more_yx_sdk);
		mMore_yx_sdk_lineLayout = (LinearLayout) findViewById(R.id.more_yx_sdk_line);
		mMore_yx_sdkInfoTv = (TextView) findViewById(R.id.more_yx_info);
		mMore_yx_sdkContentTv = (TextView) findViewById(R.id.more_yx_content);
		mMore_yx_sdkLayout.setOnClickListener(mMoreYXSDKListener);

		mmore_phoenix_newsLayout = (LinearLayout) findViewById(R.id.more_phoenix_news);
		mmore_news_title = (TextView) findViewById(R.id.more_news_title);
		mmore_news_content = (TextView) findViewById(R.id.more_phoenix_news_content);
		mmore_phoenix_newsLayout.setOnClickListener(mgoNewsActivityListener);
		// displayNewsLayout also calls setLayoutDisplay, so the game-ad row is configured here
		// too, even though it has no call of its own in this method.
		displayNewsLayout();

		mMoreVIPLayout = (LinearLayout) findViewById(R.id.more_vip_id);
		mMoreVIPLineLayout = (LinearLayout) findViewById(R.id.more_vip_line_id);
		mMoreVIPInfo = (TextView) findViewById(R.id.more_vip_info);
		mMoreVIPDesc = (TextView) findViewById(R.id.more_vip_desc);
		mMoreVIPLayout.setOnClickListener(mMoreVIPListener);
		moreVIPLayout();

		mMoreShareLayout = (LinearLayout) findViewById(R.id.more_share_id);
		mMoreShareLayout.setOnClickListener(mMoreShareListener);

	}

	private View.OnClickListener mgoNewsActivityListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadProgressDialog("正在进入,请稍候...");

			Bundle bundle = new Bundle();
			// The request sign is the MD5 of brand id, user id and key concatenated in that order,
			// all read from KcUserConfig.
			String sign = KcMd5.md5(KcUserConfig.getDataString(mContext,
					"DfineBrandid")
					+ KcUserConfig.getDataString(mContext,
							"PREFS_ID_OF_KC")
					+ KcUserConfig.getDataString(mContext,
							"DfineKey"));
			bundle.putString("action", "com.kc.getnews");
			bundle.putString("uid", KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC"));
			bundle.putString("type", KcUserConfig.getDataString(mContext,
					"NEWS_type"));
			bundle.putString("sign", sign);
			// The progress dialog opened above stays up until the reply reaches handleBaseMessage,
			// which dismisses it for both success and failure.
			getNewsUrl(bundle);
		}
	};

	/**
	 * 资费专区 按钮事件
	 */
	private View.OnClickListener mMoreFavourateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "ghCostInfoClick");
			// Several rows follow the same pattern: open the target screen only when the network
			// is available, otherwise show the standard no-network toast.
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent morefavoure = new Intent(mContext,
						KcFavourableActivity.class);
				startActivity(morefavoure);
			} else {
				mToast.show(
						getResources().getString(
								R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
			}
		}
	};
	/**
	 * 系统消息 按钮事件
	 */
	private View.OnClickListener mMoreNoticeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent(mContext,
						KcNoticeMsgActivity.class);
				startActivity(intent);
			} else {
				mToast.show(
						getResources().getString(
								R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
			} 
		}
	};
	/**
	 * 签到 按钮事件
	 */
	private View.OnClickListener mMoreSigninListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "gsEverydaySignClick");// umeng统计
			// isLogin takes the prompt string resource, so each feature passes its own message;
			// nothing happens when it returns false.
			if (isLogin(R.string.sign_in_login_prompt)) {
				// Records the tap time in seconds for statistics. The millisecond value kept in
				// startTime is later subtracted from the reply time.
				startTime = System.currentTimeMillis();
				Resource.appendJsonAction(1123,
						startTime / 1000);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());
				String installSecondTime = formatter.format(curDate);
				String installFirstTimepare = KcUserConfig.getDataString(
						mContext, "InstallFirstTime");
				// InstallFirstTime holds the date of the last successful sign-in, written in
				// handleBaseMessage. If today differs, e.g. stored "2-day-old" date versus today,
				// the sign-in is uploaded; on the same day the sign-in screen opens directly
				// without a request.
				if (!installSecondTime.equals(installFirstTimepare)) {
					// 上传签到信息
					upsignininformation();
					KcUserConfig.setData(mContext,
							"sign_again", false);
				} else {
					Intent accountsingin = new Intent(mContext,
							KcSigninFirstActivity.class);
					startActivity(accountsingin);
				}
			}
		}
	};

	/**
	 * 赚钱专卖 按钮事件
	 */
	private View.OnClickListener mMoreMakemoenyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			MobclickAgent.onEvent(mContext, "gjMakeMoneyClick");// umeng统计
			if (isLogin(R.string.recommend_friends_prompt)) {
				Intent accountMackMoenyIntent = new Intent(mContext,
						KcMakeMoneyActivity.class);
				startActivity(accountMackMoenyIntent);
			}
		}
	};

	/**
	 * 备份联系人 按钮事件
	 */
	private View.OnClickListener mMoreBackupContactListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "goContactBackUpClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				Intent intent = new Intent(mContext,
						KcBakContactActivity.class);
				startActivity(intent);
			} else {
				mToast.show(
						getResources().getString(
								R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * 游戏广告专区 按钮事件
	 */
	private View.OnClickListener mMoreYXSDKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(mContext, "gyAppRecommendClick");
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				// Network is checked before login here, the reverse of the sign-in row, so an
				// offline user gets the toast without a login prompt.
				if (isLogin(R.string.recommend_friends_prompt)) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					// jzmob_time defaults to true, so on the very first tap today's date is
					// stored, the flag is cleared, and the info dialog is shown before the ad
					// screen opens.
					if (KcUserConfig.getDataBoolean(mContext,
							"jzmob_time", true)) {
						Date curDate = new Date(System.currentTimeMillis());
						String installFirstTime = formatter.format(curDate);
						KcUserConfig.setData(mContext,
								"jzmob_firsttime",
								installFirstTime);
						KcUserConfig.setData(mContext,
								"jzmob_time", false);
						CustomLog.i("123", "installFirstTime="
								+ installFirstTime);
						CustomLog.i("123",
								"KcUserConfig.JKey_JZMOB_FIRSTTIME="
										+ "jzmob_firsttime");
						showMessageDialog(R.string.yxsdk_title, mContext
								.getResources().getString(R.string.yxsdk_content),
								0, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.setClass(KcMoreActivity.this,
												JZADTabActivity.class);
										mContext.startActivity(intent);
									}
								}, mContext,"确定");

					} else {
						Date curDate = new Date(System.currentTimeMillis());
						String installSecondTime = formatter.format(curDate);
						CustomLog.i("123", "installSecondTime="
								+ installSecondTime);
						// On later taps the dialog is skipped if today matches the stored date; on
						// a new day the date is updated and the dialog shows again, so it appears
						// at most once per calendar day.
						if (installSecondTime.equals(KcUserConfig.getDataString(
								mContext, "jzmob_firsttime"))) {
							Intent intent = new Intent();
							intent.setClass(KcMoreActivity.this,
									JZADTabActivity.class);
							mContext.startActivity(intent);
						} else {
							KcUserConfig.setData(mContext,
									"jzmob_firsttime", installSecondTime);
							showMessageDialog(R.string.yxsdk_title,
									mContext.getResources().getString(
											R.string.yxsdk_content), 0,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.setClass(KcMoreActivity.this,
													JZADTabActivity.class);
											mContext.startActivity(intent);
										}
									}, mContext,"确定");
						}
					}
				}
			} else {
				mToast.show(
						getResources().getString(
								R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
			} 
			
		}
	};

	/**
	 * 钻石会员中心 按钮事件
	 */
	private View.OnClickListener mMoreVIPListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (KcNetWorkTools.isNetworkAvailable(mContext)) {
				if (isLogin(R.string.vip_login_prompt)) {
					Intent intent = new Intent();
					String urlTo = KcUserConfig.getDataString(mContext,
							"vip_center_url");
					CustomLog.i(TAG, "urlTo=" + urlTo);
					String vipValidTime = KcUserConfig.getDataString(mContext,
							"VipValidtime");
					// The "flag" extra is "true" when no VIP validity is saved, or when the value
					// has at most one character (e.g. "" or "0"), and "false" when the value is
					// longer.
					if (vipValidTime == null || vipValidTime.length() <= 1) {
						intent.putExtra("flag", "true");
					} else {
						intent.putExtra("flag", "false");
					}
					intent.putExtra("url", urlTo);
					intent.putExtra("title", "VIP会员中心");
					intent.setClass(mContext, KcHtmlActivity.class);
					startActivity(intent);
				}
			} else {
				mToast.show(
						getResources().getString(
								R.string.not_network_connon_msg),
						Toast.LENGTH_SHORT);
			}

		}
	};

	/**
	 * 微博分享 按钮事件
	 */
	private View.OnClickListener mMoreShareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The weibo screen receives a three-element array: a leading "0", the title text and
			// the award text from resources.
			String AboutBusiness[] = { "0", "分享奖励",
					getResources().getString(R.string.weibo_award_text) };

			intent.putExtra("AboutBusiness", AboutBusiness);
			intent.setClass(mContext, WeiboActivity.class);
			startActivity(intent);

		}
	};

	/**
	 * 设置签到布局的显示和隐藏
	 */
	public void setLayoutSignin() {

		// Only a case-insensitive "y" shows the sign-in row and its divider; "n" or any other
		// value hides both.
		if (KcUserConfig.getDataString(mContext,
				"sign_onshow").equalsIgnoreCase("y")) {
			mMoreSigninLayout.setVisibility(View.VISIBLE);
			mMoreSigninLineLayout.setVisibility(View.VISIBLE);
		} else if (KcUserConfig.getDataString(mContext,
				"sign_onshow").equalsIgnoreCase("n")) {
			mMoreSigninLayout.setVisibility(View.GONE);
			mMoreSigninLineLayout.setVisibility(View.GONE);
		} else {
			mMoreSigninLayout.setVisibility(View.GONE);
			mMoreSigninLineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置赚钱专卖布局的显示和隐藏
	 */
	public void setLayoutMakeMoney() {

		// Only a case-insensitive "no" hides this row, so an empty or unknown value shows it. An
		// empty title or prompt leaves the layout's own text in place, and the prompt is rendered
		// as HTML.
		if (KcUserConfig.getDataString(mContext,
				"friend_onshow").equalsIgnoreCase("no")) {// yes
																			// or
																			// no
			mMoreMakemoenyLayout.setVisibility(View.GONE);
			mMoreMakemoenyLineLayout.setVisibility(View.GONE);
		} else {
			mMoreMakemoenyLayout.setVisibility(View.VISIBLE);
			mMoreMakemoenyLineLayout.setVisibility(View.VISIBLE);

			String title = KcUserConfig.getDataString(mContext,
					"friend_title");
			if (title != null && title.length() > 0) {
				makeMoneyTitle.setText(KcUserConfig.getDataString(mContext,
						"friend_title"));
			}

			String prompt = KcUserConfig.getDataString(mContext,
					"friend_promot");
			if (prompt != null && prompt.length() > 0) {
				makeMoneyPrompt
						.setText(Html.fromHtml(KcUserConfig.getDataString(
								mContext, "friend_promot")));
			}
		}
	}

	/**
	 * 设置钻石会员中心布局的显示和隐藏
	 */
	public void moreVIPLayout() {
		// The VIP row shows only for a case-insensitive "yes"; its description is rendered as
		// HTML.
		if (KcUserConfig.getDataString(mContext,
				"vip_center_onshow").equalsIgnoreCase("yes")) {// yes
																				// or
																				// no
			mMoreVIPLayout.setVisibility(View.VISIBLE);
			mMoreVIPLineLayout.setVisibility(View.VISIBLE);
			mMoreVIPInfo.setText(KcUserConfig.getDataString(mContext,
					"vip_center_info"));
			mMoreVIPDesc.setText(Html.fromHtml(KcUserConfig.getDataString(
					mContext, "vip_center_desc")));

		} else {
			mMoreVIPLayout.setVisibility(View.GONE);
			mMoreVIPLineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置游戏广告专区布局的显示和隐藏
	 */
	public void setLayoutDisplay() {

		// The game-ad row shows only when jzmob_switch is a case-insensitive "true"; its content
		// is rendered as HTML.
		if (KcUserConfig.getDataString(mContext, "jzmob_switch")
				.equalsIgnoreCase("true")) {// true or false
			mMore_yx_sdkLayout.setVisibility(View.VISIBLE);
			mMore_yx_sdk_lineLayout.setVisibility(View.VISIBLE);
			mMore_yx_sdkInfoTv.setText(KcUserConfig.getDataString(mContext,
					"jzmob_info"));
			mMore_yx_sdkContentTv.setText(Html.fromHtml(KcUserConfig
					.getDataString(mContext, "jzmob_content")));

		} else {
			mMore_yx_sdkLayout.setVisibility(View.GONE);
			mMore_yx_sdk_lineLayout.setVisibility(View.GONE);
		}
	}

	public void displayNewsLayout() {
		// This comparison is case-sensitive, unlike the other rows: only the exact lowercase "y"
		// shows the news row.
		if (KcUserConfig.getDataString(mContext,
				"NEWS_display").equals("y")) {
			mmore_phoenix_newsLayout.setVisibility(View.VISIBLE);
			mmore_news_title.setText(KcUserConfig.getDataString(mContext,
					"NEWS_bsubject"));
			mmore_news_content.setText(KcUserConfig.getDataString(mContext,
					"NEWS_ssubject"));
		} else {
			mmore_phoenix_newsLayout.setVisibility(View.GONE);
		}

		setLayoutDisplay();
	}

	private void getNewsUrl(Bundle bundle) {

		// Any earlier kcBroadcastReceiver is removed before a new one is made, so only one
		// listener is active at a time. It listens for the same action string the request bundle
		// carries, which is how handleKcBroadcast tells the two replies apart.
		unregisterKcBroadcast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.getnews");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The backup badge shows how many more contacts exist locally than on the server, e.g. 120
		// local and 100 server gives "20". A zero or negative difference hides it.
		int baknum = KcUserConfig.getDataInt(mContext,
				"ContactLocalNum")
				- KcUserConfig.getDataInt(mContext,
						"ContactServerNum");

		if (baknum > 0) {
			mBackupPromptButton.setText("" + baknum);
			mBackupPromptButton.setVisibility(View.VISIBLE);
		} else {
			mBackupPromptButton.setVisibility(View.GONE);
		}

		// Re-running these on every resume picks up config and notice changes made while other
		// screens were in front.
		loadNoticeNum();
		displayNewsLayout();
	}

	/**
	 * 上传签到信息的操作
	 */
	private void upsignininformation() {
		loadProgressDialog("正在进入,请稍候...");

		String acount = KcUserConfig.getDataString(mContext,
				"PREFS_ID_OF_KC");
		String pwd = KcUserConfig.getDataString(mContext,
				"PREFS_PASSWORD_OF_KC");
		// The password is sent only as its MD5 hash, and the sign is the MD5 of the account with a
		// fixed suffix appended.
		pwd = KcMd5.md5(pwd);
		String gSign = acount + "YOUR_SIGN_SALT";
		gSign = KcMd5.md5(gSign);

		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.sign_in_front");
		bundle.putString("uid", acount);
		bundle.putString("pwd", pwd);
		bundle.putString("sign", gSign);
		UpSignin(bundle);
	}

	public void UpSignin(Bundle bundle) {

		// Follows the same register-then-start order as getNewsUrl, so the receiver is in place
		// before the service can reply.
		unregisterKcBroadcast();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.sign_in_front");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);

		Intent intent = new Intent(this, KcCoreService.class);
		intent.putExtras(bundle);
		startService(intent);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String action = intent.getAction();
		String signStr = intent.getStringExtra("msg");
		// One message is always sent at the end, whatever the outcome, so the progress dialog is
		// dismissed even when the reply cannot be parsed.
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (action.equals("com.kc.getnews")) {

			try {
				JSONObject kcMsgJSON = new JSONObject(signStr);
				String result = kcMsgJSON.getString("result"); // 0 请求成功
				// A result of "0" opens the returned ad_url in KcHtmlActivity with the news title;
				// any other result sends the server's reason as a failure toast.
				if (result.equals("0")) {

					Intent gonewsActivityintent = new Intent();
					gonewsActivityintent.putExtra("flag", "false");
					gonewsActivityintent.putExtra("url",
							kcMsgJSON.getString("ad_url"));
					gonewsActivityintent.putExtra("title",
							KcUserConfig.getDataString(mContext,
									"NEWS_bsubject"));
					gonewsActivityintent.setClass(mContext,
							KcHtmlActivity.class);
					startActivity(gonewsActivityintent);
				} else {
					String reason = kcMsgJSON.getString("reason");
					bundle.putString("msgString", reason);
					message.what = MSG_ID_Signin_front_Fail_Message;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putString("msgString", "获取失败,请稍后再试！");
				message.what = MSG_ID_Signin_front_Fail_Message;
			}

		} else if (action.equals("com.kc.logic.sign_in_front")) {
			try {
				JSONObject kcSign = new JSONObject(signStr);
				String signResult = kcSign.getString("result");
				Log.i(TAG, "signResult= " + signResult);
				// Records the round-trip time in milliseconds from the tap, e.g. a reply 850 ms
				// after startTime records 850.
				Resource.appendJsonAction(2124,
						System.currentTimeMillis() - startTime);
				if (signResult.equals("0")) {
					try {
						// sign_header, sign_explain and sign_mode are each read in their own try
						// block, so a missing key skips only that value, and the success message
						// is still sent.
						signResult = kcSign.getString("sign_header");
					} catch (Exception e) {
						e.printStackTrace();
						signResult = null;
					}
					if (signResult != null) {
						sign_header = signResult;
						KcUserConfig.setData(mContext,
								"sign_header", sign_header);
						Log.i(TAG, "sign_header = " + sign_header);
						Log.i(TAG, "KcUserConfig.JKey_sign_header = "
								+ "sign_header");
					}

					try {
						signResult = kcSign.getString("sign_explain");
						if (signResult != null) {
							sign_explain = signResult;
							KcUserConfig.setData(mContext,
									"sign_explain",
									sign_explain);
							Log.i(TAG, "sign_explain = " + sign_explain);
							Log.i(TAG, "KcUserConfig.JKey_sign_explain = "
									+ "sign_explain");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						signResult = kcSign.getString("sign_mode");
						if (signResult != null) {
							sign_mode = signResult;
							KcUserConfig.setData(mContext,
									"sign_mode", sign_mode);
							Log.i(TAG, "sign_mode = " + sign_mode);
							Log.i(TAG, "Resource.sign_mode = " + "sign_mode");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					message.what = MSG_ID_Signin_front_Success_Message;
				} else {
					// The server's reason replaces msgString when present; otherwise the last
					// stored text is shown.
					try {
						signResult = kcSign.getString("reason");
					} catch (JSONException e) {
						e.printStackTrace();
						signResult = null;
					}
					if (signResult != null) {
						msgString = signResult;
						Log.i(TAG, "msgString = " + msgString);
					}
					bundle.putString("msgString", msgString);
					message.what = MSG_ID_Signin_front_Fail_Message;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The same text as the msgString default is used when the reply cannot be parsed
				// at all.
				bundle.putString("msgString", "亲，签到人数过多，请稍后再试！");
				message.what = MSG_ID_Signin_front_Fail_Message;
			}
		}
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Every reply from either request passes here, so the dialog opened by the click handlers
		// is closed in all cases before the switch.
		dismissProgressDialog();
		switch (msg.what) {
		// After a successful sign-in the sign-in screen opens and today's date is saved as
		// InstallFirstTime. The sign-in click handler compares against this date, so later taps on
		// the same day skip the upload.
		case MSG_ID_Signin_front_Success_Message:

			Intent accountsingin = new Intent(mContext,
					KcSigninFirstActivity.class);
			startActivity(accountsingin);

			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String installFirstTime = KcUserConfig.getDataString(this,
					"InstallFirstTime");
			installFirstTime = formatter.format(curDate);
			KcUserConfig.setData(this, "InstallFirstTime",
					installFirstTime);

			break;
		case MSG_ID_Signin_front_Fail_Message:
			mToast.show(msg.getData().getString("msgString"),
					Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key never falls through to the default handling: it posts the usage statistics
		// and closes all tracked activities, and returns true.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			KcUtil.PostCountAction(mContext);// 后台统计记录本次操作

			KcApplication.getInstance().exit();// 关闭所有开启的Activity
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every open, so only the single exit item with id 1 ever appears.
		menu.clear();
		menu.add(0, 1, 0, "退出").setIcon(R.drawable.menu_exit);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// The exit is confirmed in a dialog; OK does the same as the back key, and cancel only
			// closes the dialog.
			new CustomDialog.Builder(mContext)
					.setTitle(R.string.exit_alter)
					.setMessage(
							"您确定要退出"
									+ DfineAction.product
									+ "网络电话吗？")
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int arg1) {

									KcUtil.PostCountAction(mContext);// 后台统计记录本次操作

									KcApplication.getInstance().exit();// 关闭所有开启的Activity

								}
							}).setNegativeButton(R.string.cancel, null)
					.create().show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
