/*
 * The order of the steps matters. The configuration is filled before KC2011 starts, so the app
 * reads the push address and texts as it starts with an account. The notice is sent only after the
 * push server has a login for the uid. The tabs are drawn only after the notice has reached the
 * notice list. Each tab gets one round of service and looper work before it is drawn into a PNG
 * and its visible texts are printed.
 */
package com.jalveto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.quadalor.base.KcCoreService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stub.ContactsProvider;
import stub.PushServer;

/**
 * The README's start command: runs the provider's and the push server's stand-ins, fills the
 * provider's configuration, launches KC2011 under Robolectric with an account, has the push
 * stand-in send a notice, opens each tab, writes a PNG of each under target/start and prints the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
		RealTabs.RealTabContent.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Registers ContactsProvider under the contacts authority, so the app's contact queries
		// read these three entries; the second has two numbers.
		ContactsProvider phone = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		phone.add("张三", null, "13912345678");
		phone.add("李小龙", null, "13800131234", "01088886666");
		phone.add("Tom Lee", null, "13520001111");
		Host host = new Host();
		// The account is stored before KC2011 is built, so the app starts logged in as this uid.
		String uid = host.account("13800138000");
		PushServer push = new PushServer();
		// The stand-in's configuration, which the app fetches as it starts with an account and no push host.
		Map<String, String> config = host.server.config;
		config.put("tcp_host", "127.0.0.1");
		config.put("tcp_port", String.valueOf(push.start(0)));
		config.put("sign_onshow", "y");
		config.put("friend_title", "推荐好友赚话费");
		config.put("friend_promot", "每推荐一位好友注册，送您<font color=\"red\">5元</font>话费");
		config.put("vip_center_onshow", "yes");
		config.put("vip_center_info", "钻石会员中心");
		config.put("vip_center_desc", "会员通话<b>每分钟9分</b>");
		config.put("jzmob_switch", "true");
		config.put("jzmob_info", "游戏专区");
		config.put("jzmob_content", "下载游戏送话费");
		config.put("NEWS_display", "y");
		config.put("NEWS_bsubject", "今日新闻");
		config.put("NEWS_ssubject", "每天十条热点");
		// The configuration holds only strings, so the three goods go in as one JSON array text
		// built by goods().
		config.put("RechargeGoodsInfo", "[" + goods(3, "801", "y", "充50元送20元", "5000")
				+ "," + goods(2, "802", "n", "充100元送50元", "10000") + "," + goods(1, "803", "n", "充300元送200元", "30000") + "]");
		config.put("RechargePayTypesInfo", "[{\"paytype\":\"alipay\",\"name\":\"支付宝\"},"
				+ "{\"paytype\":\"card\",\"name\":\"充值卡\"}]");
		config.put("RechargeTypeInfo", "本周充值多送一成话费");
		config.put("service_phone", "4000-000-000");
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().visible().get();
		// Waiting until the push server has a login for this uid ensures the connection is up
		// before sendNotice addresses that uid.
		host.until(() -> push.logins.containsKey(uid));
		push.sendNotice(uid, new JSONObject().put("messagetitle", "欢迎使用").put("messagebody", "推送服务已连接"));
		// Passes once the notice has gone through KcPacketReader into
		// KcCoreService.noticeViewList.
		host.until(() -> !KcCoreService.noticeViewList.isEmpty());
		TabHost tabs = main.getTabHost();
		new File("target/start").mkdirs();
		// At least one round, so a window with no tabs is still drawn once.
		int count = Math.max(1, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < count; i++) {
			tabs.setCurrentTab(i);
			// A condition that always holds makes until run exactly one round of services and
			// looper work after the tab switch.
			host.until(() -> true);
			ShadowLooper.idleMainLooper();
			View root = main.getWindow().getDecorView();
			// GraphicsMode NATIVE makes draw render real pixels into this bitmap of the laid-out
			// window size.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start/tab-" + i + ".png");
			FileOutputStream out = new FileOutputStream(png);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			StringBuilder texts = new StringBuilder();
			// The tab's content when there is one, else the whole window.
			collect(tabs.getCurrentView() == null ? root : tabs.getCurrentView(), texts);
			System.out.println("tab " + i + " (" + tabs.getCurrentTabTag() + ") -> " + png + "\n  " + texts);
		}
		push.stop();
		host.stop();
	}

	/** One goods row in the form KcRechargeMain parses. */
	private static String goods(int sortId, String id, String recommend, String name, String price) {
		// Values go into the JSON text unescaped; e.g. goods(3, "801", "y", ...) gives
		// {"sort_id":3,"bid":"efl","goods_id":"801","recommend_flag":"y",...}.
		return "{\"sort_id\":" + sortId + ",\"bid\":\"efl\",\"goods_id\":\"" + id + "\",\"recommend_flag\":\""
				+ recommend + "\",\"name\":\"" + name + "\",\"des\":\"\",\"price\":\"" + price
				+ "\",\"buy_limit\":\"0\",\"goods_type\":\"money\",\"total_flag\":\"y\"}";
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty texts are kept, each in brackets, e.g. "[今日新闻] ".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
