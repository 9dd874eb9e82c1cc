/*
 * Backs the chat-room list with a count of zero and binds no data. getItem returns null, and
 * getView returns a plain item_chat_room row.
 */
package com.zalvania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvania.banche.R;

/**
 * Adapter of the chat-room list. It is given no rooms, so it lists none.
 */
public class ChatRoomAdapter extends BaseAdapter {

	Context context;

	public ChatRoomAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A passed-in convertView is returned as it is, since there is nothing to rebind.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_chat_room, null);
		}
		return convertView;
	}
}
