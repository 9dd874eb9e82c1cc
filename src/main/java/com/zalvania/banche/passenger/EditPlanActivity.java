/*
 * Edits one existing ride plan, passed in as a PlanInfo "INFO" extra: its line, its site, its ride
 * date and a yes/no checkbox that is sent as isnoSeat. The form is filled from the plan. The line
 * and site are picked again through ChooseSiteActivity (request codes 1002 and 1003), and the date
 * through a wheel dialog that also sets timeChange. Saving sends the plan's lineSiteUserId, a new
 * site id only if one was picked, the date only if it changed, and the checkbox state, then closes
 * when success message 1 arrives. Without a PlanInfo nothing is filled in and saving does nothing.
 */
package com.zalvania.banche.passenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.LineSiteInfo;
import com.zalvania.entity.PlanInfo;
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

public class EditPlanActivity extends BaseActivity {

	private TextView tv_back,tv_save;
	private TextView tv_lineName,tv_siteName,tv_time,tv_no; 
	private CheckBox checkBox;
	private RelativeLayout rl_line,rl_site,rl_date;
	WheelMain wheelMain;
	
	/**
	 * Comes from the "INFO" extra; while it is null, saving is skipped entirely.
	 */
	PlanInfo mPlanInfo=null;
	DriverLineInfo mLineInfo=null;
	/**
	 * Stays null until a site is picked on this screen, so an unchanged site is not sent.
	 */
	LineSiteInfo mSiteInfo=null;
	/**
	 * Starts as the plan's line and is replaced when a new line is picked; the site picker needs
	 * it.
	 */
	String mLineId=null;
	/**
	 * Set only by OK in the date dialog, so the date filled in from the plan is not sent again.
	 */
	boolean timeChange=false;
	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_edit_line);
		tv_back= findViewById(R.id.head_left);
		tv_save= findViewById(R.id.head_right);
		tv_lineName= findViewById(R.id.tv_line_name);
		tv_siteName= findViewById(R.id.tv_site_name);
		tv_time= findViewById(R.id.tv_ride_date);
		tv_no= findViewById(R.id.tv_no);
		checkBox= findViewById(R.id.checkbox);
		rl_date= findViewById(R.id.rl_date);
		rl_line= findViewById(R.id.rl_line_name);
		rl_site= findViewById(R.id.rl_site);
	}

	@Override
	protected void initData() {
		tv_save.setText(R.string.save);
		mPlanInfo=(PlanInfo)getIntent().getSerializableExtra("INFO");
		if(mPlanInfo!=null){
			mLineId=mPlanInfo.lineId;
			if(mPlanInfo.lineName!=null)
				tv_lineName.setText(mPlanInfo.lineName);
			if(mPlanInfo.lineSiteName!=null)
				tv_siteName.setText(mPlanInfo.lineSiteName);
			if(mPlanInfo.lineSiteDate!=null)
				tv_time.setText(mPlanInfo.lineSiteDate);
			// isnoSeat 1 shows a checked box with a green yes; any other value shows an unchecked
			// box with a grey no.
			if(mPlanInfo.isnoSeat==1){
				checkBox.setChecked(true);
				tv_no.setText(R.string.yes);
				tv_no.setTextColor(getResources().getColor(R.color.word_green));
			}else{
				checkBox.setChecked(false);
				tv_no.setText(R.string.no);
				tv_no.setTextColor(getResources().getColor(R.color.word_grey));
			}
		}
	}

	@Override
	protected void registerListener() {
		tv_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_lineName.setOnClickListener(this);
		tv_siteName.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		rl_site.setOnClickListener(this);
		rl_line.setOnClickListener(this);
		// Keeps the yes/no label in step with the box; on save, the box state itself is sent.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					tv_no.setText(R.string.yes);
					tv_no.setTextColor(getResources().getColor(R.color.word_green));
				}else{
					tv_no.setText(R.string.no);
					tv_no.setTextColor(getResources().getColor(R.color.word_grey));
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
			editLineSiteInfo();
			break;
		case R.id.tv_line_name:
		// Tapping the row or its text opens the same picker.
		case R.id.rl_line_name:
			intent=new Intent(EditPlanActivity.this,ChooseSiteActivity.class);
			intent.putExtra("FROM", 3);
			startActivityForResult(intent, 1002);
			break;
		case R.id.tv_site_name:
		case R.id.rl_site:
			// With no known line the tap does nothing, whereas BatchSetActivity opens the line
			// picker in this case.
			if(mLineId!=null){
				intent=new Intent(EditPlanActivity.this,ChooseSiteActivity.class);
				intent.putExtra("ID", mLineId);
				startActivityForResult(intent, 1003);
			}
			break;
		case R.id.rl_date:
		case R.id.tv_ride_date:
			pickTime();
			break;
		}
	}
	
	private void editLineSiteInfo(){
		if(mPlanInfo!=null){
			String mTime=tv_time.getText().toString().trim();
			if(mTime==null|| mTime.equals("")){
				showToast("请选择时间");
			}else if(tv_siteName.getText().length()==0){
				showToast("请选择站点");
			}else{
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				// The id is turned into text by string concatenation.
				params.add(new BasicNameValuePair("lineSiteUserId", ""+mPlanInfo.lineSiteUserId));
				if(mSiteInfo!=null){
					params.add(new BasicNameValuePair("lineSiteId", mSiteInfo.lineSiteId));
				}
				if(timeChange){
					params.add(new BasicNameValuePair("lineSiteDate", mTime));
				}
				// Sent as "1" or "0" on every save, unlike the site and the date.
				if(checkBox.isChecked()){
					params.add(new BasicNameValuePair("isnoSeat", "1"));
				}else{
					params.add(new BasicNameValuePair("isnoSeat", "0"));
				}
				ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.editLineSiteInfo, params, 1));
			}
		}		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			showToast(getString(R.string.save_success));
			// Closes only after the server reports success; no result is returned to the caller.
			finishActivity();
			break;
		}
		return super.handleMessage(msg);
	}

	@SuppressLint("InflateParams")
	private void pickTime(){
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		// Same wheel setup as in BatchSetActivity, starting at today with a month that counts from
		// zero.
		wheelMain = new WheelMain(timepickerview,false);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day );
		new AlertDialog.Builder(EditPlanActivity.this)
		.setView(timepickerview)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_time.setText(wheelMain.getTime());
				// Marks the date to be sent on the next save, even if the same date was picked
				// again.
				timeChange=true;
			}
		}).show();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1002:
				mLineInfo=(DriverLineInfo)data.getSerializableExtra("INFO");
				if(mLineInfo!=null&&mLineInfo.lineName!=null){
					tv_lineName.setText(mLineInfo.lineName);
					// A site of the previous line no longer fits: the site is picked again.
					mLineId=mLineInfo.lineId;
					// Empty site text also makes save refuse until a site of the new line is
					// picked.
					mSiteInfo=null;
					tv_siteName.setText("");
				}
				break;
			case 1003:
				mSiteInfo=(LineSiteInfo)data.getSerializableExtra("INFO");
				// As with lines, the site is stored even when its name is null, but the shown text
				// changes only when the name is present.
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
