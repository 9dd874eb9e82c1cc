/*
 * Lists the current user's passengers and lets the user authorize one by tapping it. initData
 * binds an adapter to a list the screen keeps, then requests the passenger list in the background.
 * The reply arrives in handleMessage as code 1, refills that same list and refreshes the adapter.
 * A row tap sends an authorization request for that passenger, and its reply, code 2, shows a
 * toast.
 */
package com.zalvania.banche.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvania.adapter.AuthorizeAdapter;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AuthorizeCommanderActivity extends BaseActivity {

	private TextView tv_title;
	private ImageView img_back;

	private ListView lv_authorize;
	/**
	 * Shared with mAdapter by reference. It is refilled in place rather than reassigned so the
	 * adapter keeps seeing the current rows.
	 */
	private List<UserInfo> pasList;
	private AuthorizeAdapter mAdapter;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_authorized_commander);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		lv_authorize = findViewById(R.id.lv_authorize);
	}

	@Override
	protected void initData() {
		tv_title.setText(R.string.authorized_commander);
		pasList = new ArrayList<UserInfo>();
		mAdapter = new AuthorizeAdapter(this, pasList);
		lv_authorize.setAdapter(mAdapter);
		findPassengerList();
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
		lv_authorize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header views are added to the list, so the row position indexes pasList
				// directly.
				authorizedPassenger(pasList.get(position).userId);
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

	/**
	 * 乘客列表信息
	 */
	private void findPassengerList() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.findPassengerList, params, 1));
	}

	/**
	 * 指挥端授权
	 * 
	 * @param passengerId
	 *            乘客ID
	 */
	private void authorizedPassenger(String passengerId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		params.add(new BasicNameValuePair("passengerId", passengerId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.authorizedPassenger, params, 2));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 乘客列表信息
			// Gson maps the reply's rows key onto Info.rows by field name, so renaming that field
			// breaks parsing.
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			// Clearing before adding replaces the contents, so a repeated request never duplicates
			// passengers.
			pasList.clear();
			pasList.addAll(mInfo.rows);
			mAdapter.notifyDataSetChanged();
			break;

		case 2:// 授权成功
			showToast("授权成功");
			break;
		}
		return super.handleMessage(msg);
	}

	class Info {
		List<UserInfo> rows;
	}
}
