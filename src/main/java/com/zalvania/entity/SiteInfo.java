/*
 * Serializable record of one line site: id, site name, time and address, all as strings.
 */
package com.zalvania.entity;

import java.io.Serializable;

public class SiteInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String lineSiteId;
	public String siteName;
	public String siteTime;
	public String lineSiteAddress;

}
