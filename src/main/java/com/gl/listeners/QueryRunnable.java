/*
 * Background task that asks its Repository owner to load an image URL for a request. It then posts
 * the result to a Handler, so the result is received on that Handler's thread.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class QueryRunnable extends NoopRunnable {

	final Repository owner;
	
	private final ImageLoadResult request;

	private final Handler handler;

	private final String imageUrl;

	QueryRunnable(final Repository owner, final ImageLoadResult request,
			final String imageUrl, final Handler handler) {
		super();
		this.owner = owner;
		this.request = request;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public void run() {

		final ImageLoadResult result = this.owner.load(this.request,
				this.imageUrl);
		
		// what is 0 and obj carries the result, which is the shape MessageDispatcher expects when
		// it casts obj back.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		
		handler.sendMessage(msg);
	}

}
