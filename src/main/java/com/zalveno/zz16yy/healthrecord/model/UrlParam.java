/*
 * Holds three string values, title, rtid and riid, through plain getters and setters on top of
 * BaseParam, with no checks on any of them.
 */
package com.zalveno.zz16yy.healthrecord.model;

import com.zalveno.zz16yy.common.model.BaseParam;

public class UrlParam extends BaseParam {
	
	private String title;
	private String rtid;
	private String riid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getRtid() {
		return rtid;
	}

	public void setRtid(String rtid) {
		this.rtid = rtid;
	}

	public String getRiid() {
		return riid;
	}

	public void setRiid(String riid) {
		this.riid = riid;
	}
}
