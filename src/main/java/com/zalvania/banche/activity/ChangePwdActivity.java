/*
 * Lets the signed-in user set a new password typed twice. change validates the two fields, and
 * changePwd posts the new password with the user id in the background. On code 1, handleMessage
 * writes the password into the shared user info and saves that record as JSON.
 */
package com.zalvania.banche.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePwdActivity extends BaseActivity {

	private ImageView img_back;
	private EditText et_pwdOne;
	private EditText et_pwdTwo;
	private Button btn_ok;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_change_pwd);
		img_back = findViewById(R.id.img_back);
		et_pwdOne = findViewById(R.id.et_pwd_one);
		et_pwdTwo = findViewById(R.id.et_pwd_two);
		btn_ok = findViewById(R.id.btn_ok);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finishActivity();
			break;
		case R.id.btn_ok:
			change();
			break;
		}
	}

	private void change() {
		String pwdOne = et_pwdOne.getText().toString().trim();
		String pwdTwo = et_pwdTwo.getText().toString().trim();
		// Both inputs are trimmed first, so a field of spaces counts as empty. An empty second
		// field with a non-empty first fails the equality test and reports a mismatch, e.g. "abc"
		// and "".
		if (pwdOne.equals("")) {
			showToast("请输入新密码");

		} else if (pwdOne.equals(pwdTwo)) {
			changePwd(pwdOne);

		} else {
			showToast("两次密码不一样");
		}
	}

	/**
	 * @param pwd
	 * 修改密码
	 */
	private void changePwd(String pwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		params.add(new BasicNameValuePair("newPassword", pwd));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.updateUserInfo, params, 1));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Updating mUserInfo before saving keeps the locally stored record in line with the
			// password the server just accepted.
			mUserInfo.password = et_pwdOne.getText().toString().trim();
			saveUserInfo(gson.toJson(mUserInfo));
			showToast("修改成功");
			break;
		}
		return super.handleMessage(msg);
	}
}
