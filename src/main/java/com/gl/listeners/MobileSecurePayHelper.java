/*
 * Starts a payment on a worker thread and refuses overlapping ones. tryPay returns false while
 * paying is set; otherwise it sets the flag, keeps the activity and launches a PayRunnable. That
 * runnable posts the result to the caller's handler.
 */
package com.gl.listeners;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;

public class MobileSecurePayHelper {

	static String		TAG		= "MobileSecurePayer";
	
	Integer		       payCount = 0;

    IAlixPay            alixPay = null;
    //是否正在支付.
    boolean             	paying = false;

    Activity            payActivity = null;

	/**
	 * @method 功能：开启支付线程.
	 * @param	orderInfo
	 * @param	msgWhat		
	 * @param	handler
	 * @param	activity
	 */
    public void startPayThread(String orderInfo, int msgWhat, Handler handler, Activity activity) {
        Runnable payRunnable = new PayRunnable(this, activity, orderInfo, msgWhat, handler);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /**
     * @method 功能：支付宝支付处理函数.
     * @param	orderInfo
     * @param	handler
     * @param	msgWhat		消息ID.
     * @param	activity
     * @return
     */
    public boolean tryPay(String orderInfo, Handler handler, int msgWhat, Activity activity) {
        // A second call while paying is set starts nothing.
        if (paying) {
            return false;
        }
        else {
            paying = true;
            payActivity = activity;
            startPayThread(orderInfo, msgWhat, handler,activity);
        }
        return true;
    }
}
