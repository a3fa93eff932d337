/*
 * Robolectric tests of the contacts tab, the T9 search, the no-match rows, contact and call log
 * details, and the SMS picker. They run against a ContactsProvider with three contacts and a local
 * Host. setUp clears static lists and the searchInput flag that outlive a test, fills the
 * provider, and waits until the core service has loaded all three contacts. The helpers build rows
 * through the adapter and read their names and texts; search types digits and waits for fresh
 * results.
 */
package com.jalveto.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.KC2011;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.RealTabs;
import com.jalveto.phone.CallTest;
import com.jalveto.recommend.KcMakeMoneyActivity;
import com.jalveto.recommend.KcSmsActivity;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
		RealTabs.RealTabContent.class })
public class ContactsTest {
	private Host host;
	private ContactsProvider phone;

	@Before
	public void setUp() throws Exception {
		// These static lists outlive each test; without clearing them, the size waits below would
		// pass early or never end.
		KcCoreService.CONTACTLIST.clear();
		Resource.SEARCH_LIST.clear();
		KcContactsListActivity.searchInput = false;
		phone = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		phone.add("张三", null, "13912345678");
		// The dashes are dropped when the app lists this number, so the details intent carries
		// 13800131234.
		phone.add("李小龙", null, "138-0013-1234", "01088886666");
		// Only Tom Lee has a photo (an 8x8 bitmap as bytes), so only his row shows a bitmap
		// background.
		phone.add("Tom Lee", KcUtil.Bitmap2Bytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), "13520001111");
		host = new Host();
		// Waits until the core service's contact list holds the provider's three contacts.
		host.until(() -> KcCoreService.CONTACTLIST.size() == 3);
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private KcContactsListActivity tab() {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		main.getTabHost().setCurrentTab(1);
		// The tab's activity comes from RealTabContent's map under the id "contacts".
		return (KcContactsListActivity) main.getLocalActivityManager().getActivity("contacts");
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row from the adapter rather than using the one on screen; clicks on it
		// reach whatever listeners getView set.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((KcContactItem) list.getAdapter().getItem(i)).mContactName);
		}
		return names;
	}

	private ListView search(KcContactsListActivity tab, String digits) {
		// Cleared first, so the wait sees the results for these digits and not those of the
		// previous search.
		Resource.SEARCH_LIST.clear();
		((EditText) tab.findViewById(R.id.contacts_search)).setText(digits);
		host.until(() -> !Resource.SEARCH_LIST.isEmpty());
		return (ListView) tab.findViewById(R.id.contacts_list);
	}

	@Test
	public void tabListsContactsWithAvatarsAndInviteRowAndOpensDetails() {
		ListView list = (ListView) tab().findViewById(R.id.contacts_list);
		// Rows run 李小龙, Tom Lee, 张三, then the invite row at position 3.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("李小龙", text(row(list, 0), R.id.content));
		// A contact without a photo shows the first character of its name in the avatar view.
		assertEquals("李", text(row(list, 0), R.id.contact_imgview));
		assertTrue(row(list, 1).findViewById(R.id.contact_imgview).getBackground() instanceof BitmapDrawable);
		row(list, 3).findViewById(R.id.yqhy_button).performClick();
		assertEquals(KcMakeMoneyActivity.class.getName(),
				shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
		row(list, 0).performClick();
		Intent details = shadowOf(host.app).getNextStartedActivity();
		// A contact with two numbers opens details with the NUMS and LOCALS lists; 张三, with a
		// single number, uses NUM and LOCAL instead.
		assertEquals("[13800131234, 01088886666]", details.getStringArrayListExtra("NUMS").toString());
		assertEquals("[北京, 北京]", details.getStringArrayListExtra("LOCALS").toString());
		row(list, 2).performClick();
		details = shadowOf(host.app).getNextStartedActivity();
		assertEquals("13912345678", details.getStringExtra("NUM"));
		assertEquals("上海", details.getStringExtra("LOCAL"));
	}

	@Test
	public void t9FindsByInitialsThenPinyinThenNumberInThatOrder() {
		KcContactsListActivity tab = tab();
		// Digits stand for keypad letters: the initials l, x, l of 李小龙 are 5, 9, 5.
		assertEquals("[李小龙]", names(search(tab, "595")).toString());
		// initials containing the digits, earlier match first
		assertEquals("[张三, 李小龙]", names(search(tab, "9")).toString());
		// pinyin only when the first digit is one of an initial's
		ListView list = search(tab, "9426");
		assertEquals("[张三, 李小龙]", names(list).toString());
		Spanned py = (Spanned) ((TextView) row(list, 0).findViewById(R.id.search_namepy_textview)).getText();
		ForegroundColorSpan mark = py.getSpans(0, py.length(), ForegroundColorSpan.class)[0];
		assertEquals("zhan", py.subSequence(py.getSpanStart(mark), py.getSpanEnd(mark)).toString());
		// No initial is on key 4, so "426" tries no pinyin and ends in the no-match rows.
		assertEquals(Resource.CREATE_CONTACT, names(search(tab, "426")).get(0));
		// Numbers match anywhere inside: 0001 lies in Tom Lee's 13520001111.
		assertEquals("[Tom Lee]", names(search(tab, "0001")).toString());
	}

	@Test
	public void noMatchOffersToCreateOrAddTheNumber() {
		ListView list = search(tab(), "5555");
		// No initials or number contain 5555, so only the create and add rows remain.
		assertEquals("[" + Resource.CREATE_CONTACT + ", " + Resource.ADD_CURRENT_CONTACT + "]", names(list).toString());
		row(list, 0).performClick();
		// Row 0 starts an insert of a new contact with the typed digits as its phone; row 1 starts
		// insert-or-edit to add them to an existing contact.
		Intent create = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, create.getAction());
		assertEquals("5555", create.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		row(list, 1).performClick();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, shadowOf(host.app).getNextStartedActivity().getAction());
	}

	private KcContactDetailsActivity details(int position) {
		ListView list = (ListView) tab().findViewById(R.id.contacts_list);
		row(list, position).performClick();
		return Robolectric.buildActivity(KcContactDetailsActivity.class, shadowOf(host.app).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void contactDetailsCallEditShortcutRecommendAndDelete() throws Exception {
		host.account("13800138000");
		// Opens 李小龙, whose second number row is 01088886666.
		KcContactDetailsActivity details = details(0);
		ListView numbers = (ListView) details.findViewById(R.id.contact_number);
		assertEquals("01088886666", text(row(numbers, 1), R.id.contact_number));
		// With an account stored, tapping a number row starts the call screen with that number as
		// called_num.
		row(numbers, 1).findViewById(R.id.contact_info).performClick();
		assertEquals("01088886666", shadowOf(host.app).getNextStartedActivity().getStringExtra("called_num"));
		details.findViewById(R.id.title_right_btn).performClick();
		assertEquals(Intent.ACTION_EDIT, shadowOf(host.app).getNextStartedActivity().getAction());
		details.findViewById(R.id.add_contact_shortcut).performClick();
		// The shortcut is a broadcast, and other broadcasts may come before it, so the last one is
		// taken.
		Intent shortcut = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
		assertEquals("李小龙", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		details.findViewById(R.id.contact_details_recommand).performClick();
		// Recommend uses the contact's first number, 13800131234.
		assertEquals("13800131234", shadowOf(host.app).getNextStartedActivity().getStringExtra("smscontact"));
		shadowOf(details).clickMenuItem(1);
		// Advancing the clock a second puts the confirm click apart in time from the menu click
		// that opened the dialog.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(details.isFinishing());
		// Deleting finishes the screen, and the core service's list drops from three contacts to
		// two.
		host.until(() -> KcCoreService.CONTACTLIST.size() == 2);
	}

	@Test
	public void contactDetailsWithoutANumberOpenWithNoRows() {
		KcContactDetailsActivity details = Robolectric.buildActivity(KcContactDetailsActivity.class,
				new Intent(host.app, KcContactDetailsActivity.class).putExtra("CONTACTID", "1").putExtra("NAME", "张三"))
				.setup().get();
		// With only an id and a name, there are no number rows, and recommend is hidden.
		assertEquals(0, ((ListView) details.findViewById(R.id.contact_number)).getAdapter().getCount());
		assertEquals(View.GONE, details.findViewById(R.id.contact_details_recommand).getVisibility());
	}

	@Test
	public void callLogDetailsShowHistoryExpandAndQueryTheBill() throws Exception {
		String uid = host.account("13800138000");
		for (int i = 0; i < 4; i++) {
			// Four calls to the same number form one group in callLogViewList; its first entry is
			// then changed to a direct call of 0.30.
			KcCoreService.addCallLog(host.app, CallTest.call("张三", "13912345678", "2"));
		}
		KcCoreService.callLogViewList.get(0).getFirst().directCall = 0;
		KcCoreService.callLogViewList.get(0).getFirst().callmoney = "0.30";
		KcContactDetailsActivity details = Robolectric.buildActivity(KcContactDetailsActivity.class,
				new Intent(host.app, KcContactDetailsActivity.class).putExtra("CONTACTDETAILS", false)).setup().get();
		ListView history = (ListView) details.findViewById(R.id.calllog_details_lstView);
		// At first the history shows three of the four calls; up_down expands it to all four.
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("直拨节省0.30元", text(row(history, 0), R.id.callmoney));
		assertEquals("回拨", text(row(history, 1), R.id.callmoney));
		details.findViewById(R.id.up_down).performClick();
		assertEquals(4, history.getAdapter().getCount());
		details.findViewById(R.id.title_right_btn).performClick();
		assertEquals(Intent.ACTION_EDIT, shadowOf(host.app).getNextStartedActivity().getAction());

		// The server's call list for this uid is what the bill query returns; the dialog shows
		// each call as time, two spaces, number and a line break.
		host.server.calls.put(uid, new ArrayList<String[]>());
		host.server.calls.get(uid).add(new String[] { "13912345678", "2026-01-02 10:00:00" });
		Spannable link = (Spannable) ((TextView) details.findViewById(R.id.callback_text)).getText();
		// Clicks the text's first link span directly, as a tap on it would.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(null);
		host.until(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("2026-01-02 10:00:00  13912345678\n",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
	}

	@Test
	public void callLogDetailsOfAnUnknownNumberAddsItWhenThePhoneHasNoContacts() {
		KcCoreService.CONTACTLIST.clear();
		KcCoreService.addCallLog(host.app, CallTest.call(null, "13800131234", "1"));
		KcContactDetailsActivity details = Robolectric.buildActivity(KcContactDetailsActivity.class,
				new Intent(host.app, KcContactDetailsActivity.class).putExtra("CONTACTDETAILS", false)).setup().get();
		details.findViewById(R.id.title_right_btn).performClick();
		Intent add = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, add.getAction());
		assertEquals("13800131234", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void smsPickerAfterASearchInTheTabChangesTheNumbersAndSendsTheRecommendation() {
		ActivityController<KcContactsListActivity> tab = Robolectric.buildActivity(KcContactsListActivity.class).setup();
		// 5050 matches no contact, so the tab's list holds the two no-match rows; the tab is
		// paused while the SMS screen runs.
		ListView list = search(tab.get(), "5050");
		tab.pause();
		KcSmsActivity sms = Robolectric.buildActivity(KcSmsActivity.class,
				new Intent(host.app, KcSmsActivity.class).putExtra("smscontact", "13912345678")).setup().get();
		sms.findViewById(R.id.sms_pick).performClick();
		ListView picker = (ListView) sms.findViewById(R.id.sms_contact_list);
		assertEquals(View.VISIBLE, row(picker, 2).findViewById(R.id.select_item_yes).getVisibility());
		row(picker, 0).performClick();
		// Tapping row 0 selects 李小龙, and tapping 张三's select layout drops him, leaving
		// 13800131234.
		row(picker, 2).findViewById(R.id.select_item_layout).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("13800131234", text(sms.getWindow().getDecorView(), R.id.sms_numbers));
		sms.findViewById(R.id.sms_select_all).performClick();
		// Select all takes one number per contact, three in all, and marks every contact; the
		// second press clears them all.
		assertEquals(3, KcCoreService.smscontactphone.size());
		assertTrue(KcCoreService.ACTIVITY_CONTACTLIST.get(1).isSelect);
		sms.findViewById(R.id.sms_select_all).performClick();
		row(picker, 1).performClick();
		row(picker, 0).performClick();
		ShadowLooper.idleMainLooper();
		// Numbers are joined with ';' in the order picked: Tom Lee, then 李小龙.
		assertEquals("13520001111;13800131234", text(sms.getWindow().getDecorView(), R.id.sms_numbers));
		sms.findViewById(R.id.sms_send).performClick();
		// The last message sent went to the second number picked, 13800131234, with the invite
		// text as its body.
		assertEquals("13800131234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(DfineAction.InviteFriendInfo, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertTrue(sms.isFinishing());
		tab.resume();
		// After resuming, the tab's list still shows its own no-match result, untouched by the
		// picker.
		assertEquals(Resource.CREATE_CONTACT, names(list).get(0));
	}
}
