/*
 * Wraps one private SharedPreferences file named config to keep state between runs: first-run
 * flags, the user's record as a JSON string, and the saved account and password. Each write uses
 * commit, which stores the change before returning; its boolean result is ignored. The saved user
 * JSON is turned back into a UserInfo with the Gson the caller passes in. clearAllInfo removes the
 * account, password and user record but leaves every flag in place.
 */
package com.zalvania.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvania.entity.UserInfo;

/**
 * 本地保存调用类
 */
public class LocalSaveUtils {
	
	private SharedPreferences sp;
	
	/**
	 * Kept private, so outside code reaches this flag only through getIsFirstStart and
	 * saveIsFirstStart.
	 */
	private static final String ISFIRST_START = "isFirstStart";   //是否存储过注册或登录标志
	public static final String ISFIRST_REGISTER = "isFirstRegister";   //是否存储过注册或登录标志
	public static final String ISFIRST = "isFirst";			//判断是否是第一次显示向导
	
	public static final String USERINFO = "userInfo";		//用于存储用户信息
	public static final String ACCOUNT = "account";			//用户账号
	public static final String PWD = "pwd";					//用户密码

	
	public LocalSaveUtils(Context context){
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	
	/**
	 * 保存一条String类型的信息
	 * @param tag 一条信息的名字
	 * @param value 一条信息的值
	 */
	public void saveStrInfo(String tag,String value){
		sp.edit().putString(tag, value).commit();
		BaseLog.v(tag, value);
	}
	
	/**
	 * 获取保存的一条String类型的信息
	 * @param tag 一条信息的名字
	 */
	public String getStrInfo(String tag) {
		String str = sp.getString(tag, null);
		// Appending an empty string makes a missing value log as the text null.
		BaseLog.v(tag, str+"");
		return str;
	}
	
	/**
	 * 清除一条String类型的信息
	 * @param tag 一条信息的名字
	 */
	public void clearStrInfo(String tag) {
		sp.edit().remove(tag).commit();
	}
	
	/**
	 * 保存是否第一次注册或登录
	 */
	public void saveIsFirstRegister(boolean isFirst){
		sp.edit().putBoolean(ISFIRST_REGISTER, isFirst).commit();
	}
	
	/**
	 * 判断是否第一次注册或登录
	 */
	public boolean getIsFirstRegister(){
		// Defaults to true, so before anything is saved the user counts as never having registered
		// or logged in.
		return sp.getBoolean(ISFIRST_REGISTER, true);
		
	}
	
	/**
	 * 保存是否第一次显示向导
	 */
	public void saveIsFirst(boolean isFirst){
		sp.edit().putBoolean(ISFIRST, isFirst).commit();
	}
	
	/**
	 * 看是否是第一次登录或注册
	 */
	public boolean getIsFirstStart() {
		return sp.getBoolean(ISFIRST_START, true);
	}
	
	/**
	 * 确认是否第一次登录或注册,true为第一次启动
	 */
	public void saveIsFirstStart(boolean isFirst) {
		sp.edit().putBoolean(ISFIRST_START, isFirst).commit();
	}
	
	/**
	 * 判断用户权限，是否是第一次
	 */
	public boolean getIsFirst(){
		// Unlike the other two flags, this one defaults to false when nothing was saved.
		return sp.getBoolean(ISFIRST, false);
	}
	
	/**
	 * 清除是否是第一次标识
	 */
	public void clearIsFirst(){
		
		sp.edit().remove(ISFIRST).commit();
	}
	
	
	/**
	 * 保存用户信息  userInfoStr 该字符串为json
	 */
	public void saveUserInfo(String userInfoStr) {
		sp.edit().putString(USERINFO, userInfoStr).commit();
	}
	
	/**
	 * 获取用户信息
	 */
	public UserInfo getUserInfo(Gson gson) {
		UserInfo userInfo = null;
		if(gson != null) {
			String userInfoStr = sp.getString(USERINFO, null);
			// With no saved record the string is null and Gson returns null. The caller therefore
			// gets null both here and when gson itself is null.
			userInfo = gson.fromJson(userInfoStr,  UserInfo.class);
		}
		return userInfo;
	}
	
	/**
	 * 清除是用户信息
	 */
	public void clearUserInfo() {
		sp.edit().remove(USERINFO).commit();
	}
	
	/**
	 * 保存用户账号和密码
	 */
	public void saveUserAccount(String account, String pwd) {
		// Each key is committed on its own, so the two writes are separate updates.
		sp.edit().putString(ACCOUNT, account).commit();
		sp.edit().putString(PWD, pwd).commit();
	}
	
	/**
	 * 清空账号和密码
	 */
	public void clearUserAccount() {
		sp.edit().remove(ACCOUNT).commit();
		sp.edit().remove(PWD).commit();
	}
	
	/**
	 * 返回账号
	 */
	public String getUserAccount() {
		// Returns an empty string, not null, when no account was saved, unlike getStrInfo.
		return sp.getString(ACCOUNT, "");
	}

	/**
	 * 返回密码
	 */
	public String getUserPwd() {
		return sp.getString(PWD, "");
	}
	
	/**
	 * 清空所有信息
	 */
	public void clearAllInfo() {
		clearUserAccount();
		clearUserInfo();
	}
		
	
}
