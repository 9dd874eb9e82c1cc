/*
 * Settings screen: finds its menu items in the host activity, loads the stored user and shows or
 * hides items by identity. For other identities it asks the server for a driver id, which comes
 * back as message 1. A non-null rows value there shows the commander item and stores the id that
 * its click passes on. Logout sends a delete request whose reply, message 2, clears the stored
 * user and ends the activities. The remaining items just open their screens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.AboutUsActivity;
import com.zalvania.banche.activity.AuthorizeCommanderActivity;
import com.zalvania.banche.activity.MyInfoActivity;
import com.zalvania.banche.activity.SuggetionActivity;
import com.zalvania.banche.passenger.ChooseSiteActivity;
import com.zalvania.banche.passenger.IConmannderActivity;
import com.zalvania.base.MyApplication;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentSetting extends Fragment implements View.OnClickListener {
	private TextView tv_title, tv_myAcc, tv_authorizedCommander, tv_aboutUs,
			tv_suggest, tv_default, tv_code, tv_ICommander, tv_logout;
	private LinearLayout ll_code;
	LocalSaveUtils localSaveUtils;
	UserInfo mUserInfo = null;
	/**
	 * Holds the driver id as text. It stays null until a message 1 reply carries a rows value.
	 */
	String mDriverId = null;
	Gson gson;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv_title = getActivity().findViewById(R.id.head_title);
		tv_myAcc = getActivity().findViewById(R.id.tv_my_account);
		tv_authorizedCommander = getActivity().findViewById(
				R.id.tv_authorized_commander);
		tv_aboutUs = getActivity().findViewById(R.id.tv_about_us);
		tv_suggest = getActivity().findViewById(R.id.tv_suggest);
		tv_code = getActivity().findViewById(R.id.tv_code);
		tv_default = getActivity().findViewById(
				R.id.tv_default_line);
		ll_code = getActivity().findViewById(R.id.ll_code);
		tv_ICommander = getActivity().findViewById(R.id.tv_commander);
		tv_logout = getActivity().findViewById(R.id.tv_logout);
		// initData reads the views found above, so it has to follow these lookups.
		initData();
		registerListener();
	}

	private void initData() {
		tv_title.setText(getString(R.string.setting));
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		mUserInfo = localSaveUtils.getUserInfo(gson);
		// identity "1" shows the authorize and code items and hides the commander entry; with no
		// stored user the items stay as the layout has them.
		if (mUserInfo == null) {
			return;
		}
		// identity is compared as a string, and equals on it needs identity to be non-null.
		if (mUserInfo.identity.equals("1")) {
			tv_default.setVisibility(View.GONE);
			tv_authorizedCommander.setVisibility(View.VISIBLE);
			ll_code.setVisibility(View.VISIBLE);
			tv_ICommander.setVisibility(View.GONE);
		} else {
			tv_default.setVisibility(View.VISIBLE);
			tv_authorizedCommander.setVisibility(View.GONE);
			ll_code.setVisibility(View.GONE);
			// Only non-"1" users send this request; the commander item's visibility is then set by
			// the reply.
			obtainDriverIdbyUserId();
		}
		if (mUserInfo != null && mUserInfo.userId != null) {
			// The user id is written as the code even when ll_code is hidden for non-"1" users.
			tv_code.setText(mUserInfo.userId);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
				// rows is a Long, so a missing or null field hides the item. A value such as 42
				// becomes the string "42" in mDriverId.
				if (mInfo.rows != null) {
					tv_ICommander.setVisibility(View.VISIBLE);
					mDriverId=mInfo.rows+"";
				} else {
					tv_ICommander.setVisibility(View.GONE);
				}
			}
				break;
			case 2: {
				// popAllActivity is called on a new MyApplication instance; the activity stack is
				// static, so it still finishes the running activities.
				MyApplication app=new MyApplication();
				// Stored user data is cleared before the activities are finished.
				localSaveUtils.clearUserInfo();
				app.popAllActivity();
			}
				break;

			default:
				break;
			}
		}
	};

	private void registerListener() {
		tv_myAcc.setOnClickListener(this);
		tv_authorizedCommander.setOnClickListener(this);
		tv_aboutUs.setOnClickListener(this);
		tv_suggest.setOnClickListener(this);
		tv_default.setOnClickListener(this);
		tv_ICommander.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_my_account:
			intent = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_authorized_commander:
			intent = new Intent(getActivity(),
					AuthorizeCommanderActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_about_us:
			intent = new Intent(getActivity(), AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_suggest:
			intent = new Intent(getActivity(), SuggetionActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_commander:
			intent = new Intent(getActivity(),
					IConmannderActivity.class);
			// The same reply that makes this item visible is what sets mDriverId.
			intent.putExtra("ID", mDriverId);
			startActivity(intent);
			break;
		case R.id.tv_default_line:
			intent = new Intent(getActivity(),
					ChooseSiteActivity.class);
			// This screen sends FROM 2 to the chooser; other screens in this document use 1 for
			// their own targets.
			intent.putExtra("FROM", 2);
			startActivity(intent);
			break;
		case R.id.tv_logout:
			logout();
			break;
		default:
			break;
		}
	}

	private void obtainDriverIdbyUserId() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Only reached from initData after the null check, so mUserInfo is set here.
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.obtainDriverIdbyUserId, params, 1));
	}

	/**
	 * Local user data is cleared only when the server reply arrives, not when the button is
	 * tapped. With no stored user there is no account to remove.
	 */
	private void logout() {
		if (mUserInfo == null) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.deleteUserId, params, 2));
	}

	/**
	 * Unlike the other screens' Info classes, rows here is one Long, not a list.
	 */
	class Info {
		Long rows;
	}
}
