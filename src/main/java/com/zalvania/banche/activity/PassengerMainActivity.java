/*
 * Hosts the passenger's four tabs, each a bottom radio button paired with a fragment shown in
 * ll_content. Each fragment is created on its first tap and kept in a field, so later taps reuse
 * that instance. changeFragment swaps the fragment in, and selectRadioButton keeps exactly one
 * button marked. Back has to be pressed twice within two seconds to finish the screen; a Timer
 * resets the flag between presses.
 */
package com.zalvania.banche.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zalvania.banche.R;
import com.zalvania.banche.fragment.FragmentCareLine;
import com.zalvania.banche.fragment.FragmentChat;
import com.zalvania.banche.fragment.FragmentMyPlan;
import com.zalvania.banche.fragment.FragmentSetting;
import com.zalvania.base.BaseFragmentActivity;
import com.zalvania.view.MyRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 乘客端主界面
 *
 *
 */
public class PassengerMainActivity extends BaseFragmentActivity {

	private MyRadioButton rb_four;
	private MyRadioButton rb_one;
	private MyRadioButton rb_two;
	private MyRadioButton rb_thr;




	List<MyRadioButton> rbList = new ArrayList<MyRadioButton>();

	FragmentMyPlan mFragmentMyPlan;// 我的日程
	FragmentChat mFragmentChat;// 聊天室
	FragmentCareLine mFragmentCareLine;// 关注的线路
	FragmentSetting mFragmentSetting;// 设置


	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_main_passenger);

		rb_four = findViewById(R.id.rb_four);
		rb_one = findViewById(R.id.rb_one);
		rb_two = findViewById(R.id.rb_two);
		rb_thr = findViewById(R.id.rb_thr);
	}

	@Override
	protected void initData() {
		myApplication.popExceptLastActivity();

		// rbList is in tab order, rb_one to rb_four; selectRadioButton walks only this list, so a
		// button left out would never be deselected.
		rbList.add(rb_one);
		rbList.add(rb_two);
		rbList.add(rb_thr);
		rbList.add(rb_four);

		if (mFragmentMyPlan == null) {
			mFragmentMyPlan = new FragmentMyPlan();
		}
		changeFragment(mFragmentMyPlan);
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
			if (mFragmentMyPlan == null) {
				mFragmentMyPlan = new FragmentMyPlan();
			}
			changeFragment(mFragmentMyPlan);
			break;
		case R.id.rb_two:
			if (mFragmentChat == null) {
				mFragmentChat = new FragmentChat();					
			}
			changeFragment(mFragmentChat);
			// showImgAdd runs after changeFragment on every tap of this tab, including a repeat
			// tap on the tab already shown.
			mFragmentChat.showImgAdd();
			selectRadioButton(rb_two);
			break;
		case R.id.rb_thr:
			if (mFragmentCareLine == null) {
				mFragmentCareLine = new FragmentCareLine();
			}
			changeFragment(mFragmentCareLine);
			selectRadioButton(rb_thr);
			break;
		case R.id.rb_four:
			if (mFragmentSetting == null) {
				mFragmentSetting = new FragmentSetting();
			}
			changeFragment(mFragmentSetting);
			selectRadioButton(rb_four);
			break;
		default:
			break;
		}
	}

	/**
	 * 替换主界面的fragment
	 *
	 * @param targetFragment
	 */
	private void changeFragment(Fragment targetFragment) {
		// r7 would remove and re-add the shown fragment, leaving its views outside ll_content.
		if (targetFragment.isAdded()) {
			return;
		}
		// replace takes out whatever fragment ll_content holds and adds the target under the tag
		// "fragment"; commitAllowingStateLoss lets the switch go ahead even after state is saved,
		// though the change may then not be restored.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_content, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commitAllowingStateLoss();
	}

	/**
	 * 改变按钮的颜色
	 */
	private void selectRadioButton(MyRadioButton rb) {
		for (int i = 0; i < rbList.size(); i++) {
			// Buttons are matched by view id, so the passed button ends up selected and the other
			// three are cleared.
			if (rbList.get(i).getId() == rb.getId()) {
				rb.setSelected(true);
			} else {
				rbList.get(i).setSelected(false);
			}
		}
	}

	/**
	 * volatile because the TimerTask clears this flag on the Timer's own thread while onKeyDown
	 * reads it on the UI thread.
	 */
	volatile boolean isQuit = false;
	Timer timer = new Timer();

	@Override
	protected void onDestroy() {
		// Cancelling drops any pending reset task and stops the timer's thread once the screen is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 退出操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isQuit) {// 准备退出
				// Example: back at 0 ms sets the flag and is consumed; back again at 1500 ms
				// finishes the screen; a second press at 2500 ms finds the flag already cleared,
				// so it only arms the exit again.
				isQuit = true;
				TimerTask task = new TimerTask() {
					public void run() {
						isQuit = false;// 2秒后取消退出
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
