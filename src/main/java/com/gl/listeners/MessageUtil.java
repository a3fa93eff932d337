/*
 * Sends a broadcast that carries a string under the extra msg, then logs the send. Both log
 * helpers prefix the current thread's name and id, and tag Logger.info with the file name taken
 * from stack frame index 2.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

/**
 * 发送广播数据
 * 
 */
public class MessageUtil
{
	/**
	 * 发送广播数据
	 */
	public static void broadcastMessage(Context cxt, String action, String data)
	{
		Intent it = new Intent();
		it.setAction(action);
		it.putExtra("msg", data);
		cxt.sendBroadcast(it);
		logText("发送广播消息, data", data);
	}

	/**
	 * 写日志的方法
	 */
	public static void logInt(String item, int i)
	{
		String msg = "线程名：" + Thread.currentThread().getName() + " 线程id:" + Thread.currentThread().getId() + " ";
		// Differs from logText only in turning the int into text with String.valueOf.
		Logger.info(Thread.currentThread().getStackTrace()[2].getFileName(), msg + item + ":" + String.valueOf(i));
	}

	/**
	 * 写日志的方法
	 */
	public static void logText(String item, String str)
	{
		String msg = "线程名：" + Thread.currentThread().getName() + " 线程id:" + Thread.currentThread().getId() + " ";
		Logger.info(Thread.currentThread().getStackTrace()[2].getFileName(), msg + item + ":" + str);
	}
}
