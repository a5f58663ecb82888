/*
 * Holds one news entry's nid, title, time and img. It has getters only, so nothing here sets them.
 */
package com.zalveno.zz16yy.news.model;

/**
 * 新闻列表中的一条
 */
public class NewsList {

	private String nid;
	private String title;
	private String time;
	private String img;

	public String getNid() {
		return nid;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getImg() {
		return img;
	}
}
