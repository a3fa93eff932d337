/*
 * Gives the program's dialog a type of its own: the dialog and its Builder only pass their
 * arguments on to ThemedDialog and DialogBuilder.
 */
package com.jalveto;

import android.content.Context;

import com.gl.listeners.DialogBuilder;
import com.gl.listeners.ThemedDialog;

/**
 * The program's dialog, built from kc_myself_dialog by DialogBuilder.
 */
public class CustomDialog extends ThemedDialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends DialogBuilder {
		public Builder(Context context) {
			super(context);
		}
	}
}
