/*
 * Binds each UserInfo in the list passed to the constructor to one item_authorize row, showing its
 * userNickname and account. The list is kept by reference, so changes to it appear only after the
 * owner calls notifyDataSetChanged.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.UserInfo;

import java.util.List;

/**
 * Adapter listing the passengers a driver may authorize: nickname and account.
 */
public class AuthorizeAdapter extends BaseAdapter {

	Context context;
	List<UserInfo> mData;

	public AuthorizeAdapter(Context context, List<UserInfo> mData) {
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
		// The position is used as the id, so ids follow list order and move when rows are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs once per
		// inflated row rather than on every bind.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_authorize, null);
			mViewHolder.tv_name = convertView.findViewById(R.id.tv_name);
			mViewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv_name.setText(mData.get(position).userNickname);
		mViewHolder.tv_phone.setText(mData.get(position).account);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_phone;
	}
}
