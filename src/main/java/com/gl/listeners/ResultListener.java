/*
 * Callback for a finished image load; MessageDispatcher calls onResult on its Handler's thread
 * with the posted result.
 */
package com.gl.listeners;

public interface ResultListener {

	void onResult(ImageLoadResult result);
}
