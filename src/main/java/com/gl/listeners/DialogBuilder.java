/*
 * Builds a themed dialog from the kc_myself_dialog layout with a title, an optional message and up
 * to two buttons. The setters store text and listeners and return the builder for chaining.
 * create() reads the texts once, so text changes made afterwards do not reach a dialog that is
 * already built. Button clicks go through PositiveClickListener and NegativeClickListener. These
 * dismiss the dialog and then call the listener held here.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalveto.CustomDialog;
import com.jalveto.R;

public class DialogBuilder {
	private Context context;
	private DialogInterface.OnCancelListener cancelListener;
	/**
	 * Package-private so the button click listeners can read them at click time, which means a
	 * listener replaced after create() still takes effect.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;

	public DialogBuilder(Context ctx) {
		context = ctx;
		// Passing null to setOnCancelListener removes this default, and create() then installs no
		// cancel listener.
		cancelListener = new CancelListener(this);
	}

	public CustomDialog create() {
		LayoutInflater inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomDialog d = new CustomDialog(context, R.style.registerDialogTheme);
		View layout = inf.inflate(R.layout.kc_myself_dialog, null);
		d.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
		// A null text hides the button with GONE; any non-null text, even an empty one, shows it.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);
			((Button) layout.findViewById(R.id.positiveButton))
					.setOnClickListener(new PositiveClickListener(this, d));
		} else {
			layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}
		if (cancelListener != null) {
			d.setOnCancelListener(cancelListener);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);
			((Button) layout.findViewById(R.id.negativeButton))
					.setOnClickListener(new NegativeClickListener(this, d));
		} else {
			layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		// With a null message, the layout's own text for the message view stays.
		if (message != null) {
			((TextView) layout.findViewById(R.id.message)).setText(message);
		}
		d.setContentView(layout);
		return d;
	}

	public DialogBuilder setMessage(int resId) {
		message = (String) context.getText(resId);
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener aCancelListener) {
		cancelListener = aCancelListener;
		return this;
	}

	public DialogBuilder setMessage(String messageText) {
		message = messageText;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener positiveListener) {
		positiveText = text;
		this.positiveListener = positiveListener;
		return this;
	}

	public DialogBuilder setPositiveButton(int textId,
			DialogInterface.OnClickListener positiveListener) {
		// The resource is resolved right away, so the context must be able to load it when this is
		// called.
		return setPositiveButton(context.getString(textId), positiveListener);
	}

	public DialogBuilder setNegativeButton(int textId,
			DialogInterface.OnClickListener negativeListener) {
		return setNegativeButton(context.getString(textId), negativeListener);
	}

	public DialogBuilder setTitle(int resId) {
		title = (String) context.getText(resId);
		return this;
	}

	public DialogBuilder setTitle(String titleText) {
		title = titleText;
		return this;
	}

	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener negativeListener) {
		negativeText = text;
		this.negativeListener = negativeListener;
		return this;
	}
}
