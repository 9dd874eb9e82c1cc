/*
 * Serializable status record for one stop: id, name, time, number and lat/lng coordinates, all
 * kept as strings.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class StopStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String lineSiteId;
	public String siteName;
	public String siteTime;
	public String siteNum;
	public String lat;
	public String lng;
	
}
