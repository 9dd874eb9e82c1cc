/*
 * Shows one day's stop list for a route's to-work and off-work runs in two lists, switched by
 * radio buttons, with a sliding cursor under the selected tab. onActivityCreated looks up the
 * views in the hosting activity. initData then builds both adapters over onList and offList and
 * requests both runs for today, and registerListener attaches the listeners only after that. Each
 * request goes from getStopStatus to a thread pool, and the JSON reply reaches handler, which
 * refills the matching list and notifies its adapter. The left and right date labels move mDate by
 * one day and refetch the current run; item clicks open a detail screen for that stop and date.
 */
package com.zalvania.banche.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvania.adapter.StopStatusAdapter;
import com.zalvania.banche.R;
import com.zalvania.banche.activity.SiteDetailActivity;
import com.zalvania.banche.activity.SiteLoctionActivity;
import com.zalvania.entity.StopStatusInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 停靠站状态
 */
public class FragmentStopStatus extends Fragment implements View.OnClickListener {

	private RadioButton rb_toWork;
	private RadioButton rb_offWork;

	private MyListView lv_to_work;
	private MyListView lv_off_work;

	private TextView tv_title;
	private ImageView img_address;

	private ImageView cursor = null;
	private int offset;// 动画图片偏移量
	private int cursorWidth;// 动画图片宽度
	private int originalIndex = 0;// 动画原始位置
	private Animation animation = null;
	// 中间显示的日期
	private TextView tv_mid;
	/**
	 * Date being queried, always in yyyy-MM-dd form; it is sent as needDate and passed on to the
	 * detail screen.
	 */
	private String mDate = null;
	// 左边栏
	private TextView tv_left;
	// 右边栏
	private TextView tv_right;
	private ImageView img_back;// 返回按钮
	LocalSaveUtils localSaveUtils = null;
	UserInfo mUserInfo = null;
	int workStatus = 1;// 1是上班，2是下班
	Gson gson = null;
	/**
	 * Backing lists shared with the adapters; handler clears and refills them in place, so these
	 * references must not be replaced after initData.
	 */
	List<StopStatusInfo> onList;
	List<StopStatusInfo> offList;
	private StopStatusAdapter mOnAdapter;
	private StopStatusAdapter mOffAdapter;
	/**
	 * Set once in initData; both radio listeners format it back into mDate, so switching tabs
	 * returns the view to the day the screen was opened.
	 */
	Date date = null;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	// 司机id
	String mDriverId = null;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_stop_status, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rb_toWork = getActivity().findViewById(R.id.rb_to_work);
		rb_offWork = getActivity()
				.findViewById(R.id.rb_off_work);
		tv_left = getActivity().findViewById(R.id.tv_left);
		tv_mid = getActivity().findViewById(R.id.tv_mid);
		tv_right = getActivity().findViewById(R.id.tv_right);
		lv_to_work = getActivity().findViewById(R.id.lv_to_work);
		lv_off_work = getActivity()
				.findViewById(R.id.lv_off_work);
		tv_title = getActivity().findViewById(R.id.head_title);
		img_address = getActivity().findViewById(R.id.head_img);
		img_back = getActivity().findViewById(R.id.head_left);
		cursor = getActivity().findViewById(R.id.img_cursor);
		initData();
		registerListener();
	}

	/**
	 * 设置要查询的司机id
	 * 
	 * @param driverId
	 *            司机id
	 */
	public void updateId(String driverId) {
		// Read by initData for the back button and by every getStopStatus call, so it must be set
		// before onActivityCreated for the back button to appear; null means the locally saved
		// user is queried.
		mDriverId = driverId;
	}

	private void initData() {
		tv_title.setText(getString(R.string.stop_status));

		img_address.setBackgroundResource(R.drawable.btn_loc);
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		// 从本地获取用户数据
		mUserInfo = localSaveUtils.getUserInfo(gson);
		// 进入到界面默认是当前日期
		date = new Date();

		mDate = sdf.format(date);
		showDate(mDate);
		// Two tabs, so the cursor is centred within the left half of the screen.
		initCursor(2);
		onList = new ArrayList<StopStatusInfo>();
		offList = new ArrayList<StopStatusInfo>();

		mOnAdapter = new StopStatusAdapter(getActivity(), onList);
		mOffAdapter = new StopStatusAdapter(getActivity(), offList);

		lv_to_work.setAdapter(mOnAdapter);
		lv_off_work.setAdapter(mOffAdapter);

		// Both runs are fetched up front so either list is already filled when its tab is shown.
		getStopStatus(1);

		getStopStatus(2);
		// The listeners are registered later in registerListener, so checking this button here
		// does not start another request.
		rb_toWork.setChecked(true);

		// 如果传递过来的司机id不为空，则显示返回按钮，否则隐藏返回按钮
		if (mDriverId != null) {
			img_back.setVisibility(View.VISIBLE);
			img_back.setOnClickListener(this);
		} else {
			img_back.setVisibility(View.GONE);
		}
	}

	private void registerListener() {
		tv_left.setOnClickListener(this);
		tv_mid.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		img_address.setOnClickListener(this);

		// 点击上班的RadioButton监听器
		rb_toWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					lv_to_work.setVisibility(View.VISIBLE);
					lv_off_work.setVisibility(View.GONE);
					mDate = sdf.format(date);
					showDate(mDate);
					workStatus = 1;
					// Slides the cursor to tab 0; it does nothing if the cursor is already there.
					cursorAnimation(0);
					getStopStatus(workStatus);
				}
			}
		});

		// 点击下班的RadioButton监听器
		rb_offWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					lv_to_work.setVisibility(View.GONE);
					lv_off_work.setVisibility(View.VISIBLE);
					mDate = sdf.format(date);
					showDate(mDate);
					workStatus = 2;
					cursorAnimation(1);
					getStopStatus(workStatus);
				}
			}
		});

		lv_to_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						SiteDetailActivity.class);
				// Entries are read at position - 1, so list position 1 maps to onList index 0.
				intent.putExtra("SITENAME", onList.get(position - 1).siteName);
				intent.putExtra("TIME", onList.get(position - 1).siteTime);
				intent.putExtra("DATE", mDate);
				intent.putExtra("ID", onList.get(position - 1).lineSiteId);
				startActivity(intent);
			}
		});

		lv_off_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						SiteDetailActivity.class);
				intent.putExtra("SITENAME", offList.get(position - 1).siteName);
				intent.putExtra("TIME", offList.get(position - 1).siteTime);
				intent.putExtra("DATE", mDate);
				intent.putExtra("ID", offList.get(position - 1).lineSiteId);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// 点击之后能够显示上一天的日期
			mDate = getSpecifiedDayBefore(mDate);
			showDate(mDate);
			getStopStatus(workStatus);
			break;
		case R.id.tv_right:
			// 点击之后能够显示下一天的日期
			mDate = getSpecifiedDayAfter(mDate);
			showDate(mDate);
			getStopStatus(workStatus);
			break;
		case R.id.head_left:
			getActivity().finish();
			break;
		case R.id.head_img:
			startActivity(new Intent(getActivity(), SiteLoctionActivity.class));
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what is 1 or 2, the same value getStopStatus passes as the last JsonRunnable
			// argument; the string form of obj is parsed as JSON, and its rows array replaces the
			// list contents.
			switch (msg.what) {
			case 1:
				// 上班数据
				onList.clear();
				Info onInfo = gson.fromJson(msg.obj.toString(), Info.class);
				onList.addAll(onInfo.rows);
				mOnAdapter.notifyDataSetChanged();
				break;
			case 2:
				// 下班数据
				offList.clear();
				Info offInfo = gson.fromJson(msg.obj.toString(), Info.class);
				offList.addAll(offInfo.rows);
				mOffAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// 请求返回的数据
	class Info {
		/**
		 * Only field read from the reply; Gson fills it from the JSON key rows.
		 */
		List<StopStatusInfo> rows;
	}

	/**
	 * 根据获取到的日期显示到界面上
	 * 
	 * @param date
	 *            日期yyyy-MM-dd
	 */
	private void showDate(String date) {
		// Expects yyyy-MM-dd. substring(5, 7) is the month and substring(8) is the day, shown as
		// MM/dd, after "今天" when it is today.
		String month = date.substring(5, 7);
		String day = date.substring(8);
		tv_mid.setText((date.equals(sdf.format(new Date())) ? "今天" : "") + month + "/" + day);
	}

	/**
	 * 获取停靠站乘客状态信息
	 * 
	 * @param workStatus
	 *            1是上班，2是下班
	 */
	private void getStopStatus(int workStatus) {
		// With no user saved locally, nothing is requested and both lists keep their current
		// contents.
		if (mUserInfo != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// 没有传入司机id时使用当前用户的id
			if (mDriverId == null) {
				params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			} else {
				params.add(new BasicNameValuePair("userId", mDriverId));
			}
			params.add(new BasicNameValuePair("needDate", mDate));
			// The parameter, not the field, is sent, so initData can fetch run 2 while the field
			// still holds 1.
			params.add(new BasicNameValuePair("workStatus", workStatus + ""));
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.passengerStatus, params, workStatus));
		}
	}

	/*
	 * 初始化动画
	 */
	public void initCursor(int tabNum) {
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.line_green).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in one tab: a 720 px screen, a 120 px image and two tabs give (360 -
		// 120) / 2 = 120.
		offset = (screenW / tabNum - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/*
	 * 分割线动画
	 */
	private void cursorAnimation(int selected) {
		if (originalIndex != selected) {
			// Distance between the two tab centres; with an offset of 120 and a width of 120 it is
			// 360, half of a 720 px screen.
			int one = cursorWidth + 2 * offset;// 页卡1 -> 页卡2 偏移量
			switch (originalIndex) {
			case 0:
				animation = new TranslateAnimation(0, one, 0, 0);
				break;
			case 1:
				animation = new TranslateAnimation(one, 0, 0, 0);
				break;
			}
			// Fill-after keeps the cursor at the end position, because the image matrix set in
			// initCursor never moves.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// Recorded only after starting the animation, so the next call knows which direction
			// to slide.
			originalIndex = selected;
		}
	}

	/**
	 * 上一天
	 */
	public String getSpecifiedDayBefore(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			// With a two-digit year pattern, SimpleDateFormat reads a year of more than two digits
			// literally, so yyyy-MM-dd input keeps its full year.
			date = new SimpleDateFormat("yy-MM-dd", Locale.CHINA)
					.parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		// The Calendar is lenient by default, so day 0 rolls back to the last day of the previous
		// month.
		c.set(Calendar.DATE, day - 1);

		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
				.format(c.getTime());
	}

	/**
	 * 下一天
	 */
	public String getSpecifiedDayAfter(String specifiedDay) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yy-MM-dd", Locale.CHINA)
					.parse(specifiedDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		// Past the month end the lenient Calendar rolls over, so the 31st of a 31-day month
		// becomes the 1st of the next month.
		c.set(Calendar.DATE, day + 1);

		// The result is always formatted as yyyy-MM-dd, the form showDate and the request
		// parameters expect.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
				.format(c.getTime());
	}
}
