/*
 * Serializable holder for the chat messages of one line, identified by lineId.
 */
package com.zalvania.entity;

import java.io.Serializable;
import java.util.List;

public class ChatInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String lineId;
	public List<ChatContentInfo> chatList;
	
}
