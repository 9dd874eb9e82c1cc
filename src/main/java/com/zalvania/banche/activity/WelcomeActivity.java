/*
 * Splash screen that, after two seconds, either opens the login screen or logs in again with the
 * stored account and password. initData schedules message 1 when no usable credentials are stored
 * and message 2 otherwise. Message 2 calls login, whose reply arrives as message 3. That handler
 * saves the returned user, opens the passenger or driver main screen by identity, and finishes.
 */
package com.zalvania.banche.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelcomeActivity extends BaseActivity{
	
	boolean misScrolled = true;
	
	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_welcome);
	}

	@Override
	protected void initData() {
		// A missing user and a user lacking account or password both lead to message 1, the login
		// screen.
		if (mUserInfo == null) {
			handler.sendEmptyMessageDelayed(1, 2000);
		}else{
			if (mUserInfo.account == null || mUserInfo.password == null) {
				handler.sendEmptyMessageDelayed(1, 2000);
			}else{
				handler.sendEmptyMessageDelayed(2, 2000);
			}
		}
	}

	@Override
	protected void registerListener() {
		
	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finishActivity();
			break;
		case 2:
			login();
			break;
		case 3:
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			// The returned user is stored as JSON, so later reads through localSaveUtils get the
			// server's copy.
			localSaveUtils.saveUserInfo(gson.toJson(mInfo.rows));
			toMain(mInfo.rows);
			// The splash finishes even when toMain opened no screen.
			finishActivity();
			break;
			
		default:
			break;
		}
		return super.handleMessage(msg);
	}
	
	private void  login(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", mUserInfo.account));
		params.add(new BasicNameValuePair("password", mUserInfo.password));
		// Code 3 sends the login reply to case 3 of handleMessage.
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.login, params,3));
	}
	
	private void toMain(UserInfo mUserInfo){
		if(mUserInfo != null && mUserInfo.identity != null){
			Intent intent;
			// identity is a numeric string: "0" opens PassengerMainActivity and "1" opens
			// DriverMainActivity. Any other number opens nothing, and a non-numeric value throws
			// NumberFormatException.
			switch (Integer.parseInt(mUserInfo.identity)) {
			case 0:
				 intent = new Intent(WelcomeActivity.this, PassengerMainActivity.class);
				 startActivity(intent);
				
				break;
			case 1:
				intent = new Intent(WelcomeActivity.this, DriverMainActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Maps the login reply, whose "rows" field is a single user object.
	 */
	class Info {
		UserInfo rows;
	}
}
