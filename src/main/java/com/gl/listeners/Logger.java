/*
 * Wraps android.util.Log behind one shared enabled switch and drops null messages. Separately,
 * writeLogFile appends timestamped lines to a text file on external storage.
 */
package com.gl.listeners;

import android.os.Environment;
import android.util.Log;

import com.jalveto.DfineAction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class Logger {

	/**
	 * Shared by every level method, so setEnabled turns logging on or off for the whole process.
	 * writeLogFile ignores it.
	 */
	public static boolean enabled = true;

	/**
	 * Writes only when external storage is mounted, to a file named after DfineAction.product at
	 * the storage root. The file is opened in append mode on each call and closed by
	 * try-with-resources. Each line is the yyyy-MM-dd HH:mm:ss time, two tabs, the text and a
	 * newline, encoded as UTF-8. Write errors are printed and otherwise ignored.
	 */
	public static void writeLogFile(String info)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		String timeStr = format.format(new Date(System.currentTimeMillis()));
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(sdCardExist)
		{
			File sdDir = Environment.getExternalStorageDirectory();//获取跟目录  
			File f=new File(sdDir,DfineAction.product+".txt");
			
			try (FileOutputStream fos = new FileOutputStream(f, true)) {
				info = timeStr + ":\t\t"+info+"\n";
				fos.write(info.getBytes("UTF-8"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}

	}
	
	/**
	 * This and every other level method skip the call when msg is null or when logging is switched
	 * off.
	 */
	public static void info(String tag, String msg) {
		if (msg != null
				&& enabled) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (msg != null
				&& enabled) {
			Log.i(tag, msg, tr);
		}
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static void debug(String tag, String msg) {

		if (msg != null
				&& enabled) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {

		if (msg != null
				&& enabled) {

			Log.e(tag, msg);
		}
	}

	public static void verbose(String tag, String msg) {

		if (msg != null
				&& enabled) {

			Log.v(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {

		if (msg != null
				&& enabled) {

			Log.w(tag, msg);
		}
	}
}
