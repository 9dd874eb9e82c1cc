/*
 * Shows a static about-us screen: the shared header's title is set to the about-us string, and its
 * left image closes the screen.
 */
package com.zalvania.banche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	private TextView tv_title;
	private ImageView img_back;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_about_us);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.about_us);
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the header's left image is registered, so any other id falls through the switch and
		// is ignored.
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		}
	}
}
