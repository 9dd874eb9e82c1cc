/*
 * Hosts the driver's four tabs: each bottom button shows one fragment in the ll_content container
 * and marks itself selected. Fragments are created lazily on first click and kept in fields, so
 * returning to a tab reuses the same instance. initData starts on the first tab. A back press
 * needs a second press within two seconds to close the screen, using a Timer that onDestroy
 * cancels.
 */
package com.zalvania.banche.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zalvania.banche.R;
import com.zalvania.banche.fragment.FragmentChat;
import com.zalvania.banche.fragment.FragmentLineManage;
import com.zalvania.banche.fragment.FragmentSetting;
import com.zalvania.banche.fragment.FragmentStopStatus;
import com.zalvania.base.BaseFragmentActivity;
import com.zalvania.view.MyRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DriverMainActivity extends BaseFragmentActivity {

	private MyRadioButton rb_four;
	private MyRadioButton rb_one;
	private MyRadioButton rb_two;
	private MyRadioButton rb_thr;

	/**
	 * Filled in initData in tab order one to four; selectRadioButton walks it to deselect the
	 * others.
	 */
	List<MyRadioButton> rbList = new ArrayList<MyRadioButton>();

	FragmentStopStatus mFragmentStopStatus = null;
	FragmentChat mFragmentChat = null;
	FragmentLineManage mFragmentLineManage = null;
	FragmentSetting mFragmentSetting = null;

	Timer timer = new Timer();
	/**
	 * Volatile because the TimerTask clears it on the Timer's own thread while onKeyDown reads it
	 * on the UI thread.
	 */
	volatile boolean isQuit = false;

	@Override
	protected void onDestroy() {
		// Cancelling drops any pending reset task, so the Timer thread ends with the screen.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_main_driver);
		rb_four = findViewById(R.id.rb_four);
		rb_one = findViewById(R.id.rb_one);
		rb_two = findViewById(R.id.rb_two);
		rb_thr = findViewById(R.id.rb_thr);
	}

	@Override
	protected void initData() {
		myApplication.popExceptLastActivity();
		rbList.add(rb_one);
		rbList.add(rb_two);
		rbList.add(rb_thr);
		rbList.add(rb_four);
		if (mFragmentStopStatus == null) {
			mFragmentStopStatus = new FragmentStopStatus();
		}
		changeFragment(mFragmentStopStatus);
		selectRadioButton(rb_one);
	}

	@Override
	protected void registerListener() {
		rb_four.setOnClickListener(this);
		rb_one.setOnClickListener(this);
		rb_two.setOnClickListener(this);
		rb_thr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_one:
			selectRadioButton(rb_one);
			if (mFragmentStopStatus == null) {
				mFragmentStopStatus = new FragmentStopStatus();
			}
			changeFragment(mFragmentStopStatus);
			break;

		case R.id.rb_two:
			selectRadioButton(rb_two);
			if (mFragmentChat == null) {
				mFragmentChat = new FragmentChat();
			}
			changeFragment(mFragmentChat);
			break;

		case R.id.rb_thr:
			selectRadioButton(rb_thr);
			if (mFragmentLineManage == null) {
				mFragmentLineManage = new FragmentLineManage();
			}
			changeFragment(mFragmentLineManage);
			break;

		case R.id.rb_four:
			selectRadioButton(rb_four);
			if (mFragmentSetting == null) {
				mFragmentSetting = new FragmentSetting();
			}
			changeFragment(mFragmentSetting);
			break;
		}
	}

	// 切换fragment
	private void changeFragment(Fragment targetFragment) {
		// r7 would remove and re-add the shown fragment, leaving its views outside ll_content.
		if (targetFragment.isAdded()) {
			return;
		}
		// replace removes whatever fragment is in ll_content and adds the target under the tag
		// fragment. commitAllowingStateLoss still commits after the activity state is saved, at
		// the risk of the change not being restored.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.ll_content, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commitAllowingStateLoss();
	}

	// 改变底部bar显示状态
	private void selectRadioButton(MyRadioButton rb) {
		// Buttons are matched by view id. For example, clicking rb_thr selects index 2 and
		// deselects indexes 0, 1 and 3.
		for (int i = 0; i < rbList.size(); i++) {
			if (rbList.get(i).getId() == rb.getId()) {
				rb.setSelected(true);
			} else {
				rbList.get(i).setSelected(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 连续两次返回键推出程序
			// First press: set the flag, schedule its reset after 2000 ms, and consume the key so
			// the screen stays open.
			if (!isQuit) {
				isQuit = true;
				TimerTask task = new TimerTask(){
					@Override
					public void run() {
						isQuit = false;
					}	
				};
				timer.schedule(task, 2000);
				return true;
			} else {
				finishActivity();
			}
		}
		return false;
	}
}
