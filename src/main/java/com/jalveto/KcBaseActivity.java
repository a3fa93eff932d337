/*
 * Base for the program's titled screens, on top of KcBaseLibActivity. A subclass sets a layout
 * that holds the title bar and then calls initTitleNavBar before any show*NavaBtn method, since
 * those use the views it looks up. The left button runs HandleLeftNavBtn (finish) and the right
 * one runs HandleRightNavBtn, which subclasses override. The class keeps at most one progress
 * dialog, which is closed again in onDestroy, and builds message dialogs with
 * CustomDialog.Builder.
 */
package com.jalveto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.listeners.ToastHelper;

/**
 * Base of the program's screens: the title bar of kc_title_bar (left button goes back, right
 * button calls HandleRightNavBtn), a toast, a progress dialog and message dialogs.
 */
public class KcBaseActivity extends KcBaseLibActivity {
	protected TextView mTitleTextView;
	protected ImageView mLeftIcon;
	protected ImageView mRightIcon;
	public ToastHelper mToast;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mToast = new ToastHelper(this);
	}

	/**
	 * Must run after setContentView; until then the three view fields stay null.
	 */
	protected void initTitleNavBar() {
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mLeftIcon = (ImageView) findViewById(R.id.title_left_btn);
		mRightIcon = (ImageView) findViewById(R.id.title_right_btn);
		mLeftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HandleLeftNavBtn();
			}
		});
		mRightIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HandleRightNavBtn();
			}
		});
	}

	protected void showLeftNavaBtn() {
		mLeftIcon.setVisibility(View.VISIBLE);
	}

	protected void showLeftNavaBtn(int drawableRes) {
		mLeftIcon.setImageResource(drawableRes);
		mLeftIcon.setVisibility(View.VISIBLE);
	}

	protected void showRightNavaBtn() {
		mRightIcon.setVisibility(View.VISIBLE);
	}

	protected void HandleLeftNavBtn() {
		finish();
	}

	protected void HandleRightNavBtn() {
	}

	public void loadProgressDialog(String message) {
		// Closing the previous dialog first keeps only one open; the new one is indeterminate and
		// can be cancelled with back.
		dismissProgressDialog();
		mProgressDialog = ProgressDialog.show(this, null, message, true, true);
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	protected void showMessageDialog(int titleId, String message, int unused, DialogInterface.OnClickListener okListener,
			Context context, String okText) {
		new CustomDialog.Builder(context).setTitle(titleId).setMessage(message).setPositiveButton(okText, okListener)
				.create().show();
	}

	/** A message with an OK button; with finishOnOk, OK also closes this screen. */
	protected void showMessageDialog(String title, String message, final boolean finishOnOk) {
		// With finishOnOk false, OK only closes the dialog.
		new CustomDialog.Builder(mContext).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (finishOnOk) {
							finish();
						}
					}
				}).create().show();
	}

	protected void showYesNoDialog(String title, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new CustomDialog.Builder(mContext).setTitle(title).setMessage(message).setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).create().show();
	}

	/**
	 * The unit is scale-independent pixels, so the 18 follows the user's font-size setting.
	 */
	protected void setEditTextTextSize(EditText editText) {
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing, so it does not outlive this screen's window.
		dismissProgressDialog();
		super.onDestroy();
	}
}
