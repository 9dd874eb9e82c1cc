/*
 * Signs a user in by phone number and password and routes them to the passenger or driver home
 * screen. toLogin checks the fields, and login posts them in the background. On code 1,
 * handleMessage parses the user from the reply's rows, saves it as JSON, starts the home screen
 * for its identity and closes this one. The register button opens role selection, and the forget
 * button offers a dialog that starts a call.
 */
package com.zalvania.banche.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

	private TextView tv_title;
	private EditText et_phone;
	private EditText et_pwd;
	private Button btn_login;
	private Button btn_register;
	private Button btn_forget;

	/**
	 * Held so the dialog's button callbacks can dismiss the dialog they belong to.
	 */
	AlertDialog mAlertDialog = null;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_login);
		tv_title = findViewById(R.id.head_title);
		et_phone = findViewById(R.id.et_phoneNum);
		et_pwd = findViewById(R.id.et_password);
		btn_login = findViewById(R.id.btn_login);
		btn_register = findViewById(R.id.btn_register);
		btn_forget = findViewById(R.id.btn_forget);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.login);
	}

	@Override
	protected void registerListener() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:// 登录
			toLogin();
			break;
		case R.id.btn_register:// 注册
			Intent intent = new Intent(this, ChooseRoleActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_forget:// 忘记密码
			showDialog();
			break;
		}
	}

	private void toLogin() {
		String mAccount = et_phone.getText().toString().trim();
		String mPwd = et_pwd.getText().toString().trim();
		// Inputs are trimmed, so a field of spaces counts as empty. The phone check runs first.
		if (mAccount.equals("")) {
			showToast("请输入手机号");
		} else if (mPwd.equals("")) {
			showToast("请输入密码");
		} else {
			login(mAccount, mPwd);
		}
	}

	/**
	 * 登录
	 * 
	 * @param acc
	 *            账号
	 * @param pwd
	 *            密码
	 */
	private void login(String acc, String pwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("account", acc));
		params.add(new BasicNameValuePair("password", pwd));
		ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.login,
				params, 1));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 登录成功，跳转页面
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			// The parsed user is saved locally before any home screen starts.
			localSaveUtils.saveUserInfo(gson.toJson(mInfo.rows));
			toMain(mInfo.rows);
			// Runs whatever identity came back, so an unknown identity closes this screen without
			// opening another.
			finishActivity();
			break;
		}
		return super.handleMessage(msg);
	}

	class Info {
		/**
		 * Named rows to match the reply's key, since Gson binds by field name.
		 */
		UserInfo rows;
	}

	private void showDialog() {
		mAlertDialog = new AlertDialog.Builder(this)
				.setMessage("拨打电话，找回密码")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mAlertDialog != null) {
							mAlertDialog.dismiss();
						}
						makeCall("");// 拨打电话
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mAlertDialog != null) {
							mAlertDialog.dismiss();
						}
					}
				}).create();
		mAlertDialog.show();
	}

	/**
	 * 进入主页面
	 * 
	 * @param mUserInfo
	 */
	private void toMain(UserInfo mUserInfo) {
		if (mUserInfo != null && mUserInfo.identity != null) {
			Intent intent;
			// Integer.parseInt throws NumberFormatException on a non-numeric identity, and values
			// other than 0 and 1 match no case and start nothing. For example, identity "1" opens
			// DriverMainActivity.
			switch (Integer.parseInt(mUserInfo.identity)) {
			case 0:// 乘客
				intent = new Intent(this, PassengerMainActivity.class);
				startActivity(intent);
				break;

			case 1:// 司机
				intent = new Intent(this, DriverMainActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
