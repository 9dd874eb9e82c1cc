package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's client, which can't be had here. The app only reports
 * its screens' resume and pause to it; with no push service these do nothing.
 */
public class JPushInterface {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
