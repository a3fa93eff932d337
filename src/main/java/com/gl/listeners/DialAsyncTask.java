/*
 * Posts message 2 to the dial fragment's handler from the AsyncTask background thread. The handler
 * does the work, and the task returns no result.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.guoling.base.fragment.KcDialFragment;

public class DialAsyncTask extends AsyncTask<Void, Void, Void> {
	
	final KcDialFragment dialFragment;

	public DialAsyncTask(KcDialFragment dialFragment) {
		super();
		this.dialFragment = dialFragment;
	}

	protected Void runTask(Void... params) {
		dialFragment.handler.sendEmptyMessage(2);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runTask(params);
	}
	
}
