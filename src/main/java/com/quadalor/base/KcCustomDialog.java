/*
 * Collects title, message, picture, button names and listeners, and builds the CustomDialog only
 * in show, so every setter must come before show. Each call of show builds and shows a new dialog
 * from the current values.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalveto.CustomDialog;
import com.jalveto.R;

/**
 * A CustomDialog whose message carries a picture above its text; a button closes the dialog,
 * then runs its listener.
 */
public class KcCustomDialog {
	private final CustomDialog.Builder builder;
	private int imageRes;
	private int positiveName;
	private int negativeName;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	public KcCustomDialog(Context context) {
		builder = new CustomDialog.Builder(context);
	}

	public void setTitle(int resId) {
		builder.setTitle(resId);
	}

	public void setMessage(int textRes, int imageRes) {
		builder.setMessage(textRes);
		this.imageRes = imageRes;
	}

	public void setPositiveButtonName(int resId) {
		positiveName = resId;
	}

	public void setNegativeButtonName(int resId) {
		negativeName = resId;
	}

	public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
		negativeListener = listener;
	}

	public void show() {
		// Names and listeners that were never set are passed as 0 and null.
		builder.setPositiveButton(positiveName, positiveListener);
		builder.setNegativeButton(negativeName, negativeListener);
		CustomDialog dialog = builder.create();
		((TextView) dialog.findViewById(R.id.message)).setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
		dialog.show();
	}
}
