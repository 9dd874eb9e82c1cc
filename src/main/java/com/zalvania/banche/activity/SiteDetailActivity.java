/*
 * Shows one site's name, date and time, taken from the launching intent, and lists the passengers
 * for that site on that date. initData fills the header and binds an empty list to the adapter,
 * then requests the details. JsonRunnable delivers the reply to the handler with what = 1, and
 * handleMessage refills the list and notifies the adapter. The right header button opens the site
 * map screen.
 */
package com.zalvania.banche.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvania.adapter.PassengerAdapter;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.PassengerInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SiteDetailActivity extends BaseActivity {
	private ImageView img_back,img_loction;
	private TextView tv_title,tv_siteAddress,tv_date,tv_time;
	private ListView lv_passenge;
	/**
	 * Backing list shared with mAdapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<PassengerInfo> passengerList;
	private PassengerAdapter mAdapter;
	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_site_detail);
		img_back = findViewById(R.id.head_img_left);
		img_loction = findViewById(R.id.head_img_right);
		tv_title = findViewById(R.id.head_title);
		tv_siteAddress = findViewById(R.id.tv_site_address);
		tv_date = findViewById(R.id.tv_date);
		tv_time = findViewById(R.id.tv_time);
		lv_passenge = findViewById(R.id.lv_passenge);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.site_detail);
		// The right header image becomes the location button, which onClick routes to
		// SiteLoctionActivity.
		img_loction.setBackgroundResource(R.drawable.btn_loc);
		String siteName = getIntent().getStringExtra("SITENAME");
		String siteTime = getIntent().getStringExtra("TIME");
		String date = getIntent().getStringExtra("DATE");
		String siteId = getIntent().getStringExtra("ID");
		if (siteName != null) {
			tv_siteAddress.setText(siteName);
		}
		if (siteTime != null) {
			tv_time.setText(siteTime);
		}
		if (date != null) {
			tv_date.setText(date);
		}
		// The list and adapter must exist before getSiteDetail runs, because the reply handler
		// writes into this list.
		passengerList = new ArrayList<PassengerInfo>();
		mAdapter = new PassengerAdapter(SiteDetailActivity.this, passengerList);
		lv_passenge.setAdapter(mAdapter);
		getSiteDetail(siteId, date);
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		img_loction.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		case R.id.head_img_right:
			startActivity(new Intent(this, SiteLoctionActivity.class));
			break;

		default:
			break;
		}
	}
	
	private void getSiteDetail(String id, String date){
		// No request is sent when either the id or the date is null or empty, so the passenger
		// list stays empty.
		if (id != null && !id.equals("") && date != null && !date.equals("")) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("linesiteId", id));
			params.add(new BasicNameValuePair("needDate", date));
			// The final argument 1 is the message code that handleMessage matches in case 1.
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.lineSiteDetail, params, 1));
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The reply JSON is mapped through Info, so its passengers must sit in a "rows" array.
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			// Clearing first makes a repeated reply replace the list instead of appending
			// duplicates.
			passengerList.clear();
			passengerList.addAll(mInfo.rows);
			mAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		return super.handleMessage(msg);
	}
	
	/**
	 * Holds only the part of the reply that is read, the "rows" list of passengers.
	 */
	class Info {
		List<PassengerInfo> rows;
	}

}
