/*
 * Binds chat messages to item_chat rows and draws each message either on the current user's side
 * or on the other party's side. Every row holds both layouts. getView shows one layout and hides
 * the other by comparing the message's userId with the user id given to the constructor. Recycled
 * rows reuse a ViewHolder kept in the view's tag.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvania.banche.R;
import com.zalvania.entity.ChatContentInfo;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

	private Context context;
	List<ChatContentInfo> mData;
	/**
	 * Id of the viewing user. Messages whose userId equals this value are drawn in the me layout.
	 */
	private String mUserId = null;
	
	public ChatAdapter(Context context, List<ChatContentInfo> mData,String userId) {
		super();
		this.context = context;
		this.mData = mData;
		this.mUserId = userId;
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
		// The id is just the position, so it does not stay tied to a particular message if the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_chat, null);

			mViewHolder.img_meHead = convertView.findViewById(R.id.img_me_head);
			mViewHolder.img_youHead = convertView.findViewById(R.id.img_you_head);
			mViewHolder.rl_me = convertView.findViewById(R.id.rl_me);
			mViewHolder.rl_you = convertView.findViewById(R.id.rl_you);
			mViewHolder.tv_meName = convertView.findViewById(R.id.tv_me_name);
			mViewHolder.tv_meSay = convertView.findViewById(R.id.tv_me_say);
			mViewHolder.tv_youName = convertView.findViewById(R.id.tv_you_name);
			mViewHolder.tv_youSay = convertView.findViewById(R.id.tv_you_say);
			
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The item's userId must be non-null, because equals is called on it. If mUserId is null,
		// equals returns false and every message takes the you branch.
		if(mData.get(position).userId.equals(mUserId)){
			// Both visibilities are set on every bind, because a recycled row may have shown the
			// other side last time.
			mViewHolder.rl_me.setVisibility(View.VISIBLE);
			mViewHolder.rl_you.setVisibility(View.GONE);
			if(mData.get(position).nickName != null){
				mViewHolder.tv_meName.setText(mData.get(position).nickName);
			}
			if(mData.get(position).chatContent != null){
				mViewHolder.tv_meSay.setText(mData.get(position).chatContent);
			}
		}else{
			mViewHolder.rl_me.setVisibility(View.GONE);
			mViewHolder.rl_you.setVisibility(View.VISIBLE);
			if(mData.get(position).nickName != null){
				mViewHolder.tv_youName.setText(mData.get(position).nickName);
			}
			if(mData.get(position).chatContent != null){
				mViewHolder.tv_youSay.setText(mData.get(position).chatContent);
			}
		}
		return convertView;
	}

	class ViewHolder{
		ImageView img_meHead,img_youHead;
		RelativeLayout rl_me,rl_you;
		TextView tv_meName,tv_meSay,tv_youName,tv_youSay;
	}
}
