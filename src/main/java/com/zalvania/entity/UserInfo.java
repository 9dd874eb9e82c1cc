package com.zalvania.entity;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String account;				//用户账号
	public String password;				//密码
	
	public String userLogo;				//玩家的头像
	public String userId;				//用户id
	/**
	 * userLimit is a string, so compare it as text ("0", "1", "2"), not as a number.
	 */
	public String userLimit;			//用户权限 用户权限：0为乘客，1为导师，2为车队
	public String userNickname;			//用户昵称
	public String lineId;				//线路id
	public String identity;				//身份信息
	public String address;				//地址
	public String company;				//单位
	public String remainSeatHint;		//余位提醒
	public String registerTime;			//注册如期
}
