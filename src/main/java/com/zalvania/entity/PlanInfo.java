/*
 * Serializable travel-plan record joining a user, a line and a line site, with date, time, run
 * status and a seat flag.
 */
package com.zalvania.entity;

import java.io.Serializable;

//我的出行计划
public class PlanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other ids here, this one is a Long; it is null until set.
	 */
	public Long lineSiteUserId;
	public String userId;
	public String lineId;
	public String lineSiteId;
	public String lineSiteName;
	public String lineSiteDate;
	public String lineSiteTime;
	public String lineName;
	public Integer workStatus;		//是否发车  0：班车未工作  1：班车工作中  
	public Integer isnoSeat;		//是否有保留位置
	
}
