/*
 * Thread-pool task started by ApiClient.startWaitForRegistration that blocks in
 * waitForRegistration for up to two minutes. key is the account type, bind or reg, passed through
 * unchanged.
 */
package com.gl.listeners;

import android.content.Context;

class RegistrationWaiter extends NoopRunnable {

	final ApiClient owner;

	private final Context context;

	private final String key;

	RegistrationWaiter(final ApiClient owner,
			final Context context, final String key) {
		super();
		this.owner = owner;
		this.context = context;
		this.key = key;
	}

	@Override
	public void run() {
		this.owner.waitForRegistration(this.context, this.key);
	}

}
