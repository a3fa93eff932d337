/*
 * A plain Dialog subclass that only passes the context and theme to Dialog.
 */
package com.gl.listeners;

import android.app.Dialog;
import android.content.Context;

public class TipDialog extends Dialog {
	public TipDialog(Context context, int theme) {
		super(context, theme);
	}
}
