/*
 * Lists the lines a passenger follows and lets them follow another line by typing a driver id or
 * scanning a code. onActivityCreated finds the views, loads the stored user and binds the empty
 * lineList, and onResume fetches the list. The header button shows MyPop. Its callback either
 * starts CaptureActivity or sends its text as a driver id, and a scan result comes back through
 * onActivityResult. Replies reach the handler: 1 replaces the list, 2 refetches it and confirms,
 * and -6 shows the server's message.
 */
package com.zalvania.banche.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvania.adapter.CareLineAdapter;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.RouteDetailActivity;
import com.zalvania.banche.code.CaptureActivity;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyPop;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentCareLine extends Fragment implements View.OnClickListener{

	private TextView tv_title;
	private ImageView img_right;
	private ListView lv_careLine;
	/**
	 * Read from local storage in initData. Both request methods dereference it, so a stored user
	 * is required.
	 */
	UserInfo mUserInfo = null;
	Gson gson;
	LocalSaveUtils localSaveUtils;
	private CareLineAdapter mCareLineAdapter;
	/**
	 * Backing list shared with mCareLineAdapter. Item clicks read lineId from it by position, so
	 * it must match what the list view shows.
	 */
	List<DriverLineInfo> lineList;
	MyPop myPop = null;
	
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_care_line, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are looked up in the host activity's view tree, not in the view returned by
		// onCreateView.
		tv_title = getActivity().findViewById(R.id.head_title);
		img_right = getActivity().findViewById(R.id.head_img_right);
		lv_careLine = getActivity().findViewById(R.id.lv_route);
		initData();
		registerListener();
	}
	
	private void initData(){
		tv_title.setText(R.string.care_line);
		img_right.setBackgroundResource(R.drawable.btn_add);
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		mUserInfo = localSaveUtils.getUserInfo(gson);
		lineList = new ArrayList<DriverLineInfo>();
		mCareLineAdapter = new CareLineAdapter(getActivity(), lineList);
		lv_careLine.setAdapter(mCareLineAdapter);
	}

	/**
	 * The followed lines are fetched on every resume, so a line unfollowed in RouteDetailActivity
	 * is gone on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		passengerFindLineList();
	}
	
	private void registerListener(){
		img_right.setOnClickListener(this);
		// The position maps straight into lineList, because the adapter is built on that same
		// list.
		lv_careLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), RouteDetailActivity.class);
				intent.putExtra("ID", lineList.get(position).lineId);
				intent.putExtra("FROM", 2);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.head_img_right:
			showMyPop();
			break;

		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	private void showMyPop() {
		// The popup is built once and reused on later clicks.
		if (myPop == null) {
			myPop = new MyPop(getActivity(), new MyPop.PopCallback() {

				@Override
				public void callback(String content) {
					if (content != null) {
						// The exact text "sweep" starts the scanner. Any other non-null text is
						// sent as a driver id.
						if (content.equals("sweep")) {
							 Intent intent = new Intent(getActivity(), CaptureActivity.class);
							 // Request code 1010 is matched in onActivityResult to take the
							 // scanned id.
							 startActivityForResult(intent, 1010);
						}else{
							addLineAttention(content);
						}
						
					}
				}
			});
		}
		myPop.ShowPopupWindow(getActivity().findViewById(R.id.head_img_right));
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// An answer after the tab was left is dropped; onResume fetches the list again.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Clearing before adding makes each reply replace the list, whether it comes from
				// onResume or from case 2.
				lineList.clear();
				Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
				lineList.addAll(mInfo.rows);
				mCareLineAdapter.notifyDataSetChanged();
				break;
			case 2:
				// After a successful follow, the list is fetched again so the new line shows.
				passengerFindLineList();
				Toast.makeText(getActivity(), "已关注", Toast.LENGTH_SHORT).show();
				break;
			case -6:
				// A refusal, such as an unknown driver code, shows the server's text.
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
				
			default:
				break;
			}
		}
		
	};
	private void passengerFindLineList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.passengerFindLineList, params, 1));
	}
	
	private void addLineAttention(String driverId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The driver id goes under "userId" and the current user under "passengerId".
		params.add(new BasicNameValuePair("userId", driverId));
		params.add(new BasicNameValuePair("passengerId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.addLineAttention, params, 2));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1010:
			if (resultCode == Activity.RESULT_OK) {
				
				// The scanner returns its text in the "result" extra, which is then followed just
				// like a typed id.
				String id = data.getExtras().getString("result");
				addLineAttention(id);
			}
			break;
		}
	}
	
	/**
	 * Maps the reply's "rows" array of lines.
	 */
	class Info {
		List<DriverLineInfo> rows;
	}
}
