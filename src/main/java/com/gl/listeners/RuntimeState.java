/*
 * Process-wide mutable state: a fixed pool of five worker threads, to which
 * MoreAppStore.markAppShown submits its work, plus flags and counters. threadCount is a separate
 * value and does not set the pool size.
 */
package com.gl.listeners;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RuntimeState {
	/** 线程池 */
	public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
	public static boolean isDebug = false;
	public static int threadCount = 2;
	public static boolean isRunning = false;
	public static boolean isOnline = false;
	public static boolean isReady = false;
	/**
	 * Parsed from the Build.VERSION.SDK string once, when the class loads.
	 */
	public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
	public static String deviceId = "";
	public static String lastError = null;
	public static int counterA = 0;
	public static int counterB = 0;
	public static int counterC = 0;
	public static Float scale = 1.5f;
}
