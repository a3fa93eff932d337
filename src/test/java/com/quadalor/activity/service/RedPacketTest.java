/*
 * Robolectric tests for KcRedPacketShareActivity, the red-packet sharing screen. setUp waits for
 * the core service's first contacts refresh, then fills the static KcCoreService contact lists
 * with five contacts; tearDown clears them because static lists outlive the test. account()
 * creates an account on the stub server and sets its share fund, count and expiry, which the
 * screen fetches after opening. Tests wait for the share button to become enabled, click it, and
 * check labels, toasts and the SMS text the server records per phone number.
 */
package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.R;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// the service's first contacts load (no contacts provider here) is done before the test's own
		host.until(() -> shadowOf(host.app).getBroadcastIntents().stream()
				.anyMatch(i -> DfineAction.REFERSHLISTACTION.equals(i.getAction())));
		for (int i = 1; i <= 5; i++) {
			KcContactItem item = new KcContactItem();
			item.mContactId = String.valueOf(i);
			item.mContactName = "好友" + i;
			// Appending 1 to 5 gives each contact a distinct phone number, which selected() and
			// the assertions rely on.
			item.mContactPhoneNumber = "1380000000" + i;
			KcCoreService.CONTACTLIST.add(item);
		}
		// Both lists hold the same item objects, so a selection flag set through one is seen
		// through the other.
		KcCoreService.ACTIVITY_CONTACTLIST.addAll(KcCoreService.CONTACTLIST);
	}

	@After
	public void tearDown() {
		KcCoreService.CONTACTLIST.clear();
		KcCoreService.ACTIVITY_CONTACTLIST.clear();
		host.stop();
	}

	private ProviderServer.Account account(int fund, int num, String valid) throws Exception {
		ProviderServer.Account a = host.server.accounts.get(host.account("13912345678"));
		// The fund is held in hundredths. For example, 1250 is shown as 12.5 in the balance label.
		a.shareFund = fund;
		a.shareNum = num;
		a.shareValid = valid;
		return a;
	}

	private static KcRedPacketShareActivity open() {
		return Robolectric.buildActivity(KcRedPacketShareActivity.class).setup().get();
	}

	private static String text(KcRedPacketShareActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The phone numbers in the selected-contacts list. */
	private static List<String> selected(KcRedPacketShareActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.redpack_sel_con_list);
		List<String> phones = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convertView makes the adapter build a fresh row for every index.
			View row = list.getAdapter().getView(i, null, list);
			phones.add(((TextView) row.findViewById(R.id.sel_con_phone)).getText().toString());
		}
		return phones;
	}

	@Test
	public void threePreselectedBalanceShownSharingLowersTheCountUntilNoneLeft() throws Exception {
		// Three of the five contacts start preselected, and the test checks that their phone
		// numbers are distinct.
		account(1250, 3, "2030-06-30 23:59:59");
		KcRedPacketShareActivity screen = open();
		assertEquals("分享红包", text(screen, R.id.title_text));
		assertEquals(screen.getString(R.string.redpack_share_prompt), text(screen, R.id.red_pack_pro));
		List<String> phones = selected(screen);
		assertEquals(3, new HashSet<String>(phones).size());
		assertEquals("已选择3位联系人", text(screen, R.id.redpack_sel_con_title));
		Button share = (Button) screen.findViewById(R.id.share_btn);
		// The share button is enabled only after the balance reply arrives, so the test waits for
		// it.
		host.until(share::isEnabled);
		assertEquals("红包基金：12.5元，可分享：3人", text(screen, R.id.red_pack_info));
		assertEquals("红包有效期：2030-06-30", text(screen, R.id.red_pack_valid_date));

		share.performClick();
		// Sharing with three people uses the whole count of 3, so the label reads 0, the button
		// turns off and the selection area hides. Every selected number must have received the
		// share SMS.
		host.until(() -> !share.isEnabled());
		assertEquals("红包基金：12.5元，可分享：0人", text(screen, R.id.red_pack_info));
		assertEquals(View.GONE, screen.findViewById(R.id.redpack_sel_layout).getVisibility());
		for (String phone : phones) {
			assertEquals("13912345678送您一个红包", host.server.sms.get(phone));
		}
		assertEquals(screen.getString(R.string.redpack_share_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validDateWithoutATimeIsShownWhole() throws Exception {
		// A date with no time part is shown as stored, while a time part is dropped, as the
		// previous test shows.
		account(1250, 3, "2030-06-30");
		KcRedPacketShareActivity screen = open();
		host.until(screen.findViewById(R.id.share_btn)::isEnabled);
		assertEquals("红包有效期：2030-06-30", text(screen, R.id.red_pack_valid_date));
	}

	@Test
	public void sharingWithMoreThanTheCountShowsTheReasonAndKeepsIt() throws Exception {
		// Three contacts are selected but only 2 shares are allowed, so the server refuses. The
		// count stays 2, and no selected contact receives an SMS.
		ProviderServer.Account a = account(500, 2, "2030-06-30 23:59:59");
		KcRedPacketShareActivity screen = open();
		Button share = (Button) screen.findViewById(R.id.share_btn);
		host.until(share::isEnabled);
		share.performClick();
		host.until(() -> "可分享人数不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, a.shareNum);
		assertEquals(Set.of("13912345678"), host.server.sms.keySet());
	}

	@Test
	public void refusedBalanceShowsTheReasonAndDisablesSharing() {
		// No account is set up, so the balance request is refused and sharing stays disabled.
		KcRedPacketShareActivity screen = open();
		host.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.findViewById(R.id.share_btn).isEnabled());
	}

	@Test
	public void fewContactsAllSelectedConfiguredPromptAndBanner() throws Exception {
		// Removing from the highest index down keeps the lower indices valid and leaves the first
		// two contacts. With fewer than three contacts, all of them are selected.
		KcCoreService.CONTACTLIST.remove(4);
		KcCoreService.CONTACTLIST.remove(3);
		KcCoreService.CONTACTLIST.remove(2);
		KcUserConfig.setData(host.app, "JKEY_REDPACKETSHARE_TITLE", "红包大放送");
		// Two comma-separated images become two children of a flipping banner. An empty value
		// hides the banner.
		KcUserConfig.setData(host.app, "JKEY_AD_CONFIG_303401", "file:///ad1.png,file:///ad2.png");
		KcRedPacketShareActivity screen = open();
		assertEquals(List.of("13800000001", "13800000002"), selected(screen));
		assertEquals("红包大放送", text(screen, R.id.red_pack_pro));
		ViewFlipper banner = (ViewFlipper) screen.findViewById(R.id.slid_title);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, banner.getChildCount());
		assertTrue(banner.isFlipping());
		KcUserConfig.setData(host.app, "JKEY_AD_CONFIG_303401", "");
		assertEquals(View.GONE, open().findViewById(R.id.slid_title).getVisibility());
	}

	@Test
	public void firstVisitTipOnceLaterClosesTheScreenShareNowStays() {
		KcRedPacketShareActivity screen = open();
		// On the first visit, the tip is the first dialog shown. Its message carries a top
		// drawable, since index 1 of the compound drawables is the top one.
		Dialog tip = ShadowDialog.getShownDialogs().get(0);
		assertEquals("分享红包", ((TextView) tip.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals(screen.getString(R.string.redpack_share_dialog_text),
				((TextView) tip.findViewById(R.id.message)).getText().toString());
		assertTrue(((TextView) tip.findViewById(R.id.message)).getCompoundDrawables()[1] != null);
		// Choosing later closes the tip and the whole screen.
		tip.findViewById(R.id.negativeButton).performClick();
		assertFalse(tip.isShowing());
		assertTrue(screen.isFinishing());

		// reset clears the recorded dialogs. The reopened screen then shows only its progress
		// dialog, which proves the tip is shown only once.
		ShadowDialog.reset();
		screen = open();
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // the progress dialog only

		// Setting the first-visit flag back to true brings the tip back. It sits at index 1, after
		// the progress dialog; confirming it closes the tip and keeps the screen open.
		KcUserConfig.setData(host.app, "First_Enter_RedPack_Share", true);
		screen = open();
		tip = ShadowDialog.getShownDialogs().get(1);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		tip.findViewById(R.id.positiveButton).performClick();
		assertFalse(tip.isShowing());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void chooseAgainInThePicker() {
		KcRedPacketShareActivity screen = open();
		screen.findViewById(R.id.anew_select_btn).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(picker).getView();
		assertEquals(3, KcCoreService.CONTACTLIST.stream().filter(c -> c.isSelect).count());
		for (int i = 0; i < 5; i++) {
			KcContactItem item = KcCoreService.CONTACTLIST.get(i);
			// A row is clicked only when its selection differs from the target of rows 0 and 4, so
			// each click toggles it to the wanted state.
			if (item.isSelect != (i == 0 || i == 4)) {
				list.getAdapter().getView(i, null, list).performClick();
			}
		}
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The selected list is updated by a step posted to the main looper, so the looper is run
		// before the list is read.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("13800000001", "13800000005"), selected(screen));
		assertEquals("已选择2位联系人", text(screen, R.id.redpack_sel_con_title));
	}

	@Test
	public void rulesShown() {
		KcRedPacketShareActivity screen = open();
		// The bonus label opens a dialog whose message is the rules text.
		screen.findViewById(R.id.redpack_bonus_tv).performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.redpack_bonus_rules),
				((TextView) rules.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void sendScreenOpens() {
		// The send screen only needs to open without finishing.
		assertFalse(Robolectric.buildActivity(KcRedPacketSendActivity.class).setup().get().isFinishing());
	}
}
