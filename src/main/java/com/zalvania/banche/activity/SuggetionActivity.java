/*
 * Sends a logged-in user's feedback text to the server. Pressing confirm detaches its own
 * listener, calls feedBack and schedules message 2 two seconds later to attach it again, so taps
 * within that window do nothing. feedBack shows a toast when no user is stored or the text is
 * empty, and otherwise posts the user id and text. A reply with what = 1 thanks the user and
 * clears the field.
 */
package com.zalvania.banche.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SuggetionActivity extends BaseActivity {
	private ImageView img_back;
	private TextView tv_title;
	private Button btn_confirm;
	private EditText et_suggestion;
	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_suggestion);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		btn_confirm = findViewById(R.id.btn_ok);
		et_suggestion = findViewById(R.id.et_content);

	}

	@Override
	protected void initData() {
		img_back.setBackgroundResource(R.drawable.btn_back);
		tv_title.setText(R.string.suggest);
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		case R.id.btn_ok:
			// Detaching the listener blocks double submission. Message 2 reattaches it after 2000
			// ms even when feedBack sent nothing.
			btn_confirm.setOnClickListener(null);
			feedBack();
			handler.sendEmptyMessageDelayed(2, 2000);
			break;
		default:
			break;
		}
	}
	
	private void feedBack(){
		UserInfo mInfo =  getUserInfo();
		if (mInfo == null) {
			showToast("您还没有登陆");
		}else{
			// Trimming means input made only of spaces counts as empty and gets the prompt toast.
			String mSuggestion = et_suggestion.getText().toString().trim();
			if (mSuggestion != null && !mSuggestion.equals("")) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", mInfo.userId));
				params.add(new BasicNameValuePair("feedbackContent", mSuggestion));
				// Code 1 routes the server reply to case 1 of handleMessage.
				ThreadPoolUtils.execute(new JsonRunnable(handler,
						HttpConstant.insertFeedbackInfo, params, 1));
			}else{
				showToast("请输入您宝贵的意见");
			}
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showToast("我们收到了你的反馈，谢谢！");
			// Clearing the field keeps the same text from being sent twice.
			et_suggestion.setText("");
			break;
		case 2:
			// Re-enables the confirm button after the 2000 ms delay set in onClick.
			btn_confirm.setOnClickListener(this);
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}
}
