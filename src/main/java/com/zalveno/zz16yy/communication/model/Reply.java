package com.zalveno.zz16yy.communication.model;

/**
 * 问题的一条回复
 */
public class Reply {

	private String name;
	private String time;
	private String detail;
	private String avatar;

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}

	public String getAvatar() {
		return avatar;
	}
}
