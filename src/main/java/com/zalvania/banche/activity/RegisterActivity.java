/*
 * Collects sign-up fields, checks them in order, and sends them to registerUser on a pool thread
 * as request 1, with the JSON answer returned through handleMessage. The ROLE extra picks driver
 * or passenger. That choice sets the title, hides two driver-only rows for passengers and fixes
 * the identity parameter. On a reply, the returned user is saved and the main screen for its
 * identity is opened.
 */
package com.zalvania.banche.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.BaseTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册界面
 *
 *
 */
public class RegisterActivity extends BaseActivity {

	private TextView tv_back;
	private Button btn_next;
	private TextView tv_title;

	private EditText et_phoneNum;
	private EditText et_nickName;
	private EditText et_password;
	private EditText et_inputPwd;
	private EditText et_company;
	private EditText et_companyAddress;
	private EditText et_limit;
	private EditText et_block;

	private LinearLayout ll_limit;
	private LinearLayout ll_block;

	/**
	 * Defaults to true, and initData keeps that value when no ROLE extra is passed.
	 */
	private boolean isDriver = true;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_register);

		tv_back = findViewById(R.id.head_left);
		tv_title = findViewById(R.id.head_title);

		et_phoneNum = findViewById(R.id.et_phoneNum);
		et_nickName = findViewById(R.id.et_nickName);
		et_password = findViewById(R.id.et_password);
		et_inputPwd = findViewById(R.id.et_inputPwd);
		et_company = findViewById(R.id.et_company);
		et_companyAddress = findViewById(R.id.et_companyAddress);
		et_limit = findViewById(R.id.et_limit);
		et_block = findViewById(R.id.et_block);
		btn_next = findViewById(R.id.btn_next);
		ll_limit = findViewById(R.id.ll_limit);
		ll_block = findViewById(R.id.ll_block);

	}

	@Override
	protected void initData() {
		isDriver = getIntent().getBooleanExtra("ROLE", true);
		if (isDriver) {
			tv_title.setText(R.string.driver_register);
		} else {
			tv_title.setText(R.string.passenger_register);
			ll_limit.setVisibility(View.GONE);
			ll_block.setVisibility(View.GONE);
		}
	}

	@Override
	protected void registerListener() {
		tv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finishActivity();
			break;
		case R.id.btn_next:
			register();
			break;

		default:
			break;
		}
	}

	private void register() {
		String mPhoneNum = et_phoneNum.getText().toString().trim();
		String mNickName = et_nickName.getText().toString().trim();
		String mPwd = et_password.getText().toString().trim();
		String mPwdOne = et_inputPwd.getText().toString().trim();
		String mCompany = et_company.getText().toString().trim();
		String mCompanyAddress = et_companyAddress.getText().toString().trim();
		String mLimit = et_limit.getText().toString().trim();
		String mBlock = et_block.getText().toString().trim();
		// Checks stop at the first failure and show a single toast, in this order: phone present,
		// phone format via BaseTool.isMobileNO, nickname present, password present, and password
		// equal to its confirmation.
		if (mPhoneNum == null || mPhoneNum.equals("")) {
			showToast(getString(R.string.input_phoneNum));
		} else if (!BaseTool.isMobileNO(mPhoneNum)) {
			showToast(getString(R.string.phoneNum_wrong));
		} else if (mNickName == null || mNickName.equals("")) {
			showToast(getString(R.string.input_nickName));
		} else if (mPwd == null || mPwd.equals("")) {
			showToast(getString(R.string.input_password));
		} else if (!mPwd.equals(mPwdOne)) {
			showToast(getString(R.string.pwd_different));
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userphone", mPhoneNum));
			params.add(new BasicNameValuePair("userNickname", mNickName));
			params.add(new BasicNameValuePair("password", mPwd));
			// Company, address, limit and block are optional and sent only when non-empty after
			// trimming; for a passenger the limit and block rows are hidden, but their text is
			// still read here.
			if (mCompany != null && !mCompany.equals(""))
			{
				params.add(new BasicNameValuePair("company", mCompany));
			}
			if (mCompanyAddress != null && !mCompanyAddress.equals(""))
			{
				params.add(new BasicNameValuePair("addres", mCompanyAddress));
			}
			if (mLimit != null && !mLimit.equals(""))
			{
				params.add(new BasicNameValuePair("userLimit", mLimit));
			}
			if (mBlock != null && !mBlock.equals(""))
			{
				params.add(new BasicNameValuePair("yuzuoHint", mBlock));
			}
			// Identity "1" means driver and "0" means passenger; toMain reads the same codes back
			// from the response.
			if (isDriver) {
				params.add(new BasicNameValuePair("identity", "1"));
			} else {
				params.add(new BasicNameValuePair("identity", "0"));
			}
			// The last argument, 1, is the message code that handleMessage switches on for this
			// reply.
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.registerUser, params, 1));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The reply is read as a user under a rows key, and that user is written back to JSON
			// and stored through localSaveUtils before any navigation.
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			localSaveUtils.saveUserInfo(gson.toJson(mInfo.rows));
			toMain(mInfo.rows);
			// This screen is finished even when toMain starts nothing.
			finishActivity();
			break;
		}

		return super.handleMessage(msg);
	}

	private void toMain(UserInfo info) {
		Intent intent = null;
		if (info == null || info.identity == null) {
			return;
		}
		// Example: identity "0" opens PassengerMainActivity and "1" opens DriverMainActivity; any
		// other number starts nothing, and a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		switch (Integer.parseInt(info.identity)) {
		case 0:
			intent = new Intent(RegisterActivity.this,
					PassengerMainActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(RegisterActivity.this, DriverMainActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Gson target whose only field matches the rows key of the registration reply.
	 */
	class Info {
		UserInfo rows;
	}
}
