/*
 * Dialog button handler that closes the caller-identification screen and opens the main activity
 * with the indicator extra set to 2. Every button takes the same path because which is ignored.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.guoling.base.activity.me.KcCallerIdentificationActivity;
import com.guoling.netphone.KcMainActivity;

public class CallerIdDialogListener implements DialogInterface.OnClickListener{
	final KcCallerIdentificationActivity activity;
	
	public CallerIdDialogListener(KcCallerIdentificationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// finish only schedules the close, so the startActivity call below still runs from this
		// activity.
		activity.finish();
		Intent intent = new Intent(KcCallerIdentificationActivity.getContext(activity),
				KcMainActivity.class);
		intent.putExtra("indicator", 2);
		activity.startActivity(intent);
	}
	
}
