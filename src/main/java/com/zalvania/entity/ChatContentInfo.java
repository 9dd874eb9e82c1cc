/*
 * Serializable holder for one chat message: sender id, nickname, avatar, text and time.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class ChatContentInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String userId;			//聊天人的用户id
	public String nickName;			//聊天人的昵称
	public String chatContent;		//聊天的内容
	public String userLogo;			//聊天人的头像
	public String chatTime;			//聊天的时间
	
	
}
