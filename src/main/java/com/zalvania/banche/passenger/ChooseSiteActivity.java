/*
 * Works as a picker in two modes set by the launching intent: with no "ID" extra it loads the
 * user's lines, and with an "ID" it loads the sites of that line. Each load runs on the thread
 * pool and returns to handleMessage under a code (1 for lines, 2 for sites, 3 for the default line
 * being set). There the JSON is parsed into the small row wrapper classes and the shared list is
 * refilled. A tap returns the chosen line or site as a serializable "INFO" extra. When FROM is 2,
 * a tap saves the line as the user's default instead, and the screen closes once the server
 * answers.
 */
package com.zalvania.banche.passenger;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvania.adapter.CareLineAdapter;
import com.zalvania.adapter.RouteDetailAdapter;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.LineSiteInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChooseSiteActivity extends BaseActivity {

	private ImageView img_back;
	private TextView tv_title;
	private ListView lv_site;
	private CareLineAdapter mLineAdapter;
	List<DriverLineInfo> lineList;
	private RouteDetailAdapter mSiteAdapter;
	List<LineSiteInfo> siteList;
	/**
	 * A non-null value switches to site mode and is sent as lineId to load the sites.
	 */
	String mLineId=null;
	/**
	 * 1 when the caller sends no FROM; 2 means set-default mode, and any other value returns the
	 * tapped row.
	 */
	int mFrom=1;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_choose_site);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		lv_site = findViewById(R.id.lv_site);
	}

	@Override
	protected void initData() {
		img_back.setBackgroundResource(R.drawable.btn_back);
		mLineId=getIntent().getStringExtra("ID");
		mFrom=getIntent().getIntExtra("FROM", 1);
		if(mLineId==null){
			if(mFrom==1){
				tv_title.setText(R.string.choose_chat_room);
			}else if(mFrom==2){
				tv_title.setText(R.string.set_defalt_line);
			}else{
				tv_title.setText(R.string.choose_line);
			}			
			// The adapter holds this same list instance, so handleMessage refills it in place
			// instead of replacing it.
			lineList=new ArrayList<DriverLineInfo>();
			mLineAdapter=new CareLineAdapter(ChooseSiteActivity.this, lineList);
			lv_site.setAdapter(mLineAdapter);
			passengerFindLineList();
		}else{
			tv_title.setText(R.string.choose_site);
			siteList=new ArrayList<LineSiteInfo>();
			mSiteAdapter=new RouteDetailAdapter(ChooseSiteActivity.this, siteList);
			lv_site.setAdapter(mSiteAdapter);
			obtainLineSiteByLine();
		}
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		lv_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// FROM 2 reads lineList, which is built only when no ID was passed.
				if(mFrom==2){
					setDefaultLine(lineList.get(position).lineId);
				}else{
					if(mLineId==null){
						intent.putExtra("INFO", lineList.get(position));
					}else{
						intent.putExtra("INFO", siteList.get(position));
					}
					// Callers check for RESULT_OK and read "INFO" as DriverLineInfo or
					// LineSiteInfo, depending on the mode they launched.
					ChooseSiteActivity.this.setResult(RESULT_OK, intent);
					finishActivity();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		}
	}
	
	private void passengerFindLineList(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.passengerFindLineList, params, 1));
	}

	private void obtainLineSiteByLine(){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lineId", mLineId));
		ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.obtainLineSiteByLine, params, 2));
	}
	
	private void setDefaultLine(String lineId){
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// The in-memory user info changes before the request is sent; it is saved only when
		// message 3 arrives.
		mUserInfo.lineId=lineId;
		params.add(new BasicNameValuePair("lineId",lineId));
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler, HttpConstant.setDefaultLine, params, 3));
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Each load replaces any earlier rows rather than adding to them, and the adapter
			// keeps the same list.
			lineList.clear();
			Info mInfo=gson.fromJson(msg.obj.toString(), Info.class);
			lineList.addAll(mInfo.rows);
			mLineAdapter.notifyDataSetChanged();
			break;
		case 2:
			siteList.clear();
			SiteListInfo mSiteListInfo=gson.fromJson(msg.obj.toString(), SiteListInfo.class);
			siteList.addAll(mSiteListInfo.rows);
			mSiteAdapter.notifyDataSetChanged();
			break;
		case 3:
			// Saves the whole user info, including the new lineId, as JSON.
			saveUserInfo(gson.toJson(mUserInfo));
			showToast(getString(R.string.set_success));
			finishActivity();
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Gson fills rows from the "rows" array of the reply JSON.
	 */
	class Info {
		List<DriverLineInfo> rows;
	}
	
	class SiteListInfo {
		List<LineSiteInfo> rows;
	}
}
