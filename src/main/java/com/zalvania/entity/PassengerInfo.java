/*
 * Serializable record of a passenger's user id, user name and account.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class PassengerInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String userId;
	public String userName;
	public String account;
}
