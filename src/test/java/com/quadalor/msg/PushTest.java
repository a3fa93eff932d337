/*
 * Runs the app under Robolectric against a local PushServer and checks its push link: which of
 * several configured hosts it logs in to and how it reorders them, how a pushed notice is stored,
 * how a silent link is dropped, and how the push host comes from the default configuration. Before
 * each test, setUp starts the push server on a free local port and gets an account uid from host.
 * A test then builds KC2011, either directly or through startApp, and waits until the push server
 * has recorded a login for that uid. tearDown closes the app's link first, then stops the push
 * server, then host.
 */
package com.quadalor.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalveto.DfineAction;
import com.jalveto.Host;
import com.jalveto.KC2011;
import com.jalveto.R;
import com.jalveto.RealTabs;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcNoticeItem;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;

import stub.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Host host;
	/**
	 * JUnit makes a new instance for each test, so each test has its own server and its own login
	 * map.
	 */
	private final PushServer push = new PushServer();
	private int port;
	private String uid;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// Port 0 lets the server pick a free port; the returned number is what the tests hand to
		// the app.
		port = push.start(0);
		uid = host.account("13800000021");
	}

	@After
	public void tearDown() throws Exception {
		host.service.tcpConnection.shutdown("test end");
		push.stop();
		host.stop();
	}

	/**
	 * Binds a free port and closes it at once, so nothing listens there and a connect is refused,
	 * which gives a push host that is down.
	 */
	private static int deadPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	/** Counts the broadcasts of this action from now on. */
	private int[] broadcasts(String action) {
		// A one-element array lets the anonymous receiver bump a count that the caller keeps
		// reading after this method returns.
		final int[] count = { 0 };
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				count[0]++;
			}
		}, new IntentFilter(action));
		return count;
	}

	/** Starts the app with these push hosts and ports and waits for the login. */
	private void startApp(String hosts, String ports) {
		// Hosts and ports are parallel comma lists: the i-th host goes with the i-th port.
		KcUserConfig.setData(host.app, "jkey_tcp_host", hosts);
		KcUserConfig.setData(host.app, "jkey_tcp_port", ports);
		Robolectric.buildActivity(KC2011.class).setup();
		// The wait ends only once the push server has mapped uid to a socket, which happens when
		// the app's LOGIN packet arrives.
		host.until(() -> push.logins.containsKey(uid));
	}

	@Test
	public void loginSkipsTheDeadHostAndMovesTheLiveOneFirst() throws Exception {
		int dead = deadPort();
		startApp("127.0.0.2,127.0.0.1", dead + "," + port);
		assertTrue(Resource.isConnectPush);
		// After the login the live pair is stored first and the dead pair second, with hosts and
		// ports moved together. For example, port 40001 and dead port 40002 are stored back as
		// "40001,40002".
		assertEquals("127.0.0.1,127.0.0.2", KcUserConfig.getDataString(host.app, "jkey_tcp_host"));
		assertEquals(port + "," + dead, KcUserConfig.getDataString(host.app, "jkey_tcp_port"));
	}

	@Test
	public void noticeFromThePushServerIsStoredUnread() throws Exception {
		// Registered before the app starts, so no update broadcast can be missed.
		int[] updates = broadcasts(DfineAction.ACTION_UPDATENOTICENUM);
		startApp("127.0.0.1", String.valueOf(port));
		// The push server adds a messageid ("1" for the first notice of a test) and sends the
		// notice as a NOTICE packet on the uid's socket.
		String id = push.sendNotice(uid, new JSONObject().put("messagetitle", "话费到账").put("messagebody", "已到账"));
		host.until(() -> updates[0] == 1);
		KcNoticeItem notice = KcCoreService.noticeViewList.get(0);
		assertEquals("话费到账", notice.messagetitle);
		assertEquals("已到账", notice.messagebody);
		assertEquals(id, notice.messageid);
		// The one pushed id fills both messageid and notice_id.
		assertEquals(id, notice.notice_id);
		// The pushed JSON had no messagetype, so this "0" is set by the app.
		assertEquals("0", notice.messagetype);
	}

	@Test
	public void silenceShutsTheConnectionAndReleasesTheWifiLock() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports an active, connected Wi-Fi network, which is what leads to the single Wi-Fi lock
		// checked after the login.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		startApp("127.0.0.1", String.valueOf(port));
		KcTcpConnection connection = host.service.tcpConnection;
		assertEquals(1, shadowOf(wifi).getActiveLockCount());
		// Nothing read for seven minutes: the next packet sent finds the server silent.
		KcTcpConnection.READTCPPACKAGETIME = System.currentTimeMillis() - 7 * 60 * 1000;
		connection.sendLoginDataPack();
		// Both sides must see the link gone: the app's connection flag, and the push server's
		// login map, which that server clears when its read loop ends on the closed socket.
		host.until(() -> !connection.isConnection() && push.logins.isEmpty());
		assertFalse(Resource.isConnectPush);
		// The lock taken on connecting is released once the link is shut.
		assertEquals(0, shadowOf(wifi).getActiveLockCount());
	}

	@Test
	@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
			RealTabs.RealTabContent.class })
	public void defaultConfigurationReachesTheTabsAndItsPushHostIsUsed() throws Exception {
		int[] payInfoUpdates = broadcasts(DfineAction.ACTION_UPDATEPAYINFO);
		// These keys make up the server's default configuration. The push host and port point at
		// the live push server, so the login below shows that the app took its push host from that
		// reply.
		host.server.config.put("tcp_host", "127.0.0.1");
		host.server.config.put("tcp_port", String.valueOf(port));
		// This "y" and the one good in RechargeGoodsInfo are what the More tab and the charge tab
		// are checked for below.
		host.server.config.put("sign_onshow", "y");
		host.server.config.put("RechargeGoodsInfo", "[{\"sort_id\":1,\"bid\":\"b\",\"goods_id\":\"701\","
				+ "\"recommend_flag\":\"n\",\"name\":\"充20元话费\",\"des\":\"\",\"price\":\"2000\","
				+ "\"buy_limit\":\"0\",\"goods_type\":\"money\",\"total_flag\":\"y\"}]");
		TabHost tabs = Robolectric.buildActivity(KC2011.class).setup().get().getTabHost();
		host.until(() -> push.logins.containsKey(uid));
		// By the time of the login, the pay-info update has been broadcast exactly once.
		assertEquals(1, payInfoUpdates[0]);
		tabs.setCurrentTab(3);
		assertTrue(tabs.getCurrentView().findViewById(R.id.more_signin_id).isShown());
		tabs.setCurrentTab(2);
		ListView goods = (ListView) tabs.getCurrentView().findViewById(R.id.charge_package_listview);
		assertEquals(1, goods.getAdapter().getCount());
		// getView with a null convertView builds row 0 afresh, so that the good's name can be read
		// from it.
		assertEquals("充20元话费", ((TextView) goods.getAdapter().getView(0, null, goods)
				.findViewById(R.id.charge_package_name)).getText().toString());
	}

	@Test
	public void noHostUpFetchesTheDefaultConfigurationOnceADay() throws Exception {
		// The only push port in the server's configuration is dead, so no login can succeed.
		String dead = String.valueOf(deadPort());
		host.server.config.put("tcp_host", "127.0.0.1");
		host.server.config.put("tcp_port", dead);
		Robolectric.buildActivity(KC2011.class).setup();
		// The wait ends once the app has stored the dead port from the fetched configuration.
		host.until(() -> dead.equals(KcUserConfig.getDataString(host.app, "jkey_tcp_port")));
		assertEquals("127.0.0.1", KcUserConfig.getDataString(host.app, "jkey_tcp_host"));
		assertEquals(1, host.server.defaultConfigAsked);
		long asked = KcUserConfig.getDataLong(host.app, "jkey_getdefaulttime");
		// jkey_getdefaulttime is stored in seconds: it is compared with currentTimeMillis()/1000
		// and must lie within 10 s of now.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - asked) < 10);

		// The stored host is down too: within the day the configuration is not asked again.
		host.service.tcpConnection.connection();
		// Half a second of wall time gives the app room to ask again before the count is checked.
		final long end = System.currentTimeMillis() + 500;
		host.until(() -> System.currentTimeMillis() > end);
		assertEquals(1, host.server.defaultConfigAsked);
	}
}
