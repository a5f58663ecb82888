package com.zalveno.zz16yy.main.model;

/**
 * 问答列表中的一个问题
 */
public class Communication {

	private String id;
	private String name;
	private String time;
	private String title;
	private String detail;
	private String avatar;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getAvatar() {
		return avatar;
	}
}
