/*
 * Forwards verbose and error messages to android.util.Log, only in builds where BuildConfig.DEBUG
 * is true.
 */
package com.zalvania.util;

import android.util.Log;

import com.zalvania.banche.BuildConfig;

/**
 * 日志工具，只在调试版本中输出
 */
public class BaseLog {

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, msg);
		}
	}
}
