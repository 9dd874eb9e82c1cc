/*
 * Creates or edits a stop on a line. initData reads the site, line id and work status from the
 * intent and prefills the fields, and the time text is filled only through a wheel picker dialog.
 * The header's save action validates the three values and posts them with the user id in the
 * background. A reply with code 1 shows a toast, sets RESULT_OK and closes the screen.
 */
package com.zalvania.banche.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.LineSiteInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.widget.time.ScreenInfo;
import com.zalvania.widget.time.WheelMain;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditSiteActivity extends BaseActivity {

	private TextView tv_title;
	private TextView tv_save;
	private ImageView img_back;

	private EditText et_siteName;
	private EditText et_siteAddress;
	private TextView tv_siteTime;

	WheelMain wheelMain;

	/**
	 * mLineId and mWorkStatus come from the LINEID and STATUS extras and are only passed through
	 * to the save request.
	 */
	String mLineId;
	String mWorkStatus;

	/**
	 * Null when no INFO extra was given; the save request then sends lineSiteId 0 instead of an
	 * existing id.
	 */
	LineSiteInfo mLineSiteInfo = null;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_edit_site);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		tv_save = findViewById(R.id.head_right);
		et_siteAddress = findViewById(R.id.et_site_address);
		et_siteName = findViewById(R.id.et_site_name);
		tv_siteTime = findViewById(R.id.tv_site_time);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.edit_site);
		tv_save.setVisibility(View.VISIBLE);
		mLineSiteInfo = (LineSiteInfo) getIntent().getSerializableExtra("INFO");
		mLineId = getIntent().getStringExtra("LINEID");
		mWorkStatus = getIntent().getStringExtra("STATUS");
		if (mLineSiteInfo != null) {
			// Each field is copied only when non-null, so a missing value leaves the layout's own
			// text in place.
			if (mLineSiteInfo.lineSiteName != null) {
				et_siteName.setText(mLineSiteInfo.lineSiteName);
			}
			if (mLineSiteInfo.lineSiteTime != null) {
				tv_siteTime.setText(mLineSiteInfo.lineSiteTime);
			}
			if (mLineSiteInfo.lineSiteAddress != null) {
				et_siteAddress.setText(mLineSiteInfo.lineSiteAddress);
			}
		}
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_siteTime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right:
			addSiteInfo();
			break;

		case R.id.head_img_left:
			finishActivity();
			break;

		case R.id.tv_site_time:
			pickTime();
			break;
		}
	}

	/**
	 * 添加站点信息
	 */
	private void addSiteInfo() {
		String siteName = et_siteName.getText().toString().trim();
		String siteAddress = et_siteAddress.getText().toString().trim();
		String siteTime = tv_siteTime.getText().toString().trim();
		// All three values are trimmed, and the checks run in order name, address, time, so only
		// the first empty one is reported.
		if (siteName.equals("")) {
			showToast("请输入站点名称");
		} else if (siteAddress.equals("")) {
			showToast("请输入站点地址");
		} else if (siteTime.equals("")) {
			showToast("请选择时间");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("lineId", mLineId));
			// An existing site with an id sends that id; a new site, or one whose id is null,
			// sends 0.
			if (mLineSiteInfo != null && mLineSiteInfo.lineSiteId != null) {
				params.add(new BasicNameValuePair("lineSiteId",
						mLineSiteInfo.lineSiteId));
			} else {
				params.add(new BasicNameValuePair("lineSiteId", "0"));
			}
			params.add(new BasicNameValuePair("workStatus", mWorkStatus));
			params.add(new BasicNameValuePair("lineSiteName", siteName));
			params.add(new BasicNameValuePair("lineSiteTime", siteTime));
			params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			params.add(new BasicNameValuePair("lineSiteAddress", siteAddress));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.insertLineSiteInfo, params, 1));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showToast(getString(R.string.save_success));
			// RESULT_OK lets a caller that started this screen for a result know the save went
			// through.
			setResult(Activity.RESULT_OK);
			finishActivity();
			break;
		}
		return super.handleMessage(msg);
	}

	@SuppressLint("InflateParams")
	private void pickTime() {
		// Inflated with no parent because the view becomes the dialog's content, which is why the
		// lint warning is suppressed.
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(EditSiteActivity.this);
		// A new WheelMain is built on each pick and stored in the field, so the button callback
		// reads the picker of its own dialog. Its screen height is set before initDateTimePicker
		// runs.
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.initDateTimePicker(0, 0, 0);
		new AlertDialog.Builder(this)
				.setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tv_siteTime.setText(wheelMain.getMyTime());
					}
				}).show();
	}
}
