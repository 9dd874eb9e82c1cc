/*
 * Shows a driver's two assigned lines, one in the "to" slot and one in the "off" slot, and opens a
 * route detail screen for whichever slot is tapped. Views are looked up in the host activity,
 * stored user info is loaded, and every resume posts a request with the user's id to a thread
 * pool. The reply returns on the handler as message 1. showData sorts the rows into the two slots
 * and fills the ids and names that onClick later puts into the intent; until then they stay null
 * and are sent as null.
 */
package com.zalvania.banche.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.RouteDetailActivity;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentLineManage extends Fragment implements View.OnClickListener {
	private TextView tv_title, tv_offSite, tv_toSite;

	LocalSaveUtils localSaveUtils = null;
	UserInfo mUserInfo = null;
	Gson gson = null;
	private String toLineId = null, offLineId = null;
	private String toLineName = null, offLineName = null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout's root layout parameters are not applied; the fragment
		// manager attaches the view itself.
		return inflater.inflate(R.layout.fragment_line_manage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv_title = getActivity().findViewById(R.id.head_title);
		tv_offSite = getActivity().findViewById(R.id.tv_off_site);
		tv_toSite = getActivity().findViewById(R.id.tv_to_site);
		// initData must run after the lookups above because it writes the title into tv_title.
		initData();
		registerListener();
	}

	private void initData() {
		tv_title.setText(R.string.line_manage);
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		// getUserInfo can give null; driverFindLineList then sends nothing and both slots keep
		// their layout text.
		mUserInfo = localSaveUtils.getUserInfo(gson);
	}

	private void registerListener() {
		tv_offSite.setOnClickListener(this);
		tv_toSite.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// What 1 matches the id handed to JsonRunnable in driverFindLineList; msg.obj carries
			// the reply text.
			case 1: {
				Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
				showData(mInfo.rows);
			}

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume means the slots are refreshed after returning from the detail
		// screen.
		driverFindLineList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_site:
			Intent toIntent = new Intent(getActivity(), RouteDetailActivity.class);
			toIntent.putExtra("ID", toLineId);
			toIntent.putExtra("FROM", 1);
			toIntent.putExtra("TITLE", toLineName);
			// STATUS "1" marks the to slot and "2" the off slot; both send FROM 1.
			toIntent.putExtra("STATUS", "1");
			startActivity(toIntent);
			break;
		case R.id.tv_off_site:
			Intent offIntent = new Intent(getActivity(), RouteDetailActivity.class);
			offIntent.putExtra("ID", offLineId);
			offIntent.putExtra("FROM", 1);
			offIntent.putExtra("TITLE", offLineName);
			offIntent.putExtra("STATUS", "2");
			startActivity(offIntent);
			break;
		default:
			break;
		}
	}

	private void driverFindLineList() {
		if (mUserInfo != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.driverFindLineList, params, 1));
		}
	}

	/**
	 * With two or more rows only the first two are used, and row 0's workStatus picks the order.
	 * For example, [A status 1, B status 2] gives to=A, off=B, while [A status 2, B status 1]
	 * gives to=B, off=A. A null name leaves the old text and name but still overwrites the id. A
	 * null or empty list changes nothing.
	 */
	private void showData(List<DriverLineInfo> data) {
		if (data != null) {
			if (data.size() >= 2) {
				if (data.get(0).workStatus == 1) {
					if (data.get(0).lineName != null) {
						tv_toSite.setText(data.get(0).lineName);
						toLineName = data.get(0).lineName;
					}
					toLineId=data.get(0).lineId;
					if (data.get(1).lineName != null) {
						tv_offSite.setText(data.get(1).lineName);
						offLineName = data.get(1).lineName;
					}
					offLineId = data.get(1).lineId;
				} else {
					if (data.get(1).lineName != null) {
						tv_toSite.setText(data.get(1).lineName);
						toLineName = data.get(1).lineName;
					}
					toLineId = data.get(1).lineId;
					if (data.get(0).lineName != null) {
						tv_offSite.setText(data.get(0).lineName);
						offLineName = data.get(0).lineName;
					}
					offLineId = data.get(0).lineId;
				}
			} else if(data.size() == 1){
				// A single row fills only one slot, and the other keeps earlier values.
				// setText(null) here shows empty text.
				if (data.get(0).workStatus == 1) {
					tv_toSite.setText(data.get(0).lineName);
					toLineId = data.get(0).lineId;
					toLineName = data.get(0).lineName;
				} else {
					tv_offSite.setText(data.get(0).lineName);
					offLineId = data.get(0).lineId;
					offLineName = data.get(0).lineName;
				}
			}

		}
	}

	/**
	 * Gson fills rows from the reply's "rows" array.
	 */
	class Info {
		List<DriverLineInfo> rows;
	}
}
