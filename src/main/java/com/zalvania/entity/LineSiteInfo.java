/*
 * Serializable record of four string fields for one line site, including its address and time.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class LineSiteInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String lineSiteId;			//站点
	public String lineSiteName;			//乘客
	public String lineSiteAddress;		//乘客地址
	public String lineSiteTime;		//上车时间

}
