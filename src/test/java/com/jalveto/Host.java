/*
 * Builds the app's surroundings for Robolectric tests around a local ProviderServer. The
 * constructor resets the AppUtils click clock, points the server preferences at the local server,
 * creates one KcCoreService and makes bindService return its binder. Tests then call account to
 * store a login, until to run started services and the main looper while polling a condition, and
 * stop to close the server.
 */
package com.jalveto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.ProviderServer;

/**
 * The host's part under Robolectric: runs the provider's stand-in server, points the app's
 * server preference at it, hands bindService the real KcCoreService binder and runs the services
 * that the app starts (Robolectric only records them).
 */
public class Host {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ProviderServer server = new ProviderServer();
	public final KcCoreService service;

	public Host() throws Exception {
		// AppUtils.isFastClick keeps the last click time of an earlier test, whose clock ran ahead.
		java.lang.reflect.Field lastClick = com.gl.listeners.AppUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		// The target is null because the field is static; after the reset to 0, this test's first
		// click is not measured against an older one.
		lastClick.setLong(null, 0);
		KcUserConfig.setData(app, KcUserConfig.JKey_Uri_prefix, server.start(0));
		KcUserConfig.setData(app, KcUserConfig.JKey_PhoneNumberUrl,
				KcUserConfig.getDataString(app, KcUserConfig.JKey_Uri_prefix) + "/location/PhoneNumberQuery.dat");
		// One service instance answers both bindService and runServices, so bound and started work
		// share its state.
		service = Robolectric.buildService(KcCoreService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KcCoreService.class),
				service.onBind(null));
	}

	public void stop() {
		server.stop();
	}

	/** Logs in as a new account of the stand-in with this phone number; returns its uid. */
	public String account(String phone) throws Exception {
		ProviderServer.Account a = server.addAccount(phone);
		// Only stores the id, password and number in KcUserConfig; no request is made here.
		KcUserConfig.setData(app, KcUserConfig.JKey_KcId, a.uid);
		KcUserConfig.setData(app, KcUserConfig.JKey_Password, a.password);
		KcUserConfig.setData(app, KcUserConfig.JKey_PhoneNumber, phone);
		return a.uid;
	}

	/** Runs the started services and the main looper until done holds, for at most 10 s. */
	public void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round runs the started services, then the main looper's pending work, then
			// checks done; between rounds, background threads get about 20 ms.
			runServices();
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The deadline is checked after done, so a condition that holds at the last round
				// still passes.
				throw new AssertionError("timed out");
			}
			SystemClock.sleep(0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a message dialog (kc_myself_dialog) and returns its message. */
	public String dialogMessage() {
		// Waits for a dialog that has a message view, so a dialog with another layout does not
		// count.
		until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** Runs the services that the app has started so far. */
	public void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Only intents for KcCoreService are run; the loop takes others off the started list
			// and drops them.
			if (intent.getComponent() != null
					&& KcCoreService.class.getName().equals(intent.getComponent().getClassName())) {
				service.onStartCommand(intent, 0, 0);
			}
		}
	}
}
