/*
 * Reuses the one Toast made in the constructor, so each call changes that toast's text instead of
 * creating another. show(msg) keeps whatever duration was set last; the starting duration is
 * LENGTH_SHORT.
 */
package com.gl.listeners;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	final Context context;
	private Toast toast;

	public ToastHelper(Context ctx) {
		context = ctx;
		toast = Toast.makeText(ctx, "", Toast.LENGTH_SHORT);
	}

	public void showResource(int id, int duration) {
		showFor(context.getText(id), duration);
	}

	public void show(CharSequence msg) {
		toast.setText(msg);
		toast.show();
	}

	public void show(CharSequence msg, int duration) {
		showFor(msg, duration);
	}

	public void showFor(CharSequence msg, int duration) {
		toast.setDuration(duration);
		toast.setText(msg);
		toast.show();
	}
}
