/*
 * Robolectric tests for the recharge tab, the pay-type screen, the balance and package screens,
 * and the exit flow. Packages come from the goods JSON stored in KcUserConfig, or from three
 * defaults when that JSON is missing or broken. The tab lists the packages, and a tap opens
 * KcRechargePayTypes, whose pay-type choice records an order on the stub server and shows the
 * result in a dialog. Tests that need a logged-in user call host.account first; without it, a tap
 * only asks the user to log in.
 */
package com.jalveto.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.Host;
import com.jalveto.KC2011;
import com.jalveto.R;
import com.jalveto.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcRechargeMealActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		// rechargeTisStr is static. Clearing it keeps the tips panel from showing in later tests.
		KcUserConfig.rechargeTisStr = "";
		host.stop();
	}

	/** The recharge tab of KC2011 (Robolectric records the tab's intent; this starts it). */
	private KcRechargeMain tab() {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("recharge")).getContentAsIntent();
		return Robolectric.buildActivity(KcRechargeMain.class, intent).setup().get();
	}

	private static View row(KcRechargeMain tab, int i) {
		ListView list = (ListView) tab.findViewById(R.id.charge_package_listview);
		// A null convertView makes the adapter inflate a fresh row each time, so reading a row
		// never disturbs the list.
		return list.getAdapter().getView(i, null, list);
	}

	private static List<String> names(KcRechargeMain tab) {
		List<String> names = new ArrayList<String>();
		ListView list = (ListView) tab.findViewById(R.id.charge_package_listview);
		// This walks every adapter position, so the result shows how many packages are visible as
		// well as their order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) row(tab, i).findViewById(R.id.charge_package_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Builds one goods JSON object. goods_id is "g" plus sortId, and price is sortId with "00"
	 * appended, so goods(5, ...) has id g5 and price 500.
	 */
	private static String goods(int sortId, String name, String recommend) {
		return "{\"sort_id\":" + sortId + ",\"bid\":\"b\",\"goods_id\":\"g" + sortId + "\",\"recommend_flag\":\""
				+ recommend + "\",\"name\":\"" + name + "\",\"des\":\"d" + sortId + "\",\"price\":\"" + sortId
				+ "00\",\"buy_limit\":\"0\",\"goods_type\":\"money\",\"total_flag\":\"y\"}";
	}

	@Test
	public void packagesSortedFiveShownAllAfterToggleRecommendedInSecondColour() {
		// Six goods are stored in mixed order, and only E (sort 5) is flagged as recommended.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_GoodsInfo, "[" + goods(2, "B", "n") + "," + goods(6, "F", "n")
				+ "," + goods(1, "A", "n") + "," + goods(5, "E", "y") + "," + goods(3, "C", "n") + ","
				+ goods(4, "D", "n") + "]");
		KcRechargeMain tab = tab();
		// Packages are shown by descending sort_id and cut to five, so A (sort 1) stays hidden
		// until the toggle.
		assertEquals(List.of("F", "E", "D", "C", "B"), names(tab));
		int colour2 = tab.getResources().getColor(R.color.chargeTextColor2);
		// The recommended E sits in row 1 and alone takes chargeTextColor2; row 0 does not.
		assertEquals(colour2, ((TextView) row(tab, 1).findViewById(R.id.charge_package_name)).getCurrentTextColor());
		assertFalse(colour2 == ((TextView) row(tab, 0).findViewById(R.id.charge_package_name)).getCurrentTextColor());
		// The up_down toggle expands the list to all six packages.
		tab.findViewById(R.id.up_down).performClick();
		assertEquals(List.of("F", "E", "D", "C", "B", "A"), names(tab));
	}

	@Test
	public void brokenPackagesGiveTheThreeDefaults() {
		List<String> defaults = List.of("充30元话费", "充50元话费", "充100元话费");
		// Unparsable JSON falls back to the three default packages.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_GoodsInfo, "[{");
		assertEquals(defaults, names(tab()));
		// a later row without its description
		KcUserConfig.setData(host.app, KcUserConfig.JKey_GoodsInfo,
				"[" + goods(2, "B", "n") + "," + goods(1, "A", "n").replace("\"des\"", "\"x\"") + "]");
		// One bad row discards the whole list: the valid first row is not kept, and the defaults
		// appear again.
		assertEquals(defaults, names(tab()));
	}

	@Test
	public void tipsPanelTogglesAndClosesItself() {
		// This is set before the tab is built, so the panel shows this text from the start.
		KcUserConfig.rechargeTisStr = "充值送话费";
		KcRechargeMain tab = tab();
		View panel = tab.findViewById(R.id.userleadllayout);
		assertEquals("充值送话费", ((TextView) tab.findViewById(R.id.ChargetipsContent)).getText().toString());
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Hiding the panel stores JKey_RECHARGETIP as true. A second tap shows the panel again,
		// and after five seconds of looper time it hides by itself.
		tab.findViewById(R.id.userleadl_id).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(KcUserConfig.getDataBoolean(host.app, KcUserConfig.JKey_RECHARGETIP, false));
		tab.findViewById(R.id.userleadl_id).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void promotionLineFollowsThePayInfo() {
		KcRechargeMain tab = tab();
		TextView text = (TextView) tab.findViewById(R.id.chargeInfoText);
		// With no pay info stored, the promotion line starts out hidden.
		assertEquals(View.GONE, text.getVisibility());
		KcUserConfig.setData(host.app, KcUserConfig.JKey_RechargeTypeInfo, "充100送50");
		// The payinfoupdate broadcast makes the tab reread JKey_RechargeTypeInfo and show it.
		host.app.sendBroadcast(new Intent("com.jalveto.payinfoupdate"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.chargeInformation).getVisibility());
		assertEquals("充100送50", text.getText().toString());
	}

	@Test
	public void packageOpensPayTypesAndPayingReportsUnpaid() throws Exception {
		host.account("13800000001");
		KcUserConfig.setData(host.app, KcUserConfig.JKey_PayTypes,
				"[{\"paytype\":\"alipay\",\"name\":\"支付宝\"},{\"paytype\":\"card\",\"name\":\"充值卡\"}]");
		KcRechargeMain tab = tab();
		// No goods info is stored, so row 1 is the second default package, the 50 package, with
		// goods id 602.
		row(tab, 1).findViewById(R.id.charge_package_layout).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(KcRechargePayTypes.class.getName(), intent.getComponent().getClassName());
		assertEquals("602", intent.getStringExtra("goodsid"));
		KcRechargePayTypes pay = Robolectric.buildActivity(KcRechargePayTypes.class, intent).setup().get();
		assertEquals("充50元话费", ((TextView) pay.findViewById(R.id.pay_goods_name)).getText().toString());
		assertEquals("价格：50.00元", ((TextView) pay.findViewById(R.id.pay_goods_price)).getText().toString());
		ListView types = (ListView) pay.findViewById(R.id.pay_types_list);
		assertEquals("充值卡", types.getAdapter().getItem(1));
		// List items are the stored pay-type names, so position 1 picks the card type.
		shadowOf(types).performItemClick(1);
		assertEquals("订单1未支付", host.dialogMessage());
		// The order records 5000 for a price shown as 50.00, so prices are kept in hundredths.
		// Because acceptPayment is not set here, the dialog reports the order as unpaid.
		assertTrue(host.server.orders.get("1").endsWith(" 602 5000 card n"));
	}

	@Test
	public void withoutKnownPayTypesAlipayPaysAndAnAcceptedPaymentShowsPaid() throws Exception {
		host.account("13800000001");
		host.server.acceptPayment = true;
		// The pay-type screen is built straight from these extras, bypassing the tab.
		Intent intent = new Intent().putExtra("brandid", "efl").putExtra("goodsid", "601").putExtra("price", "3000");
		KcRechargePayTypes pay = Robolectric.buildActivity(KcRechargePayTypes.class, intent).setup().get();
		ListView types = (ListView) pay.findViewById(R.id.pay_types_list);
		// With no JKey_PayTypes stored, Alipay is the only option. acceptPayment makes the stub
		// server report the order as paid.
		assertEquals(1, types.getAdapter().getCount());
		assertEquals("支付宝", types.getAdapter().getItem(0));
		shadowOf(types).performItemClick(0);
		assertEquals("订单1支付成功", host.dialogMessage());
	}

	@Test
	public void notLoggedInPackageTapAsksForLogin() {
		KcRechargeMain tab = tab();
		// Without host.account no user is stored, so the tap shows the login prompt and starts
		// nothing.
		row(tab, 0).findViewById(R.id.charge_package_layout).performClick();
		assertEquals(tab.getString(R.string.rechange_login), host.dialogMessage());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void noNetworkBalanceButtonShowsTheToast() throws Exception {
		host.account("13800000001");
		KcRechargeMain tab = tab();
		// A null active network makes the balance button show the no-network toast instead of
		// opening the balance screen.
		shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tab.findViewById(R.id.title_right_btn).performClick();
		assertEquals(tab.getString(R.string.not_network_connon_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void balanceShowsTheAccountsBalanceAndItsPackages() throws Exception {
		host.account("13800000001");
		ProviderServer.Account account = host.server.accounts.values().iterator().next();
		// A balance of 1250 is shown as 12.50, that is, divided by one hundred.
		account.balance = 1250;
		// Two packages are added; the package list shows both, with the second one added appearing
		// in row 1.
		account.packages.put("包月套餐", "每月300分钟");
		account.packages.put("长途套餐", "长途0.1元/分钟");
		KcRechargeMain tab = tab();
		tab.findViewById(R.id.title_right_btn).performClick();
		Intent intent = shadowOf(tab).getNextStartedActivity();
		KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class, intent).setup().get();
		TextView text = (TextView) balance.findViewById(R.id.balance_text);
		// The balance arrives from the server in the background, so the test waits until the text
		// is filled.
		host.until(() -> text.getText().length() > 0);
		assertEquals("账户余额：12.50元", text.getText().toString());

		// The package button starts KcRechargeMealActivity, which is built here from the intent
		// the button started.
		balance.findViewById(R.id.balance_meal_btn).performClick();
		KcRechargeMealActivity meal = Robolectric
				.buildActivity(KcRechargeMealActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
		assertEquals("我的套餐", ((TextView) meal.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) meal.findViewById(R.id.bytc_another_info);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("长途套餐", ((TextView) second.findViewById(R.id.meal_name)).getText().toString());
		assertEquals("长途0.1元/分钟", ((TextView) second.findViewById(R.id.meal_info)).getText().toString());
	}

	@Test
	public void balanceRefusedShowsTheReason() throws Exception {
		host.account("13800000001");
		// Overwriting the stored password makes the server refuse. Its reason replaces the balance
		// text, and the package button stays disabled.
		KcUserConfig.setData(host.app, KcUserConfig.JKey_Password, "wrong");
		KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class).setup().get();
		TextView text = (TextView) balance.findViewById(R.id.balance_text);
		host.until(() -> text.getText().length() > 0);
		assertEquals("账号或密码错误", text.getText().toString());
		assertFalse(balance.findViewById(R.id.balance_meal_btn).isEnabled());
	}

	@Test
	public void exitPostsTheActionsAndFinishesTheScreens() throws Exception {
		String uid = host.account("13800000001");
		KcRechargeMain tab = tab();
		KcRechargeMealActivity meal = Robolectric.buildActivity(KcRechargeMealActivity.class).setup().get();
		// Menu item 1 opens the exit confirmation. Its positive button posts the account's
		// actions, which include 1061, and finishes every open screen, including the meal screen
		// that was built separately.
		shadowOf(tab).clickMenuItem(1);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past an earlier test's dialog click
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		host.until(() -> host.server.actions.containsKey(uid));
		assertTrue(host.server.actions.get(uid).contains("1061"));
		assertTrue(tab.isFinishing());
		assertTrue(meal.isFinishing());

		KcRechargeMain again = tab();
		// The back key on a fresh tab is consumed (onKeyDown returns true) and finishes the tab.
		assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
	}
}
