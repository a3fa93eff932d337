package com.jalveto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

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

import stub.ContactsProvider;
import stub.PushServer;

/**
 * The README's start command: runs the provider's and the push server's stand-ins, launches
 * KC2011 under Robolectric with an account, has the push stand-in send a notice, opens each tab, writes a PNG of each under target/start and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealTabActivity.class,
		RealTabs.RealTabContent.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ContactsProvider phone = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		phone.add("张三", null, "13912345678");
		phone.add("李小龙", null, "13800131234", "01088886666");
		phone.add("Tom Lee", null, "13520001111");
		Host host = new Host();
		String uid = host.account("13800138000");
		PushServer push = new PushServer();
		KcUserConfig.setData(host.app, KcUserConfig.JKEY_TCP_HOST, "127.0.0.1");
		KcUserConfig.setData(host.app, KcUserConfig.JKEY_TCP_PORT, String.valueOf(push.start(0)));
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().visible().get();
		host.until(() -> push.logins.containsKey(uid));
		push.sendNotice(uid, new JSONObject().put("messagetitle", "欢迎使用").put("messagebody", "推送服务已连接"));
		host.until(() -> !KcCoreService.noticeViewList.isEmpty());
		TabHost tabs = main.getTabHost();
		new File("target/start").mkdirs();
		int count = Math.max(1, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < count; i++) {
			tabs.setCurrentTab(i);
			host.until(() -> true);
			ShadowLooper.idleMainLooper();
			View root = main.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start/tab-" + i + ".png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			StringBuilder texts = new StringBuilder();
			collect(tabs.getCurrentView() == null ? root : tabs.getCurrentView(), texts);
			System.out.println("tab " + i + " (" + tabs.getCurrentTabTag() + ") -> " + png + "\n  " + texts);
		}
		push.stop();
		host.stop();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
