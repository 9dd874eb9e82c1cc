/*
 * Lists the user's plans page by page in a pull-to-refresh list with a footer for more, and lets
 * each plan be opened for editing or have its seat flag changed. onResume, pull refresh and the
 * footer all set mPage and call findLineSiteUserList, whose reply arrives as message 1. Page 1
 * replaces the list, later pages append, and a page shorter than mSize marks the end. Adapter
 * button callbacks either open the edit screen or send a seat update; that reply, message 2,
 * reloads page 1. mPage and isEnd are shared by all these paths.
 */
package com.zalvania.banche.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalvania.adapter.PlanAdapter;
import com.zalvania.banche.R;
import com.zalvania.banche.passenger.BatchSetActivity;
import com.zalvania.banche.passenger.EditPlanActivity;
import com.zalvania.entity.PlanInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentMyPlan extends Fragment implements View.OnClickListener,
		MyListView.OnRefreshListener, MyListView.OnFootClickListener {
	private TextView tv_right, tv_title;
	private MyListView lv_plan;
	private List<PlanInfo> planList;
	private PlanAdapter mPlanAdapter;
	/**
	 * mSize is both the page size sent to the server and the end threshold in the handler.
	 */
	private int mPage = 1, mSize = 12;
	boolean isEnd = false;
	LocalSaveUtils localSaveUtils = null;
	UserInfo mUserInfo = null;
	Gson gson = null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_plan, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv_right = getActivity().findViewById(R.id.head_right);
		tv_title = getActivity().findViewById(R.id.head_title);
		lv_plan = getActivity().findViewById(R.id.lv_my_plan);
		initData();
		registerListener();
	}

	private void initData() {
		tv_right.setText(R.string.batch_set);
		tv_title.setText(R.string.my_plan);
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		mUserInfo = localSaveUtils.getUserInfo(gson);
		planList = new ArrayList<PlanInfo>();
		// The adapter holds this same list object, so the handler's clear and addAll followed by
		// notifyDataSetChanged update it; assigning a new list to planList would leave the adapter
		// showing the old one.
		mPlanAdapter = new PlanAdapter(getActivity(), planList);
		mPlanAdapter.setOnBtnSelectListener(new PlanAdapter.OnBtnSelectListener() {

			@Override
			public void callBack(long id, int seat) {
				// An id of -1 means "edit", and seat is then used as the list position. Otherwise
				// id is the plan id and seat the seat value passed to editLineSiteInfo.
				if (id == -1) {
					Intent intent = new Intent(getActivity(),
							EditPlanActivity.class);
					intent.putExtra("INFO", planList.get(seat));
					startActivity(intent);
				} else {
					editLineSiteInfo(id, seat);
				}
			}
		});
		lv_plan.setAdapter(mPlanAdapter);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
				// A reply without a rows field makes rows null and throws here, and an empty page
				// still shows a toast before the list is updated, unless the tab was left already.
				if (mInfo.rows.size() == 0 && getActivity() != null) {
					Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
							.show();
				}
				// Example: page 1 returns 12 rows, so the list is replaced, isEnd becomes false
				// and the footer may ask for page 2. If page 2 returns 5 rows, they are appended
				// for 17 in total and isEnd becomes true.
				if (mPage == 1) {
					planList.clear();
				}
				planList.addAll(mInfo.rows);
				mPlanAdapter.notifyDataSetChanged();
				if (mInfo.rows.size() < mSize) {
					isEnd = true;
					lv_plan.onLoadFinal();
				} else {
					isEnd = false;
					lv_plan.onLoadComplete();
				}
			}
				break;
			// The edit reply's content is not read; any reply resets to page 1 and reloads.
			case 2: {
				mPage = 1;
				findLineSiteUserList();
			}
				break;

			default:
				break;
			}
		}
	};

	private void registerListener() {
		tv_right.setOnClickListener(this);
		lv_plan.setonRefreshListener(this);
		lv_plan.setOnFootClickListener(this);
		lv_plan.setLoadByScroll(true);
		lv_plan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("TAG", "true");
			}
		});
	}

	/**
	 * Each resume fetches page 1 again, replacing the list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mPage = 1;
		findLineSiteUserList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_right:
			Intent intent = new Intent(getActivity(), BatchSetActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void findLineSiteUserList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Page and size are sent as decimal strings, e.g. "1" and "12".
		params.add(new BasicNameValuePair("page", mPage + ""));
		params.add(new BasicNameValuePair("size", mSize + ""));
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.findLineSiteUserList, params, 1));
	}

	private void editLineSiteInfo(long planId, int seat) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lineSiteUserId", planId + ""));
		// A seat value of 1 sends isnoSeat "0"; any other value sends "1".
		if (seat == 1) {
			params.add(new BasicNameValuePair("isnoSeat", "0"));
		} else {
			params.add(new BasicNameValuePair("isnoSeat", "1"));
		}
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.editLineSiteInfo, params, 2));
	}

	@Override
	public void onFoot() {
		// Once a short page has set isEnd, the footer only shows the final state and sends no
		// request.
		if (isEnd) {
			lv_plan.onLoadFinal();
		} else {
			mPage = mPage + 1;
			findLineSiteUserList();
		}
	}

	@Override
	public void onRefresh() {
		// Clearing isEnd lets the footer load again after the list had reached its end. onResume
		// leaves isEnd alone, but the page 1 reply sets it again anyway.
		isEnd = false;
		mPage = 1;
		findLineSiteUserList();
	}

	class Info {
		List<PlanInfo> rows;
	}
}
