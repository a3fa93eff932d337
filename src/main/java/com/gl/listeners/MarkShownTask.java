/*
 * Background job that sets moreappisshowimg to n on every more_app row whose moreapptarget equals
 * the given target. It then broadcasts action.makemoney through the application context so
 * listeners can reload. MoreAppStore.markAppShown queues it on the shared pool.
 */
package com.gl.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.guoling.base.application.KcApplication;

class MarkShownTask extends NoopRunnable {
	private final Context context;
	private final String target;

	MarkShownTask(Context context, String target) {
		this.context = context;
		this.target = target;
	}

	@Override
	public void run() {
		Uri uri = Uri.parse("content://" + AppConfig.projectAuthority + "/more_app");

		// With a null context, no row is updated and no broadcast is sent.
		if (context == null)
			return;

		ContentValues values = new ContentValues();
		values.put("moreappisshowimg", "n");
		context.getContentResolver().update(uri, values, "moreapptarget=?", new String[] { target });
		Intent intent = new Intent("action.makemoney");
		KcApplication.getAppContext().sendBroadcast(intent);
	}
}
