/*
 * Binds each LineSiteInfo in the list passed to the constructor to one item_route_detail row. The
 * row shows the site's name, time and address as text. The list is kept by reference, so edits
 * made elsewhere show only after notifyDataSetChanged.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.LineSiteInfo;

import java.util.List;

/**
 * Adapter listing a line's sites: name, time and address.
 */
public class RouteDetailAdapter extends BaseAdapter {

	Context context;
	List<LineSiteInfo> mData;

	public RouteDetailAdapter(Context context, List<LineSiteInfo> mData) {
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
		// The three TextViews are looked up only when a row is first inflated. Recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_route_detail, null);
			mViewHolder.tv_siteName = convertView.findViewById(R.id.tv_site_name);
			mViewHolder.tv_time = convertView.findViewById(R.id.tv_time);
			mViewHolder.tv_address = convertView.findViewById(R.id.tv_site_address);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is fetched once, so all three fields come from the same entry.
		LineSiteInfo info = mData.get(position);
		mViewHolder.tv_siteName.setText(info.lineSiteName);
		mViewHolder.tv_time.setText(info.lineSiteTime);
		mViewHolder.tv_address.setText(info.lineSiteAddress);
		return convertView;
	}

	class ViewHolder {
		TextView tv_siteName, tv_time, tv_address;
	}
}
