/*
 * Static wrappers that send info and error lines to Android's log, all under the one tag YYLog.
 */
package com.yy.lib;

import android.util.Log;

public class YYLog
{
	private static final String TAG = "YYLog";

	public static void i(String msg)
	{
		Log.i(TAG, msg);
	}

	public static void e(String msg)
	{
		Log.e(TAG, msg);
	}
}
