/*
 * Lets a passenger choose a line, a site on that line, and a start and end date, then sends them
 * to the server in one batch-edit request. Line and site come back from ChooseSiteActivity through
 * onActivityResult under request codes 1004 and 1005. The site picker opens only once a line id is
 * stored; before that, the line picker opens instead. Dates come from a wheel dialog that writes
 * into the two date fields, and batchEditLineSiteInfo reads those fields back as text. Two radio
 * buttons slide a cursor image between two slots, and initCursor must run first because it sets
 * the width and offset that the slide uses.
 */
package com.zalvania.banche.passenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.LineSiteInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.widget.time.ScreenInfo;
import com.zalvania.widget.time.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BatchSetActivity extends BaseActivity {

	private TextView tv_back,tv_save;
	private ImageView cursor=null;
	private RadioButton rb_on,rb_off;
	private TextView tv_lineName,tv_siteName,tv_startDate,tv_endDate; 
	/**
	 * originalIndex is the slot the cursor sits in (0 or 1); cursorWidth and offset are set by
	 * initCursor and give the slide distance in cursorAnimation.
	 */
	private int originalIndex=0,cursorWidth,offset;
	private Animation animation = null;
	
	WheelMain wheelMain;
	DriverLineInfo mLineInfo=null;
	LineSiteInfo mSiteInfo=null;
	/**
	 * Set only when a named line comes back under request 1004; while it is null, tapping the site
	 * field opens the line picker.
	 */
	String mLineId=null;
	
	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_batch_set);
		tv_back= findViewById(R.id.head_left);
		tv_save= findViewById(R.id.head_right);
		tv_lineName= findViewById(R.id.tv_line_name);
		tv_siteName= findViewById(R.id.tv_site_name);
		tv_startDate= findViewById(R.id.tv_start_date);
		tv_endDate= findViewById(R.id.tv_end_date);
		rb_on= findViewById(R.id.rb_to_work);
		rb_off= findViewById(R.id.rb_off_work);
		cursor= findViewById(R.id.img_cursor);
	}

	@Override
	protected void initData() {
		// Two slots, one per radio button; this must run before any check change, otherwise
		// cursorAnimation would slide with a width and offset of zero.
		initCursor(2);
	}

	@Override
	protected void registerListener() {
		tv_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_lineName.setOnClickListener(this);
		tv_siteName.setOnClickListener(this);
		tv_startDate.setOnClickListener(this);
		tv_endDate.setOnClickListener(this);
		// Only the callback of the button that becomes checked moves the cursor; the false
		// callback of the other button is ignored.
		rb_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cursorAnimation(0);
				}		
			}
		});
		rb_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cursorAnimation(1);
				}		
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.head_left:
			finishActivity();
			break;
		case R.id.head_right:
			batchEditLineSiteInfo();
			break;
		case R.id.tv_line_name:
			intent=new Intent(BatchSetActivity.this,ChooseSiteActivity.class);
			// FROM 3 makes ChooseSiteActivity list lines under the generic line title and return
			// the tapped line, not set a default.
			intent.putExtra("FROM", 3);
			startActivityForResult(intent, 1004);
			break;
		case R.id.tv_site_name:
			// Without a known line there is no site list to fetch, so the line picker opens first.
			if(mLineId!=null){
				intent=new Intent(BatchSetActivity.this,ChooseSiteActivity.class);
				intent.putExtra("ID", mLineId);
				startActivityForResult(intent, 1005);
			}else{
				intent=new Intent(BatchSetActivity.this,ChooseSiteActivity.class);
				intent.putExtra("FROM", 3);
				startActivityForResult(intent, 1004);
			}
			break;
		case R.id.tv_start_date:
			pickTime(1);
			break;
		case R.id.tv_end_date:
			pickTime(2);			
			break;
		}
	}
	
	private void batchEditLineSiteInfo(){
		String mStartTime=tv_startDate.getText().toString().trim();
		String mEndTime=tv_endDate.getText().toString().trim();
		// Checks run in the order start date, end date, site, so only the first missing field is
		// reported.
		if(mStartTime==null|| mStartTime.equals("")){
			showToast("请选择起始时间");
		}else if(mEndTime==null|| mEndTime.equals("")){
			showToast("请选择终止时间");
		}else{
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			// The line itself is not sent; the server gets the user, the site id and the date
			// range as text.
			if(mSiteInfo!=null){
				params.add(new BasicNameValuePair("lineSiteId", mSiteInfo.lineSiteId));
				params.add(new BasicNameValuePair("lineSiteStartDate", mStartTime));
				params.add(new BasicNameValuePair("lineSiteEndDate", mEndTime));
				// The server reply comes back as message 1 in handleMessage.
				ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.batchEditLineSiteInfo, params, 1));
			}else{
				showToast("请选择站点");
			}
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only code 1 is handled here; every message still goes on to the base class.
		case 1:
			showToast(getResources().getString(R.string.save_success));
			break;
		}
		return super.handleMessage(msg);
	}
	
	/**
	 * Places the cursor image in the middle of the first of tabNum equal slots. With a 1080 px
	 * screen, tabNum 2 and a 100 px image, offset = (540 - 100) / 2 = 220.
	 */
	public void initCursor(int tabNum) {
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.line_green).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = (dm.widthPixels / tabNum - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 上面的游标动画
	 */
	private void cursorAnimation(int selected) {
		if (originalIndex != selected) {
			// Distance between slot starts: each slot is cursorWidth + 2 * offset wide, which is
			// half the screen. With offset 220 and width 100, one = 540.
			int one = cursorWidth + 2 * offset;// 游标移动两个页面的距离
			switch (originalIndex) {
			case 0:
				// TranslateAnimation is measured from the position set by the matrix, so slot 0 is
				// x 0 and slot 1 is x one.
				animation = new TranslateAnimation(0, one, 0, 0);
				break;
			case 1:
				animation = new TranslateAnimation(one, 0, 0, 0);
				break;
			}
			// Without fillAfter the cursor would jump back to slot 0 when the 300 ms slide ends.
			animation.setFillAfter(true);// 动画终止时停留在最后一帧
			animation.setDuration(300);// 单位：毫秒
			cursor.startAnimation(animation);// 执行动画
			originalIndex = selected;
		}
	}
	
	@SuppressLint("InflateParams")
	private void pickTime(final int flag){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// A new wheel is built for each dialog, and the OK callback reads the field, so it uses
		// the wheel of the dialog opened last.
		wheelMain = new WheelMain(timepickerview,false);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// The wheel starts at today; Calendar.MONTH counts from zero, so March gives 2.
		wheelMain.initDateTimePicker(year, month, day );
		new AlertDialog.Builder(BatchSetActivity.this)
		.setView(timepickerview)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(flag==1){
					tv_startDate.setText(wheelMain.getTime());
				}else{
					tv_endDate.setText(wheelMain.getTime());
				}
			}
		}).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the line, the site and their text unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1004:
				mLineInfo=(DriverLineInfo)data.getSerializableExtra("INFO");
				// The line id is stored only when the name is present, so a line without a name
				// leaves the site picker closed.
				if(mLineInfo!=null&&mLineInfo.lineName!=null){
					tv_lineName.setText(mLineInfo.lineName);
					mLineId=mLineInfo.lineId;
				}
				break;
			case 1005:
				// mSiteInfo is kept even when its name is null; in that case the shown text stays
				// as before, but the request still uses the new site.
				mSiteInfo=(LineSiteInfo)data.getSerializableExtra("INFO");
				if(mSiteInfo!=null&&mSiteInfo.lineSiteName!=null){
					tv_siteName.setText(mSiteInfo.lineSiteName);
				}
				break;
			default:
				break;
			}
		}
	}
}
