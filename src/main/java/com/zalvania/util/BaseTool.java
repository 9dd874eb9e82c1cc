/*
 * Checks phone numbers by regular expression and dials them with ACTION_CALL. Any other input,
 * including null, only shows a "号码有误" toast.
 */
package com.zalvania.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 常用工具：号码校验与拨打电话
 */
public class BaseTool {

	/**
	 * 手机号：11位，以13-19开头
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	/**
	 * 固定电话：区号0开头3-4位，可带"-"，号码7-8位
	 */
	public static boolean isTelPhone(String phone) {
		return phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/**
	 * 拨打电话，号码有误时提示
	 */
	public static void makeCall(Context context, String phoneNum) {
		// A number passes if it matches either pattern: an 11-digit mobile number, or a landline
		// with an area code and optional dash.
		if (isMobileNO(phoneNum) || isTelPhone(phoneNum)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNum));
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "号码有误", Toast.LENGTH_SHORT).show();
		}
	}
}
