/*
 * Lets a new user pick driver or passenger before registering and passes the choice on as a
 * boolean. Two radio buttons are kept mutually exclusive by their listeners, and each shows its
 * own marker image while checked. isDriver follows whichever button was last checked, and goNext
 * hands it to RegisterActivity as the ROLE extra.
 */
package com.zalvania.banche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

/**
 * 用户角色选择
 */
public class ChooseRoleActivity extends BaseActivity {

	private RadioButton rb_driver;
	private RadioButton rb_passenger;

	private ImageView img_left;
	private ImageView img_right;

	private Button btn_next;

	/**
	 * True means driver, which matches initData checking rb_driver at start.
	 */
	private boolean isDriver = true;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_choose_role);
		rb_driver = findViewById(R.id.rb_driver);
		rb_passenger = findViewById(R.id.rb_passenger);
		btn_next = findViewById(R.id.btn_next);
		img_left = findViewById(R.id.img_left);
		img_right = findViewById(R.id.img_right);
	}

	@Override
	protected void initData() {
		rb_driver.setChecked(true);
	}

	@Override
	protected void registerListener() {
		rb_driver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking one button unchecks the other. The other's listener then re-checks this
				// one, which is already checked, so no further change event fires and the loop
				// stops there.
				if (isChecked) {
					rb_passenger.setChecked(false);
					img_left.setVisibility(View.VISIBLE);
					isDriver = true;
				} else {
					rb_passenger.setChecked(true);
					img_left.setVisibility(View.GONE);
				}
			}
		});

		rb_passenger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rb_driver.setChecked(false);
					img_right.setVisibility(View.VISIBLE);
					isDriver = false;
				} else {
					rb_driver.setChecked(true);
					img_right.setVisibility(View.GONE);
				}
			}
		});

		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			goNext();
			break;
		}
	}

	private void goNext() {
		Intent intent = new Intent(this, RegisterActivity.class);
		// Sent as a boolean under ROLE: true for driver, false for passenger.
		intent.putExtra("ROLE", isDriver);
		startActivity(intent);
	}

}
