/*
 * Handler callback that casts each message's obj to ImageLoadResult and hands it to the listener;
 * the objects QueryRunnable posts fit that cast.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class MessageDispatcher implements Handler.Callback {

	private final ResultListener listener;

	final Repository owner;

	MessageDispatcher(final Repository owner, final ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * Returning false lets the Handler's own handleMessage run as well, after the listener.
	 */
	@Override
	public boolean handleMessage(final Message msg) {

		final ImageLoadResult result = (ImageLoadResult) msg.obj;
		this.listener.onResult(result);
		return false;
	}
}
