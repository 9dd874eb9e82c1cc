/*
 * Lists the stops of one line. The FROM extra decides whether a driver manages the stops or a
 * bottom bar offers saving the line and cancelling following. Each server call runs on
 * ThreadPoolUtils through a JsonRunnable that posts the JSON reply to the shared handler with a
 * code: 1 loads stops, 2 saves the line, 3 deletes a stop, 4 cancels following. handleMessage
 * dispatches on that code, so a new request needs both a new code and a matching case. Stops
 * reload in onResume and after a successful add, and mLineId is replaced once a line is saved.
 */
package com.zalvania.banche.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 路线详情
 * 
 * 
 */
public class RouteDetailActivity extends BaseActivity {

	private ImageView img_add;
	private ImageView img_back;

	private TextView tv_title;
	private TextView tv_siteNum;
	private TextView tv_no;
	private CheckBox checkBox;

	private ListView lv_route;

	private LinearLayout ll_bottom;

	private Button btn_cancel;
	private Button btn_save;

	private EditText et_lineName;

	private RouteDetailAdapter mAdapter;

	List<LineSiteInfo> siteList;

	// 线路Id
	String mLineId = null;
	// 线路状态
	String workStatus = null;
	// 站点Id
	String siteId = null;
	// 调用页面，1、司机主页-线路列表 2、搜索-搜索结果
	int mFrom;

	private RelativeLayout rl_name;

	boolean haveLineName = true;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_route);

		img_add = findViewById(R.id.head_img_right);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);

		lv_route = findViewById(R.id.lv_route);

		ll_bottom = findViewById(R.id.ll_bottom);
		tv_siteNum = findViewById(R.id.tv_site_num);
		tv_no = findViewById(R.id.tv_no);
		checkBox = findViewById(R.id.checkbox);
		btn_cancel = findViewById(R.id.btn_cancel);
		btn_save = findViewById(R.id.btn_save);

		et_lineName = findViewById(R.id.et_line_name);
		rl_name = findViewById(R.id.rl_name);
	}

	@Override
	protected void initData() {
		img_add.setBackgroundResource(R.drawable.btn_add);

		mLineId = getIntent().getStringExtra("ID");
		mFrom = getIntent().getIntExtra("FROM", 1);
		workStatus = getIntent().getStringExtra("STATUS");
		// Only the driver list (1) hides the bottom bar; any other value shows it.
		if (mFrom == 1) {
			ll_bottom.setVisibility(View.GONE);
		} else {
			ll_bottom.setVisibility(View.VISIBLE);
		}

		String mTitle = getIntent().getStringExtra("TITLE");
		// From the driver list with no TITLE the line counts as unnamed, so the title falls back
		// to all_line and the name row appears for entering a name; a search entry always hides
		// the name row and the add button.
		if (mFrom == 1) {
			if (mTitle == null || mTitle.equals("")) {
				tv_title.setText(R.string.all_line);
				haveLineName = false;
				rl_name.setVisibility(View.VISIBLE);
			} else {
				tv_title.setText(mTitle);
				haveLineName = true;
				rl_name.setVisibility(View.GONE);
			}
		} else {
			tv_title.setText("线路详情");
			haveLineName = true;
			rl_name.setVisibility(View.GONE);
			img_add.setVisibility(View.INVISIBLE);
		}

		// The adapter is built over siteList, and handleMessage refills this same list in place
		// before calling notifyDataSetChanged.
		siteList = new ArrayList<LineSiteInfo>();
		mAdapter = new RouteDetailAdapter(this, siteList);
		lv_route.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so stops edited in EditSiteActivity show up; a line
		// with no id yet loads nothing.
		if (mLineId != null && !mLineId.equals("")) {
			getLineSite(mLineId);
		}
	}

	@Override
	protected void registerListener() {
		img_add.setOnClickListener(this);
		img_back.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_save.setOnClickListener(this);

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tv_no.setText(R.string.receive);
				} else {
					tv_no.setText(R.string.refuse);
				}
			}
		});

		lv_route.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mFrom == 1) {// 司机主页进入
					// Only the driver list opens a stop for editing, passing the tapped stop with
					// the line id and status; taps from a search do nothing.
					Intent intent = new Intent(RouteDetailActivity.this,
							EditSiteActivity.class);
					intent.putExtra("INFO", siteList.get(position));
					intent.putExtra("LINEID", mLineId);
					intent.putExtra("STATUS", workStatus);
					startActivity(intent);
				}
			}
		});

		lv_route.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mFrom == 1) {// 司机主页进入
					showDialog();
					// siteId is set after the dialog is shown, but the delete runs only on a later
					// button click, so the id is in place by then. The long press is consumed, so no
					// item click follows it.
					siteId = siteList.get(position).lineSiteId;
				}
				return mFrom == 1;
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		case R.id.head_img_right:
			intent = new Intent(RouteDetailActivity.this, EditSiteActivity.class);
			intent.putExtra("LINEID", mLineId);
			intent.putExtra("STATUS", workStatus);
			// Request code 1001 is not checked on return; onActivityResult reloads the stops for
			// any RESULT_OK.
			startActivityForResult(intent, 1001);
			break;

		case R.id.btn_save:// 保存线路信息
			String mLineName = et_lineName.getText().toString().trim();
			// workStatus comes unchanged from the STATUS extra and is sent with the typed name.
			saveLineInfo(workStatus, mLineName);
			break;

		case R.id.btn_cancel:// 取消线路关注
			cancelLineAttention(mLineId);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取线路的站点信息
	 * 
	 * @param lineId
	 */
	private void getLineSite(String lineId) {
		// A null id sends no request.
		if (lineId != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("lineId", lineId));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.obtainLineSiteByLine, params, 1));
		}
	}

	/**
	 * 删除指定的站点
	 * 
	 * @param siteId
	 */
	private void delSiteInfo(String siteId) {
		if (siteId != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("lineSiteId", siteId));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.delLineSiteInfo, params, 3));
		}
	}

	/**
	 * 司机工作线路更新
	 * 
	 * @param workStatus
	 *            线路状态
	 * @param lineName
	 *            线路名称
	 */
	private void saveLineInfo(String workStatus, String lineName) {
		// A name that is empty after trimming only shows a toast and sends nothing.
		if (lineName == null || lineName.equals("")) {
			showToast("请添加线路名称");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			params.add(new BasicNameValuePair("workStatus", workStatus));
			params.add(new BasicNameValuePair("lineName", lineName));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.insertDriverLineInfo, params, 2));
		}
	}

	/**
	 * 取消线路关注
	 * 
	 * @param lineId
	 */
	private void cancelLineAttention(String lineId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		params.add(new BasicNameValuePair("lineId", lineId));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.delLineInfo, params, 4));

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The list is cleared before refilling, so repeated loads replace the stops rather
			// than append to them.
			siteList.clear();
			Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
			siteList.addAll(mInfo.rows);
			// Appending "" turns the count into a String, so setText shows it as text instead of
			// reading it as a resource id.
			tv_siteNum.setText(mInfo.rows.size() + "");
			mAdapter.notifyDataSetChanged();
			break;
		case 2:// 修改线路成功
			// The answer is the line: its id lets the sites added next load.
			mLineId = gson.fromJson(msg.obj.toString(), LineInfo.class).rows.lineId;
			rl_name.setVisibility(View.GONE);
			showToast(getString(R.string.save_success));
			break;
		case 3:// 删除某个站点成功
			showToast(getString(R.string.del_success));
			// After a delete the stops are fetched again instead of removing the row locally, so
			// the list and count come from the server.
			getLineSite(mLineId);
			break;
		case 4:// 取消线路关注成功
			showToast(getString(R.string.cancel_attention));
			// The screen closes only after the cancel request succeeds.
			finishActivity();
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Gson target for a load reply: the line's stops as a list under rows.
	 */
	class Info {
		List<LineSiteInfo> rows;
	}

	/**
	 * Gson target for a save reply: the single saved line under rows, whose lineId replaces
	 * mLineId.
	 */
	class LineInfo {
		DriverLineInfo rows;
	}

	/**
	 * 添加站点成功后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getLineSite(mLineId);
		}
	}

	/**
	 * 删除二次确认框
	 */
	private void showDialog() {
		// Only the positive button acts, deleting the stop that siteId names at the moment it is
		// clicked; the negative button just closes the dialog.
		new AlertDialog.Builder(this).setMessage("您确定要删除这个站点？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						delSiteInfo(siteId);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

}
