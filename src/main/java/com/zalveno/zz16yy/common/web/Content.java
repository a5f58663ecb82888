package com.zalveno.zz16yy.common.web;

import java.util.List;

/** A page of the server (department or news detail): title, time, body and its images. */
public class Content {
	private String title;
	private String time;
	private String body;
	private List<Imgs> imgs;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getBody() {
		return body;
	}

	public List<Imgs> getImgs() {
		return imgs;
	}
}
