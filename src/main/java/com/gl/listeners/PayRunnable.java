/*
 * Runs one payment off the calling thread. PayTask.pay is called here, and its result string is
 * sent to the handler as obj, with the caller's code as what, so the handler's thread receives it.
 */
package com.gl.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable
{
	private final Handler			handler;
	final MobileSecurePayHelper		helper;
	private final int				msgWhat;
	private final String			payInfo;
	private final Activity			activity;

	/**
	 * @param	helper		支付处理类.
	 * @param	activity	Activity.
	 * @param	payInfo	
	 * @param	msgWhat
	 * @param	handler
	 */
	PayRunnable(MobileSecurePayHelper helper, final Activity activity, String payInfo, int msgWhat, Handler handler)
	{
		this.helper = helper;
		this.activity = activity;
		this.payInfo = payInfo;
		this.msgWhat = msgWhat;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		String result = new PayTask(activity).pay(payInfo);

		Message message = new Message();
		message.what = msgWhat;
		message.obj = result;
		handler.sendMessage(message);
	}
}
