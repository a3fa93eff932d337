/*
 * Shadows that let Android's real TabHost, TabSpec and TabActivity code run under Robolectric. A
 * LocalActivityManager shadow builds each tab's activity through Robolectric's lifecycle. The
 * tests list all four in @Config.
 */
package com.jalveto;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, so that the platform's own TabHost and TabActivity run (Robolectric's default
 * shadows add no tabs).
 */
public class RealTabs {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/** Starts a tab's screen as Robolectric starts screens, once per tab. */
	@Implements(LocalActivityManager.class)
	public static class RealTabContent {
		/**
		 * Keyed by tab id; each LocalActivityManager has its own shadow, so each tab host keeps
		 * its own started screens.
		 */
		private final java.util.Map<String, Activity> started = new java.util.HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// A tab opened again gets the same activity's window and keeps its state; the intent
			// of that later call is ignored.
			Activity activity = started.get(id);
			if (activity == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Runs create, start, postCreate and resume, so the tab's screen is as far along
				// as a shown activity.
				activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, activity);
			}
			return activity.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// Null for a tab id that was never started.
			return started.get(id);
		}
	}
}
