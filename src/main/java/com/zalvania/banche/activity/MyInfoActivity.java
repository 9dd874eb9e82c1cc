/*
 * Shows the signed-in user's account and nickname and handles three taps: back closes the screen,
 * the update entry opens ChangePwdActivity, and exit ends the session. initData and
 * registerListener use views that initComponent finds, so initComponent has to run before either
 * of them.
 */
package com.zalvania.banche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

/**
 *
 * 我的信息界面
 *
 *
 */
public class MyInfoActivity extends BaseActivity {

	private TextView tv_acc;

	private TextView tv_nick;

	private TextView tv_updatePwd;

	private TextView tv_exit;

	private ImageView img_back;

	private TextView tv_title;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_my_info);

		tv_acc = findViewById(R.id.tv_acc);
		tv_nick = findViewById(R.id.tv_nick_name);
		tv_updatePwd = findViewById(R.id.tv_update);
		tv_exit = findViewById(R.id.tv_exit);

		img_back = findViewById(R.id.head_img_left);

		tv_title = findViewById(R.id.head_title);

	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.personal_info);

		// Each field is set only when it is non-null, so a missing value leaves whatever text the
		// layout already holds.
		if (mUserInfo.account != null) {
			tv_acc.setText(mUserInfo.account);
		}

		if (mUserInfo.userNickname != null) {
			tv_nick.setText(mUserInfo.userNickname);
		}
	}

	@Override
	protected void registerListener() {
		tv_exit.setOnClickListener(this);
		tv_updatePwd.setOnClickListener(this);

		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;

		case R.id.tv_update:
			intent = new Intent(this, ChangePwdActivity.class);
			startActivity(intent);
			break;

		case R.id.tv_exit:
			// Exit starts no other screen; it calls myApplication.popAllActivity and then
			// localSaveUtils.clearUserInfo, in that order.
			myApplication.popAllActivity();
			localSaveUtils.clearUserInfo();

			break;

		default:
			break;
		}
	}
}
