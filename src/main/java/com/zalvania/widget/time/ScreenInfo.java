package com.zalvania.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: the screen height in pixels of the given activity's display.
 */
public class ScreenInfo {

	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		// The height is read once, here. getHeight keeps returning this value after rotation or
		// resizing.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	/** 屏幕高度(像素) */
	public int getHeight() {
		return height;
	}
}
