/*
 * Runnable whose run does nothing; AccountLoader, QueryRunnable and RegistrationWaiter extend it
 * and supply their own run.
 */
package com.gl.listeners;

public class NoopRunnable implements Runnable {

	@Override
	public void run() {
		/*
		 * do nothing.
		 */
	}

}
