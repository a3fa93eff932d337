/*
 * Robolectric tests for placing calls from the call log list, through the shared dial helper, and
 * in direct-phone mode. Each test builds a fresh Host, stores settings through KcUserConfig, and
 * then drives the UI and the shadowed phone state. It then checks the screens that were started,
 * the stub server's records and the shared call log list. The call screen is always taken from the
 * next started activity, so a test must trigger a call before it calls callScreen.
 */
package com.jalveto.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.Host;
import com.jalveto.KC2011;
import com.jalveto.R;
import com.jalveto.RealTabs;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.jalveto.contacts.KcContactDetailsActivity;
import com.jalveto.ui.KcDialogActivity;
import com.quadalor.base.KcCallLogItem;
import com.quadalor.base.KcCallLogListItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class })
public class CallTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// The call log list lives in static KcCoreService state, so it is reloaded from the app's
		// storage before each test rather than carried over from the previous one.
		KcCoreService.loadCallLogs(host.app);
		// This field is static, so a value left by an earlier test would carry over; zero starts
		// every test from the same callback time.
		KcUserConfig.CallBackStartTime = 0;
	}

	@After
	public void tearDown() {
		host.stop();
	}

	// Builds a log entry stamped with the current time and with directCall set to 1. The name may
	// be null, in which case the row falls back to showing the number as its title.
	public static KcCallLogItem call(String name, String number, String ctype) {
		KcCallLogItem item = new KcCallLogItem();
		item.callName = name;
		item.callNumber = number;
		item.ctype = ctype;
		item.calltimestamp = System.currentTimeMillis();
		item.directCall = 1;
		return item;
	}

	private ListView callLogTab() {
		// A new main activity is built on every call. Tab 0 holds the call log, and its current
		// view is the list, whose adapter reads KcCoreService.callLogViewList.
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		main.getTabHost().setCurrentTab(0);
		return (ListView) main.getTabHost().getCurrentView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Starts the call screen that the program opened and lets the program tell it to dial. */
	private KcCallScreenActivity callScreen() {
		// getNextStartedActivity removes the intent it returns, so each call consumes one started
		// screen, and the assertion fails at once if the program opened anything other than the
		// call screen.
		Intent next = shadowOf(host.app).getNextStartedActivity();
		assertEquals(KcCallScreenActivity.class.getName(), next.getComponent().getClassName());
		KcCallScreenActivity screen = Robolectric.buildActivity(KcCallScreenActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return screen;
	}

	@Test
	public void callFromTheCallLogIsPlacedLoggedAndItsCallbackAnswered() throws Exception {
		String uid = host.account("13800138000");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
		// The seeded entry gives the log a single row, whose more-info button places a call to
		// that same number.
		KcCoreService.addCallLog(host.app, call("张三", "13912345678", "1"));
		ListView list = callLogTab();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张三", text(row, R.id.prog_list_title));
		row.findViewById(R.id.prog_more_info).performClick();
		KcCallScreenActivity screen = callScreen();
		assertEquals("张三", text(screen.getWindow().getDecorView(), R.id.calling_name));
		// The call runs in the background. Once it is logged, the first group holds two entries
		// (the seeded one plus the new call), which the row shows as " (2)".
		host.until(() -> KcCoreService.callLogViewList.get(0).getChilds().size() == 2);
		// The stub server records calls per account uid, and the first element of the first record
		// is the number that was dialled.
		assertEquals("13912345678", host.server.calls.get(uid).get(0)[0]);
		assertEquals(" (2)", text(list.getAdapter().getView(0, null, list), R.id.calllog_times));
		// The status line is the callrequestok string filled with the account's own number, not
		// the callee's number.
		assertEquals(screen.getString(R.string.callrequestok, "13800138000"),
				text(screen.getWindow().getDecorView(), R.id.calling_text));

		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing from the callback number makes the program answer by itself: the newest
		// broadcast must be a media-button intent carrying a headset-hook key event.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "95013");
		ShadowLooper.idleMainLooper();
		Intent answer = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_BUTTON, answer.getAction());
		assertEquals(KeyEvent.KEYCODE_HEADSETHOOK,
				((KeyEvent) answer.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
		// Going off-hook, advancing three minutes of clock time and then going idle ends the call.
		// The three minutes come out as about four in the tip's text.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "95013");
		ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		ShadowLooper.idleMainLooper();
		// the end-of-call tip, once: about 4 minutes
		Intent tip = shadowOf(host.app).getNextStartedActivity();
		assertEquals(KcDialogActivity.class.getName(), tip.getComponent().getClassName());
		assertTrue(tip.getStringExtra("messagebody").startsWith("您共通话约4分钟"));
		// Showing the tip clears CallEndShowTishi (which defaults to true), so it does not appear
		// after later calls; the call screen then finishes.
		assertFalse(KcUserConfig.getDataBoolean(host.app, "CallEndShowTishi", true));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void longPressCallsOrDeletesTheNumbersEntriesAndTapOpensDetails() {
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
		KcCoreService.addCallLog(host.app, call("李四", "13520001111", "2"));
		KcCoreService.addCallLog(host.app, call("张三", "13912345678", "1"));
		// There are three entries for two numbers. The last two share a number and form row 0, so
		// the first number's single entry is row 1.
		KcCoreService.addCallLog(host.app, call("张三", "13912345678", "3"));
		ListView list = callLogTab();
		View row = list.getAdapter().getView(1, null, list);
		// A tap on the row's text opens contact details with the row's position and CONTACTDETAILS
		// set to false.
		row.findViewById(R.id.prog_list_text).performClick();
		Intent details = shadowOf(host.app).getNextStartedActivity();
		assertEquals(KcContactDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("POSITION", -1));
		assertFalse(details.getBooleanExtra("CONTACTDETAILS", true));

		// A long press shows a menu whose item 0 dials the row's number, which appears as
		// called_num on the started intent.
		row.findViewById(R.id.prog_list_text).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("13520001111", shadowOf(host.app).getNextStartedActivity().getStringExtra("called_num"));
		// Item 1 on row 0 deletes every entry for that number. The adapter drops to one row, and
		// reloading from storage shows that the deletion was saved.
		list.getAdapter().getView(0, null, list).findViewById(R.id.prog_list_text).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getAdapter().getCount());
		KcCoreService.loadCallLogs(host.app);
		assertEquals(1, KcCoreService.callLogViewList.size());
		assertEquals("13520001111", KcCoreService.callLogViewList.get(0).getFirst().callNumber);
	}

	@Test
	public void rowsShowTypeColourNumberPlaceAndKeepAcrossRestart() {
		KcCoreService.addCallLog(host.app, call(null, "13800131234", "1"));
		KcCoreService.addCallLog(host.app, call("王五", "13520001111", "3"));
		// The two entries for this number are not next to each other, yet they end up in one row
		// counted as " (2)". The reload that follows shows that the rows survive a restart.
		KcCoreService.addCallLog(host.app, call(null, "13800131234", "2"));
		KcCoreService.loadCallLogs(host.app);
		ListView list = callLogTab();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("13800131234", text(row, R.id.prog_list_title));
		// With no name, the number becomes the title, the content line is hidden and the place
		// line is filled in from the number.
		assertEquals(View.GONE, row.findViewById(R.id.prog_list_content).getVisibility());
		assertEquals("北京", text(row, R.id.prog_list_content_local));
		assertEquals(host.app.getResources().getColor(R.color.calllog_tocall_color),
				((TextView) row.findViewById(R.id.prog_list_title)).getCurrentTextColor());
		assertEquals(" (2)", text(row, R.id.calllog_times));
		row = list.getAdapter().getView(1, null, list);
		assertEquals("王五", text(row, R.id.prog_list_title));
		assertEquals("13520001111", text(row, R.id.prog_list_content));
		// The type-3 entry is drawn in calllog_nocall_color, the group holding types 1 and 2 is
		// drawn in calllog_tocall_color, and a row with a single entry hides its times counter.
		assertEquals(host.app.getResources().getColor(R.color.calllog_nocall_color),
				((TextView) row.findViewById(R.id.prog_list_title)).getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.calllog_times).getVisibility());
		// an entry that holds no call yet
		KcCoreService.callLogViewList.add(new KcCallLogListItem());
		// The adapter reads the shared list directly, so index 2 builds a row for the empty item;
		// that row must hide its content line rather than fail.
		row = list.getAdapter().getView(2, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.prog_list_content).getVisibility());
	}

	@Test
	public void refusedCallShowsTheReasonAddsNothingAndCloses() {
		// The credentials are written straight into config without any server account, so the
		// server refuses the call.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_KcId, "99999999");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_Password, "000000");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
		KcCommStaticFunction.callNumber("", "13800131234", null, null, host.app, "");
		KcCallScreenActivity screen = callScreen();
		host.until(() -> text(screen.getWindow().getDecorView(), R.id.calling_text).equals("账号或密码错误"));
		// No place was passed to callNumber, yet the place line is filled, so the screen looks the
		// place up from the number.
		assertEquals("北京", text(screen.getWindow().getDecorView(), R.id.calling_local));
		// A refused call adds nothing to the log, and after five seconds of looper time the screen
		// closes itself.
		assertTrue(KcCoreService.callLogViewList.isEmpty());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noServerShowsTheDefaultReason() throws Exception {
		host.account("13800138000");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
		// Pointing the request prefix at an address where nothing listens makes the request fail.
		// The screen then shows its fixed default reason and logs nothing.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_Uri_prefix, "http://127.0.0.1:1");
		KcCommStaticFunction.callNumber("", "13800131234", "北京", null, host.app, "");
		KcCallScreenActivity screen = callScreen();
		host.until(() -> text(screen.getWindow().getDecorView(), R.id.calling_text).equals("服务器异常,请稍后再试!"));
		assertTrue(KcCoreService.callLogViewList.isEmpty());
	}

	@Test
	public void callbackThatRingsUnansweredWarnsWhenASecurityAppIsInstalled() throws Exception {
		host.account("13800138000");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PUSH_ISDIAL, true);
		// Installing a package under this name is all it takes to mark the security app as
		// present.
		PackageInfo guard = new PackageInfo();
		guard.packageName = "com.qihoo360.mobilesafe";
		shadowOf(host.app.getPackageManager()).installPackage(guard);
		KcCommStaticFunction.callNumber("", "13800131234", "北京", null, host.app, "");
		KcCallScreenActivity screen = callScreen();
		host.until(() -> !KcCoreService.callLogViewList.isEmpty());
		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing followed straight by idle, with no off-hook, is a callback that rang unanswered.
		// With the app installed, this starts a screen flagged CALLDIALOG, and the call screen
		// finishes.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "95013");
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		ShadowLooper.idleMainLooper();
		Intent warning = shadowOf(host.app).getNextStartedActivity();
		assertTrue(warning.getBooleanExtra("CALLDIALOG", false));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void directModeDialsThroughThePhone() {
		// With JKey_DirectPhone set, the helper skips the call screen and starts ACTION_CALL with
		// a tel: URI for the number.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_DirectPhone, true);
		KcCommStaticFunction.callNumber("", "13800131234", "", null, host.app, "");
		Intent dial = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13800131234", dial.getDataString());
	}
}
