/*
 * Shows a Baidu map under a title bar whose left button closes the screen.
 */
package com.zalvania.banche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

public class SiteLoctionActivity extends BaseActivity {
	private ImageView img_back;
	private TextView tv_title;
	private MapView mapView;
	/**
	 * Null until initData takes it from mapView.
	 */
	BaiduMap mBaiduMap;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_site_loction);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		mapView = findViewById(R.id.mv_baidu);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.site_loction);
		// Relies on mapView having been found in initComponent; before that, mapView is null.
		mBaiduMap = mapView.getMap();
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;

		default:
			break;
		}
	}

}
