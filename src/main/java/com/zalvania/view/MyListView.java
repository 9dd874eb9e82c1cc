/*
 * Keeps one state value (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH or REFRESHING) and one
 * isLoading flag shared by both loads. Because of that shared flag, a refresh and a load-more
 * never run at the same time. Touch events drive the header state, and the header's top padding is
 * what slides it into view. The owner must call onLoadComplete or onLoadFinal after each onRefresh
 * or onFoot; until then isLoading blocks further pulls and loads.
 */
package com.zalvania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvania.banche.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、底部加载更多的ListView。
 * The header (row 0, hidden by a negative top padding when idle) is pulled down to call
 * onRefresh; the footer is tapped, or reached by scrolling when load-by-scroll is on, to call
 * onFoot. onLoadComplete / onLoadFinal end either load.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Finger travel is divided by this value, so a 300px drag moves the header by 100px.
	 */
	private static final int RATIO = 3; // 手指移动距离与头部下拉距离的比例
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	private View footView;
	private ProgressBar footProgressBar;
	private TextView footTextView;

	private int headContentHeight; // 头部高度，也是触发刷新的下拉距离
	private int headPaddingTop; // 头部布局原来的上边距
	private int state = DONE;
	private boolean isRecorded; // 本次触摸是否已记录起点
	private int startY;
	private boolean isLoading; // 正在刷新或加载更多
	private boolean isFinal; // 已没有更多数据
	private boolean loadByScroll;

	private OnRefreshListener refreshListener;
	private OnFootClickListener footClickListener;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.my_list_view_head, null);
		arrowImageView = headView.findViewById(R.id.head_arrowImageView);
		headProgressBar = headView.findViewById(R.id.head_progressBar);
		tipsTextView = headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is measured with unspecified specs because it is not attached yet. This gives
		// its height before the first layout.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		headPaddingTop = headView.getPaddingTop();
		if (headContentHeight <= 0) {
			// 测量不到高度时给一个默认值(50dp)
			headContentHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		}
		// The header is added with no data and as not selectable, so tapping it does nothing.
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.my_list_view_foot, null);
		footProgressBar = footView.findViewById(R.id.myListViewFootPb);
		footTextView = footView.findViewById(R.id.myListViewFootTv);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footView);

		setOnScrollListener(this);
		// The initial DONE state hides the header with a padding of -headContentHeight. It also
		// sets the footer to its idle text.
		changeHeaderViewByState();
		changeFootView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a refresh listener, or while any load runs, touches go straight to normal
		// ListView handling.
		if (refreshListener != null && !isLoading) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when row 0, the header, is at the top. If the list was
				// scrolled down, a MOVE records the start point once it reaches the top.
				if (getFirstVisiblePosition() == 0) {
					isRecorded = true;
					startY = (int) ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				if (!isRecorded && getFirstVisiblePosition() == 0) {
					isRecorded = true;
					startY = tempY;
				}
				if (isRecorded) {
					// Example with headContentHeight 150: a 450px drag gives distance 150, which
					// is RELEASE_TO_REFRESH. A 150px drag gives 50, which is PULL_TO_REFRESH. An
					// upward drag gives 0 or less, which is DONE and hides the header.
					int distance = (tempY - startY) / RATIO;
					if (distance >= headContentHeight) {
						state = RELEASE_TO_REFRESH;
					} else if (distance > 0) {
						state = PULL_TO_REFRESH;
					} else {
						state = DONE;
					}
					changeHeaderViewByState();
					// The padding is distance − height + original top. With height 150, original 0
					// and distance 50, the padding is −100, leaving 50px of the header showing.
					if (state != DONE) {
						// 头部跟随手指下拉
						setHeadPaddingTop(distance - headContentHeight + headPaddingTop);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a release past the threshold starts a refresh. A short pull snaps back, and
				// DONE needs no change.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					isLoading = true;
					changeHeaderViewByState();
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				}
				// The flag is cleared so the next gesture records a fresh start point.
				isRecorded = false;
				break;
			}
		}
		// The event is always passed on, so scrolling and item clicks keep working during a pull.
		return super.onTouchEvent(ev);
	}

	/** 根据下拉状态改变头部 */
	private void changeHeaderViewByState() {
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		headProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == RELEASE_TO_REFRESH) {
			tipsTextView.setText("松开刷新");
		} else if (state == REFRESHING) {
			// While refreshing, the original padding is restored so the whole header stays in
			// view.
			setHeadPaddingTop(headPaddingTop);
			tipsTextView.setText("正在刷新...");
		} else {
			if (state == DONE) {
				// 空闲时隐藏头部
				setHeadPaddingTop(-headContentHeight);
			}
			tipsTextView.setText("下拉刷新");
		}
	}

	private void setHeadPaddingTop(int top) {
		headView.setPadding(headView.getPaddingLeft(), top, headView.getPaddingRight(),
				headView.getPaddingBottom());
	}

	/** 根据加载状态改变底部 */
	private void changeFootView() {
		// The footer spinner is only for load-more. During a refresh isLoading is also true, but
		// the footer keeps its idle text.
		if (isLoading && state != REFRESHING) {
			footProgressBar.setVisibility(View.VISIBLE);
			footTextView.setText("正在加载...");
		} else {
			footProgressBar.setVisibility(View.GONE);
			footTextView.setText(isFinal ? "没有更多了" : "加载更多");
		}
	}

	/** 加载更多 */
	private void loadMore() {
		// Footer taps reach this method even when isFinal is set; only the scroll path checks
		// isFinal.
		if (footClickListener != null && !isLoading) {
			isLoading = true;
			changeFootView();
			footClickListener.onFoot();
		}
	}

	/**
	 * ListView counts header and footer rows in getCount, so the last visible position equals
	 * getCount()-1 only when the footer row is on screen.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止在最后一行时自动加载，没有更多时不再加载
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && loadByScroll && !isFinal
				&& getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/** 加载结束(刷新或加载更多) */
	public void onLoadComplete() {
		endLoad(false);
	}

	/** 加载结束，且没有更多数据 */
	public void onLoadFinal() {
		endLoad(true);
	}

	/**
	 * Both kinds of load end here. The update time is stamped only when a refresh ends. noMore
	 * replaces isFinal every time, so onLoadComplete re-enables loading after a final page.
	 */
	private void endLoad(boolean noMore) {
		if (state == REFRESHING) {
			lastUpdatedTextView.setText("最近更新: "
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		state = DONE;
		isLoading = false;
		isFinal = noMore;
		changeHeaderViewByState();
		changeFootView();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnFootClickListener(OnFootClickListener footClickListener) {
		this.footClickListener = footClickListener;
	}

	/** 是否滚动到底部时自动加载更多 */
	public void setLoadByScroll(boolean loadByScroll) {
		this.loadByScroll = loadByScroll;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnFootClickListener {
		void onFoot();
	}
}
