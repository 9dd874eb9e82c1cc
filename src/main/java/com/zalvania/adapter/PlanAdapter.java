/*
 * Binds PlanInfo records to item_plan rows showing date, up or down direction, line, site, time
 * and a seat toggle button, and reports taps through an OnBtnSelectListener. A row tap calls back
 * with -1 and the row position. A button tap calls back with the item's lineSiteUserId and
 * isnoSeat. Both handlers call the listener directly, so it must be set through
 * setOnBtnSelectListener before any tap.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.PlanInfo;

import java.util.List;

public class PlanAdapter extends BaseAdapter {

	OnBtnSelectListener mOnBtnSelectListener;

	Context context;
	List<PlanInfo> mData;

	public PlanAdapter(Context context, List<PlanInfo> mData) {
		super();
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_plan, null);
			mViewHolder.tv_date = convertView
					.findViewById(R.id.tv_date);
			mViewHolder.tv_on = convertView.findViewById(R.id.tv_on);
			mViewHolder.tv_lineName = convertView
					.findViewById(R.id.tv_line_name);
			mViewHolder.tv_siteName = convertView
					.findViewById(R.id.tv_site_name);
			mViewHolder.tv_time = convertView
					.findViewById(R.id.tv_time);
			mViewHolder.btn_no = convertView.findViewById(R.id.btn_no);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Listeners are attached again on each bind so that a recycled row reports the position
		// and item it shows now.
		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 fills the id argument and the position goes in the second argument, so one
				// callback serves both row taps and button taps.
				mOnBtnSelectListener.callBack(-1, position);
			}
		});
		mViewHolder.btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnBtnSelectListener.callBack(mData.get(position).lineSiteUserId,mData.get(position).isnoSeat);
			}
		});
		if (mData.get(position).lineSiteDate != null) {
			// Expects a yyyy-MM-dd style value with at least three dash-separated parts. Parts one
			// and two become MM/dd on screen.
			String[] date = mData.get(position).lineSiteDate.split("-");
			mViewHolder.tv_date.setText(date[1] + "/" + date[2]);
		}
		if (mData.get(position).workStatus != null) {
			if (mData.get(position).workStatus == 1) {
				mViewHolder.tv_on.setText("（上）");
			} else {
				mViewHolder.tv_on.setText("（下）");
			}
		}
		if (mData.get(position).lineName != null) {
			mViewHolder.tv_lineName.setText(mData.get(position).lineName);
		}
		if (mData.get(position).lineSiteName != null) {
			mViewHolder.tv_siteName.setText(mData.get(position).lineSiteName);
		}
		if (mData.get(position).lineSiteTime != null) {
			// Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss timestamp are its HH:mm part, so the
			// string must be at least 16 characters long.
			String mSiteTime = mData.get(position).lineSiteTime
					.substring(11, 16);
			mViewHolder.tv_time.setText(mSiteTime);
		}
		if (mData.get(position).isnoSeat != null) {
			// An isnoSeat of 1 shows the yes image, and any other non-null value shows the no
			// image. A null value leaves whatever background the row already had.
			if (mData.get(position).isnoSeat == 1) {
				mViewHolder.btn_no.setBackgroundResource(R.drawable.img_yes);
			} else {
				mViewHolder.btn_no.setBackgroundResource(R.drawable.img_no);
			}
		}
		return convertView;
	}

	class ViewHolder {
		Button btn_no;
		TextView tv_date, tv_on, tv_lineName, tv_siteName, tv_time;

	}

	public interface OnBtnSelectListener {
		public void callBack(long lineSiteUserId, int isnoSeat);
	}

	public void setOnBtnSelectListener(OnBtnSelectListener listener) {
		this.mOnBtnSelectListener = listener;
	}
}
