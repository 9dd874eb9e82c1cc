/*
 * Binds a list of DriverLineInfo records to list rows, one item_care_line row per record, showing
 * an on-work or off-work label and the line name. Rows are recycled through convertView. A
 * ViewHolder kept in the view's tag means the child views are looked up only when a row is first
 * inflated.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.DriverLineInfo;

import java.util.List;

public class CareLineAdapter extends BaseAdapter {

	Context context;
	List<DriverLineInfo> mData;

	public CareLineAdapter(Context context, List<DriverLineInfo> mData) {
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
		// A null convertView means there is no recycled row to reuse, so a new row is inflated and
		// its children are cached. Otherwise the holder saved in the tag is reused.
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_care_line, null);
			mViewHolder.tv_on = convertView.findViewById(R.id.tv_on);
			mViewHolder.tv_lineName = convertView.findViewById(R.id.tv_line_name);
			mViewHolder.tv_pass = convertView.findViewById(R.id.tv_pass);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// workStatus is tested for null before it is compared, so the comparison never unboxes a
		// null. A null status and any value other than 1 both show the off-work text.
		if(mData.get(position).workStatus != null && mData.get(position).workStatus == 1 ){
			mViewHolder.tv_on.setText(R.string.to_work);
		}else{
			mViewHolder.tv_on.setText(R.string.off_work);
		}
		if(mData.get(position).lineName != null){
			mViewHolder.tv_lineName.setText(mData.get(position).lineName);
		}
		return convertView;
	}

	class ViewHolder{
		TextView tv_on,tv_lineName,tv_pass;
	}
}
