/*
 * Chat room fed by paged server requests. initData loads the stored user and binds chatList. It
 * uses the stored user's line when showImgAdd ran first, then fetches page 1. A reply with what =
 * 1 adopts the server's lineId, replaces or extends the list, and marks the end when a page is
 * short. A reply with what = 2 clears the input and reloads. MyListView calls onRefresh to load
 * the next page and onFoot to restart from page 1. The header image opens ChooseSiteActivity to
 * switch lines.
 */
package com.zalvania.banche.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvania.adapter.ChatAdapter;
import com.zalvania.banche.R;
import com.zalvania.banche.passenger.ChooseSiteActivity;
import com.zalvania.entity.ChatContentInfo;
import com.zalvania.entity.ChatInfo;
import com.zalvania.entity.DriverLineInfo;
import com.zalvania.entity.UserInfo;
import com.zalvania.http.HttpConstant;
import com.zalvania.http.JsonRunnable;
import com.zalvania.http.ThreadPoolUtils;
import com.zalvania.util.LocalSaveUtils;
import com.zalvania.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentChat extends Fragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnFootClickListener{


	private TextView tv_title;
	private MyListView lv_chat;
	private EditText et_content;
	private Button btn_send;
	private ImageView img_add;
	
	List<ChatContentInfo> chatList ;
	Gson gson;
	LocalSaveUtils localSaveUtils;
	ChatAdapter mChatAdapter = null;
	/**
	 * page is 1-based and size is the page length sent to the server. isEnd is set once a page
	 * returns fewer than size messages.
	 */
	private int page = 1;
	private int size = 10;
	boolean isEnd = false;
	UserInfo mUserInfo = null;
	/**
	 * Starts empty. It is replaced by the stored user's line, by the server reply or by a line
	 * picked in ChooseSiteActivity.
	 */
	String lineId = "";	
	boolean fromPassenger = false;
	
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_chat, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv_title = getActivity().findViewById(R.id.head_title);
		lv_chat = getActivity().findViewById(R.id.lv_chat);
		et_content = getActivity().findViewById(R.id.et_content);
		btn_send = getActivity().findViewById(R.id.btn_send);
		img_add = getActivity().findViewById(R.id.head_img);
		initData();
		registerListener();
		
	}
	
	/**
	 * Takes effect only when called before onActivityCreated, because initData reads the flag just
	 * once.
	 */
	public void showImgAdd(){
		fromPassenger = true;
	}
	
	private void initData() {
		tv_title.setText("聊天室");
		
		localSaveUtils = new LocalSaveUtils(getActivity());
		gson = new Gson();
		mUserInfo = localSaveUtils.getUserInfo(gson);
		if (fromPassenger) {
			img_add.setBackgroundResource(R.drawable.btn_more);
			lineId = mUserInfo.lineId;
		}
		chatList = new ArrayList<ChatContentInfo>();
		// The adapter is created only when the stored user has an id; otherwise the list gets a
		// null adapter.
		if (mUserInfo != null && mUserInfo.userId != null) {
			mChatAdapter = new ChatAdapter(getActivity(), chatList, mUserInfo.userId);
		}
		lv_chat.setAdapter(mChatAdapter);
		getChatList(lineId);

	}

	private void registerListener() {
		btn_send.setOnClickListener(this);
		lv_chat.setonRefreshListener(FragmentChat.this);
		lv_chat.setOnFootClickListener(FragmentChat.this);
		img_add.setOnClickListener(FragmentChat.this);
		lv_chat.setLoadByScroll(true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_send:
			sendChat();
			break;
		case R.id.head_img:
			Intent intent = new Intent(getActivity(), ChooseSiteActivity.class);
			intent.putExtra("FROM", 1);
			startActivityForResult(intent, 1006);
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Info mInfo = gson.fromJson(msg.obj.toString(), Info.class);
				if (mInfo.rows != null) {
					// The server's lineId is kept, so later sends and page requests use the line
					// it answered for.
					lineId = mInfo.rows.lineId;
					// Page 1 replaces the list, and later pages append to it.
					if (page == 1) {
						chatList.clear();
					}
					chatList.addAll(mInfo.rows.chatList);
					mChatAdapter.notifyDataSetChanged();
					// With size 10, a reply of 7 messages sets isEnd and ends loading. A reply of
					// 10 leaves room for another page.
					if (mInfo.rows.chatList.size() < size) {
						isEnd = true;
						lv_chat.onLoadFinal();
					}else{
						isEnd = false;
						lv_chat.onLoadComplete();
					}
				}
				break;
			case 2:
				et_content.setText("");
				// After a message is sent, the first page is fetched again to show it.
				page = 1;
				getChatList(lineId);
				break;
			default:
				break;
			}
		}
	};
	private void getChatList(String lineID){
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Identity "1" always requests lineId "0"; any other identity requests the current lineId.
		if (mUserInfo.identity.equals("1")) {
			params.add(new BasicNameValuePair("lineId", "0"));
		}else{
			params.add(new BasicNameValuePair("lineId", lineID));
		}
		params.add(new BasicNameValuePair("userId", mUserInfo.userId));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("size", String.valueOf(size)));
		params.add(new BasicNameValuePair("identity", mUserInfo.identity));
		ThreadPoolUtils.execute(new JsonRunnable(handler,
				HttpConstant.chat, params, 1));
	}
	
	private void sendChat(){
		String mChatContent = et_content.getText().toString().trim();
		// Empty or whitespace-only text sends nothing.
		if (mChatContent == null || mChatContent.equals("")) {
			
		}else{
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// An empty or null lineId is sent as "0".
			if (lineId == null || lineId.equals("")) {
				params.add(new BasicNameValuePair("lineId", "0"));
			}else{
				params.add(new BasicNameValuePair("lineId", lineId));
			}
			params.add(new BasicNameValuePair("identity", mUserInfo.identity));
			params.add(new BasicNameValuePair("userId", mUserInfo.userId));
			params.add(new BasicNameValuePair("content", mChatContent));
			// Code 2 routes the send reply to case 2, which clears the input and reloads page 1.
			ThreadPoolUtils.execute(new JsonRunnable(handler,
					HttpConstant.sendChat, params, 2));
		}
		
	}
	@Override
	public void onFoot() {
		// Restarts paging, so the reply replaces the list with the newest page.
		isEnd = false;
		page = 1;
		getChatList(lineId);
	}
	@Override
	public void onRefresh() {
		// Past the last page, the list is only told to stop loading. Otherwise page moves on, for
		// example from 1 to 2, and the reply is appended.
		if (isEnd) {
			lv_chat.onLoadFinal();
		}else{
			page ++;
			getChatList(lineId);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1006:
			if (resultCode == Activity.RESULT_OK) {
				// The line picked in ChooseSiteActivity becomes the chat line, from its first page.
				DriverLineInfo mLineInfo = (DriverLineInfo) data.getSerializableExtra("INFO");
				if (mLineInfo != null) {
					lineId = mLineInfo.lineId;
					page = 1;
					getChatList(lineId);
				}
			}
			break;
		}
	}

	/**
	 * Maps the reply's "rows" object, which carries the lineId and chatList read in case 1.
	 */
	class Info {
		ChatInfo rows;
	}
}
