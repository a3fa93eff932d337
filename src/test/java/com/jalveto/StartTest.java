/*
 * Robolectric tests of the app's start. They cover the main screen's four tabs, and the
 * KcCoreService it starts and binds. They check that KcApplication fills the Dfine preferences
 * only once. Requests and replies travel as broadcasts through ProviderServer. They also cover
 * KC2011's one-shot receiver and the login prompt of isLogin. Each test gets a new Host in setUp,
 * whose server tearDown stops.
 */
package com.jalveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalveto.service.KcLoginActivity;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
		RealTabs.RealTabContent.class })
public class StartTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void startOpensTheTabsAndBindsTheCoreService() {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		String[] tabs = { "calllog", "contacts", "recharge", "more" };
		assertEquals(tabs.length, main.getTabWidget().getTabCount());
		for (int i = 0; i < tabs.length; i++) {
			main.getTabHost().setCurrentTab(i);
			assertEquals(tabs[i], main.getTabHost().getCurrentTabTag());
			// isShown checks the whole chain of parents, so a tab whose content was added but is
			// hidden fails here.
			assertTrue(main.getTabHost().getCurrentView().isShown());
		}
		// getNextStartedService takes the intent off the list, so until's runServices will not run
		// it again; binding still works through the binder Host registered.
		assertEquals(KcCoreService.class.getName(),
				shadowOf(host.app).getNextStartedService().getComponent().getClassName());
		// Passes once KC2011 holds a core service reached through that binder.
		host.until(() -> main.kcCoreService != null);
	}

	@Test
	public void firstStartFillsDfinePreferencesOnceAndKeepsSetValues() {
		// The application object filled them at its start; a value already set stays.
		assertEquals(DfineAction.goMainAction, KcUserConfig.getDataString(host.app, "DfineGoMainAction"));
		assertEquals(DfineAction.brandid, KcUserConfig.getDataString(host.app, "DfineBrandid"));
		String prefix = KcUserConfig.getDataString(host.app, "DfineUri_prefix");
		assertTrue(prefix.startsWith("http://127.0.0.1:"));
		// A second KcApplication on the same context runs onCreate again; the prefix Host set must
		// survive it.
		new KcApplication() {
			{
				attachBaseContext(host.app);
			}
		}.onCreate();
		assertEquals(prefix, KcUserConfig.getDataString(host.app, "DfineUri_prefix"));
	}

	private List<String> replies(String action) {
		// Filled on the main looper as broadcasts arrive, which until keeps idling.
		final List<String> replies = new ArrayList<String>();
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				replies.add(intent.getStringExtra("msg"));
			}
		}, new IntentFilter(action));
		return replies;
	}

	@Test
	public void requestComesBackAsTheSameActionWithTheReply() {
		List<String> replies = replies("test.action");
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phone", "13800000001");
		KcCoreService.sendRequest("reg", "user", params, "test.action", host.app);
		host.until(() -> !replies.isEmpty());
		// The reply must carry result "0", and the server must have created exactly one account
		// for this single reg request.
		assertTrue(replies.get(0), replies.get(0).contains("\"result\":\"0\""));
		assertEquals(1, host.server.accounts.size());
	}

	@Test
	public void unreachableServerGivesTheDefaultResult() {
		// No server answers at this prefix, so the request fails and the reply is
		// DfineAction.defaultResult.
		KcUserConfig.setData(host.app, "DfineUri_prefix", "http://127.0.0.1:1");
		List<String> replies = replies("test.action");
		KcCoreService.sendRequest("reg", "user", new Hashtable<String, String>(), "test.action", host.app);
		host.until(() -> !replies.isEmpty());
		assertEquals(DfineAction.defaultResult, replies.get(0));
	}

	@Test
	public void oneShotReceiverUnregistersAfterItsFirstBroadcast() {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		// A fresh receiver is stored in the field, so the asserts can see that its first broadcast
		// clears the field and unregisters it.
		main.kcBroadcastReceiver = main.new KcBroadcastReceiver();
		main.registerReceiver(main.kcBroadcastReceiver, new IntentFilter("test.once"));
		main.sendBroadcast(new Intent("test.once").putExtra("msg", "{}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, main.kcBroadcastReceiver);
		assertTrue(shadowOf(host.app).getReceiversForIntent(new Intent("test.once")).isEmpty());
		// Called with the field already null, so it must also cope with that case.
		main.unregisterKcBroadcast();
	}

	@Test
	public void isLoginAsksForAnAccountAndOpensLogin() throws Exception {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		// With no account stored, isLogin returns false and shows a dialog whose positive button
		// starts KcLoginActivity.
		assertFalse(main.isLogin(R.string.lb_alter));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent next = shadowOf((android.app.Activity) main).getNextStartedActivity();
		assertEquals(KcLoginActivity.class.getName(), next.getComponent().getClassName());
		// Once account stores credentials, the same check returns true.
		host.account("13800000002");
		assertTrue(main.isLogin(R.string.lb_alter));
	}
}
