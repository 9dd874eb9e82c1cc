/*
 * Binds PassengerInfo records to item_passenge rows that show a user name and an account. Each row
 * has a phone icon that places a call to that account through BaseTool.makeCall. Row views are
 * recycled, and their children are cached in a ViewHolder stored in the view's tag.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.PassengerInfo;
import com.zalvania.util.BaseTool;
import com.zalvania.view.RoundImageView;

import java.util.List;

public class PassengerAdapter extends BaseAdapter {

	Context context;
	List<PassengerInfo> mData;
	public PassengerAdapter(Context context, List<PassengerInfo> mData) {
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
		// Positions double as item ids, so an id only means something while the list is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_passenge, null);
			mViewHolder.rImg_head = convertView.findViewById(R.id.rimg_head);
			mViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
			mViewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
			mViewHolder.img_phone = convertView.findViewById(R.id.img_phone);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if(mData.get(position).userName != null){
			mViewHolder.tv_name.setText(mData.get(position).userName);
		}
		if(mData.get(position).account != null){
			mViewHolder.tv_phone.setText(mData.get(position).account);
		}
		// A new listener is set on every bind, and the final position is captured for it. This way
		// a recycled row's icon calls the account of the item now at this position, not the one
		// the row showed before. The account is read from mData when the icon is tapped, not when
		// the row is bound.
		mViewHolder.img_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTool.makeCall(context, mData.get(position).account);
			}
		});
		return convertView;
	}

	class ViewHolder{
		RoundImageView rImg_head;
		TextView tv_name,tv_phone;
		ImageView img_phone;
	}
}
