/*
 * Robolectric tests for the More tab screen, KcMoreActivity, and the screens its rows open. more()
 * builds KC2011, takes the Intent behind its more tab, and keeps the controller so a test can
 * pause and resume that same screen. started() waits for the next started activity, checks its
 * class and returns its Intent so the test can build that screen. toast() waits for a given toast
 * text. Most tests store KcUserConfig keys and an account before building the screen, because the
 * screen reads them when created. Each then clicks a row and follows either the started Intent or
 * the toast that explains a refusal.
 */
package com.jalveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.KC2011;
import com.jalveto.KcHtmlActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.contacts.KcContactsListActivity;
import com.jalveto.recommend.KcMakeMoneyActivity;
import com.jalveto.service.KcBakContactActivity;
import com.jalveto.service.KcFavourableActivity;
import com.jalveto.service.KcLoginActivity;
import com.jalveto.service.KcNoticeMsgActivity;
import com.jalveto.service.KcSettingActivity;
import com.jalveto.service.KcSigninFirstActivity;
import com.jalveto.service.NoticeTest;
import com.jalveto.view.KcServiceInfoActivity;
import com.jalveto.weibo.WeiboActivity;
import com.jzmob.appshop.views.JZADTabActivity;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private Host host;
	/**
	 * Set by more(). The backup test reaches it as this.more, because its local variable named
	 * more hides the field.
	 */
	private ActivityController<KcMoreActivity> more;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** The screen of KC2011's More tab. */
	private KcMoreActivity more() {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		// Taking the Intent from KC2011's more tab gives the screen the same extras the app itself
		// passes.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("more")).getContentAsIntent();
		more = Robolectric.buildActivity(KcMoreActivity.class, tab).setup();
		return more.get();
	}

	private Intent started(Class<?> screen) {
		// Starts can follow a server reply on another thread, so this polls before reading.
		// getNextStartedActivity then consumes the entry, so successive calls see successive
		// starts.
		host.until(() -> shadowOf(host.app).peekNextStartedActivity() != null);
		Intent next = shadowOf(host.app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void toast(String text) {
		// Only the latest toast is compared, so a later toast with different text keeps the wait
		// going.
		host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tariffRowOpensTheTariffPage() {
		// The favourable page loads the URL stored under this key into its WebView.
		KcUserConfig.setData(host.app, "jkey_url_tariff", "http://127.0.0.1/tariff");
		more().findViewById(R.id.more_favourate_id).performClick();
		KcFavourableActivity page = Robolectric.buildActivity(KcFavourableActivity.class,
				started(KcFavourableActivity.class)).setup().get();
		assertEquals("http://127.0.0.1/tariff",
				shadowOf((WebView) page.findViewById(R.id.html_webview)).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkTheRowSaysSo() {
		KcMoreActivity more = more();
		// Clearing the active network info makes the screen see no connection. The backup row then
		// shows the no-network toast and starts nothing.
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		more.findViewById(R.id.more_backup_contact_id).performClick();
		assertEquals(more.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(host.app).getNextStartedActivity());
	}

	@Test
	public void noticeBadgeAndTitleFollowTheStore() {
		KcCoreService.addNotice(host.app, NoticeTest.notice("n1", "m1", "1", "已读的通知"));
		// Of the two notices, only the one added with 0 is counted on the badge. Its 16-character
		// text appears as a 14-character title.
		KcCoreService.addNotice(host.app, NoticeTest.notice("n2", "m2", "0", "一二三四五六七八九十一二三四五六"));
		KcMoreActivity more = more();
		TextView badge = (TextView) more.findViewById(R.id.notice_prompt_id);
		assertEquals("1", badge.getText().toString());
		assertEquals("一二三四五六七八九十一二三四", text(more, R.id.more_notice_title));
		// Marking n2 leaves no unread notice, so the badge hides and the title switches to the
		// empty text. The update lands after the call returns, so the test polls.
		KcCoreService.updateNotice(host.app, "n2");
		host.until(() -> badge.getVisibility() == View.GONE);
		assertEquals("目前暂无未读系统消息", text(more, R.id.more_notice_title));
		more.findViewById(R.id.more_notice_id).performClick();
		started(KcNoticeMsgActivity.class);
	}

	@Test
	public void signInOncePerDayShowsTheTextsAndARefusalItsReason() throws Exception {
		KcUserConfig.setData(host.app, "sign_onshow", "y");
		String uid = host.account("13800000004");
		KcMoreActivity more = more();
		more.findViewById(R.id.more_signin_id).performClick();
		KcSigninFirstActivity signed = Robolectric.buildActivity(KcSigninFirstActivity.class,
				started(KcSigninFirstActivity.class)).setup().get();
		assertEquals("签到成功", text(signed, R.id.signin_header));
		assertEquals("这是您的第1次签到", text(signed, R.id.signin_explain));
		// The server record ends with a count of 1, which shows that the second click on the same
		// day started the screen without a second request.
		more.findViewById(R.id.more_signin_id).performClick(); // the same day: no request
		started(KcSigninFirstActivity.class);
		assertTrue(host.server.signins.get(uid).endsWith(" 1"));
		KcUserConfig.setData(host.app, "InstallFirstTime", ""); // as on another phone
		// With the local record cleared, the click reaches the server, and its refusal text comes
		// back as a toast.
		more.findViewById(R.id.more_signin_id).performClick();
		toast("您今天已经签到过了，明天再来吧！");
	}

	@Test
	public void makeMoneyShowsTheFriendTexts() throws Exception {
		KcUserConfig.setData(host.app, "friend_title", "推荐有礼");
		// The stored value holds HTML tags, and the expected label has none, so the screen renders
		// these keys as HTML.
		KcUserConfig.setData(host.app, "friend_promot", "<b>推荐就送话费</b>");
		KcUserConfig.setData(host.app, "friend_headline", "邀请好友一起用");
		KcUserConfig.setData(host.app, "friend_detail", "<b>每推荐一位送1元</b>");
		host.account("13800000005");
		KcMoreActivity more = more();
		assertEquals("推荐有礼", text(more, R.id.makemoney_title_id));
		assertEquals("推荐就送话费", text(more, R.id.makemoney_prompt_id));
		more.findViewById(R.id.more_makemoeny_id).performClick();
		KcMakeMoneyActivity screen = Robolectric.buildActivity(KcMakeMoneyActivity.class,
				started(KcMakeMoneyActivity.class)).setup().get();
		assertEquals("推荐有礼", text(screen, R.id.title_text));
		assertEquals("邀请好友一起用", text(screen, R.id.make_money_headline));
		assertEquals("每推荐一位送1元", text(screen, R.id.make_money_detail));
	}

	@Test
	public void backupThenRestoreAddsTheNumbersThePhoneLost() throws Exception {
		// The stub provider is registered under the contacts authority, so the app's contact
		// queries see the three rows added here. add returns the contact id that is used later to
		// delete rows.
		ContactsProvider phone = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		long zhang = phone.add("张三", null, "13900000001");
		phone.add("李四", null, "13900000002");
		long wang = phone.add("王五", null, "13900000003");
		host.account("13800000006");
		KcMoreActivity more = more();
		more.findViewById(R.id.more_backup_contact_id).performClick();
		KcBakContactActivity bak = Robolectric.buildActivity(KcBakContactActivity.class,
				started(KcBakContactActivity.class)).setup().get();
		// Pausing and resuming makes the More screen recount. Its badge then shows all 3 phone
		// contacts as not yet backed up.
		this.more.pause().resume();
		assertEquals("3", ((TextView) more.findViewById(R.id.backup_prompt_id)).getText().toString());

		bak.findViewById(R.id.bak_contact_backup).performClick();
		// The backup finishes in the background. The test waits until the stored server count
		// reaches 3, and a backup time must also be saved. After that, the badge is hidden.
		host.until(() -> KcUserConfig.getDataInt(host.app, "ContactServerNum") == 3);
		assertTrue(KcUserConfig.getDataString(host.app, "ContactBakTime").length() > 0);
		this.more.pause().resume();
		assertEquals(View.GONE, more.findViewById(R.id.backup_prompt_id).getVisibility());

		// Deleting two of the three contacts stands for the numbers the phone lost.
		KcUtil.deleteContactByContactId(host.app, new ArrayList<String>(Arrays.asList("" + zhang, "" + wang)));
		ListView list = (ListView) Robolectric.buildActivity(KcContactsListActivity.class).setup().get()
				.findViewById(R.id.contacts_list);
		host.until(() -> list.getAdapter().getCount() == 2); // 李四 and the invite row
		bak.findViewById(R.id.bak_contact_renew).performClick();
		// Restore brings back the 2 lost numbers. With the remaining contact and the invite row,
		// the list grows to 4.
		host.until(() -> list.getAdapter().getCount() == 4);
		List<String> shown = new ArrayList<String>();
		// Only the first three rows are contacts; the invite row is skipped.
		for (int i = 0; i < 3; i++) {
			KcContactItem item = (KcContactItem) list.getAdapter().getItem(i);
			shown.add(item.mContactName + " " + item.mContactPhoneNumber);
		}
		assertEquals("[李四 13900000002, 王五 13900000003, 张三 13900000001]", shown.toString());
		String info = text(bak, R.id.bak_contact_info);
		// After restore, both the phone count and the server count read 3.
		assertTrue(info, info.startsWith("手机联系人号码：3\n服务器联系人号码：3\n"));
	}

	@Test
	public void restoreWithoutBackupShowsTheReason() throws Exception {
		host.account("13800000007");
		// The screen is opened directly for an account that has no backup, so restore yields the
		// server's reason as a toast.
		KcBakContactActivity bak = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
		bak.findViewById(R.id.bak_contact_renew).performClick();
		toast("服务器上没有您备份的联系人");
	}

	@Test
	public void adWallDialogOncePerDay() throws Exception {
		KcUserConfig.setData(host.app, "jzmob_switch", "true");
		host.account("13800000008");
		KcMoreActivity more = more();
		// Each pass expects exactly one new dialog. The first click shows it and confirming starts
		// the wall; a second click on the same day goes straight to the wall without another
		// dialog.
		for (String day : new String[] { "first", "next" }) {
			int dialogs = ShadowDialog.getShownDialogs().size();
			more.findViewById(R.id.more_yx_sdk).performClick();
			assertEquals(day, dialogs + 1, ShadowDialog.getShownDialogs().size());
			assertEquals(more.getString(R.string.yxsdk_title),
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			started(JZADTabActivity.class);
			more.findViewById(R.id.more_yx_sdk).performClick(); // the same day: straight to the wall
			assertEquals(day, dialogs + 1, ShadowDialog.getShownDialogs().size());
			started(JZADTabActivity.class);
			// Storing an earlier first-shown day makes the next pass count as a new day, so the
			// dialog must appear once more.
			KcUserConfig.setData(host.app, "jzmob_firsttime", "2000-01-01"); // a day later
		}
	}

	@Test
	public void newsRowOpensTheServersNewsPage() throws Exception {
		KcUserConfig.setData(host.app, "NEWS_display", "y");
		KcUserConfig.setData(host.app, "NEWS_bsubject", "今日新闻");
		KcUserConfig.setData(host.app, "NEWS_type", "2");
		host.account("13800000009");
		more().findViewById(R.id.more_phoenix_news).performClick();
		Intent next = started(KcHtmlActivity.class);
		// The stored NEWS_type value ends up as the type query of the news URL. The flag extra is
		// false here, unlike the true of the VIP page.
		assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/news/page?type=2"));
		assertEquals("false", next.getStringExtra("flag"));
		KcHtmlActivity page = Robolectric.buildActivity(KcHtmlActivity.class, next).setup().get();
		assertEquals("今日新闻", text(page, R.id.title_text));
		assertEquals(next.getStringExtra("url"),
				shadowOf((WebView) page.findViewById(R.id.html_webview)).getLastLoadedUrl());
	}

	@Test
	public void newsRefusalShowsTheReason() {
		KcUserConfig.setData(host.app, "NEWS_display", "y");
		// No account is created, so the server refuses and its reason appears as a toast.
		more().findViewById(R.id.more_phoenix_news).performClick();
		toast("账号不存在");
	}

	@Test
	public void vipRowOpensTheVipCentre() throws Exception {
		KcUserConfig.setData(host.app, "vip_center_onshow", "yes");
		KcUserConfig.setData(host.app, "vip_center_url", "http://127.0.0.1/vip");
		host.account("13800000010");
		more().findViewById(R.id.more_vip_id).performClick();
		// The VIP row passes the stored URL through unchanged, with a fixed title and flag true.
		Intent next = started(KcHtmlActivity.class);
		assertEquals("http://127.0.0.1/vip", next.getStringExtra("url"));
		assertEquals("VIP会员中心", next.getStringExtra("title"));
		assertEquals("true", next.getStringExtra("flag"));
	}

	@Test
	public void shareHandsTheTextToTheShareSheet() {
		more().findViewById(R.id.more_share_id).performClick();
		WeiboActivity share = Robolectric.buildActivity(WeiboActivity.class, started(WeiboActivity.class)).setup()
				.get();
		assertEquals(DfineAction.WEIBO_SHARE_CONTENT, text(share, R.id.weibo_content));
		assertEquals(share.getString(R.string.weibo_award_text), text(share, R.id.weibo_award));
		share.findViewById(R.id.weibo_share).performClick();
		// The share button wraps an ACTION_SEND Intent carrying the share text inside a chooser.
		Intent chooser = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(DfineAction.WEIBO_SHARE_CONTENT, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsOpensLoginRegisterAndClientInformation() {
		more().findViewById(R.id.title_right_btn).performClick();
		KcSettingActivity settings = Robolectric.buildActivity(KcSettingActivity.class,
				started(KcSettingActivity.class)).setup().get();
		settings.findViewById(R.id.setting_login).performClick();
		started(KcLoginActivity.class);
		settings.findViewById(R.id.setting_register).performClick();
		started(com.quadalor.activity.service.KcRegisterActivity.class);
		settings.findViewById(R.id.setting_service_info).performClick();
		// The info text is checked for the version, the channel from DfineAction.invite and the
		// server prefix stored in KcUserConfig.
		String info = text(Robolectric.buildActivity(KcServiceInfoActivity.class,
				started(KcServiceInfoActivity.class)).setup().get(), R.id.servce_info);
		assertTrue(info, info.contains("V:3.7.3\n"));
		assertTrue(info, info.contains("当前渠道号:" + DfineAction.invite + "\n"));
		assertTrue(info, info.contains("当前服务器地址:" + KcUserConfig.getDataString(host.app, "DfineUri_prefix")));
	}

	@Test
	public void backKeyReportsTheActionsAndLeaves() throws Exception {
		String uid = host.account("13800000011");
		KcMoreActivity more = more();
		// onKeyDown is called directly. The screen finishes at once, and the action report reaches
		// the server later under the account's uid.
		more.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(more.isFinishing());
		host.until(() -> host.server.actions.containsKey(uid));
	}

	@Test
	public void menuExitAsksFirst() {
		KcMoreActivity more = more();
		// Menu item 1 only opens a confirmation dialog. The screen finishes only after that
		// dialog's positive button is clicked.
		more.onOptionsItemSelected(new RoboMenuItem(1));
		assertFalse(more.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(more.isFinishing());
	}
}
