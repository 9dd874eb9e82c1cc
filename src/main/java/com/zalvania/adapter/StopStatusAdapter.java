/*
 * Binds each StopStatusInfo in the list passed to the constructor to one item_stop_status row,
 * showing siteName, siteTime and siteNum. The list is kept by reference, so the owner must call
 * notifyDataSetChanged after changing it.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.StopStatusInfo;

import java.util.List;

/**
 * Adapter listing a line's sites with how many passengers wait at each.
 */
public class StopStatusAdapter extends BaseAdapter {

	Context context;
	List<StopStatusInfo> mData;

	public StopStatusAdapter(Context context, List<StopStatusInfo> mData) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// The holder is created and tagged only for a freshly inflated row. Recycled rows read it
		// back from their tag, which saves repeated findViewById calls.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_stop_status, null);
			mViewHolder.tv_siteName = convertView.findViewById(R.id.tv_site_name);
			mViewHolder.tv_time = convertView.findViewById(R.id.tv_time);
			mViewHolder.tv_num = convertView.findViewById(R.id.tv_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is read once, and its three fields fill the holder's views.
		StopStatusInfo info = mData.get(position);
		mViewHolder.tv_siteName.setText(info.siteName);
		mViewHolder.tv_time.setText(info.siteTime);
		mViewHolder.tv_num.setText(info.siteNum);
		return convertView;
	}

	class ViewHolder {
		TextView tv_siteName, tv_time, tv_num;
	}
}
