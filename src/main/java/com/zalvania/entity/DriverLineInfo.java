/*
 * Serializable record of a driver's line: its id, name and whether it is running.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class DriverLineInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String lineId;			//线路id
	public String lineName;			//线路名字
	public Integer workStatus;		//是否发车  0：班车未工作  1：班车工作中  
}
