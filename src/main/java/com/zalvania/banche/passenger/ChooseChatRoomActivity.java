/*
 * Shows a list of chat rooms under a fixed title with a back button. ChatRoomAdapter is built with
 * only the context, so the list content comes from the adapter itself, and the back button is the
 * only click handled here.
 */
package com.zalvania.banche.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvania.adapter.ChatRoomAdapter;
import com.zalvania.banche.R;
import com.zalvania.base.BaseActivity;

/*
 * 
 * 选择聊天室
 */
public class ChooseChatRoomActivity extends BaseActivity {

	private ImageView img_back;
	private TextView tv_title;
	private ListView lv_chatRoom;
	private ChatRoomAdapter mChatRoomAdapter;

	@Override
	protected void initComponent() {
		setContentView(R.layout.layout_choose_chat_room);
		img_back = findViewById(R.id.head_img_left);
		tv_title = findViewById(R.id.head_title);
		lv_chatRoom = findViewById(R.id.lv_chat_room);
	}

	@Override
	protected void initData() {
		// ChooseSiteActivity shows the same title when it is opened with FROM 1.
		tv_title.setText(R.string.choose_chat_room);
		mChatRoomAdapter = new ChatRoomAdapter(this);
		lv_chatRoom.setAdapter(mChatRoomAdapter);
	}

	@Override
	protected void registerListener() {
		img_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finishActivity();
			break;
		}
	}
}
