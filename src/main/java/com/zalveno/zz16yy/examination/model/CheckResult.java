package com.zalveno.zz16yy.examination.model;

/**
 * One physical-exam record of the query reply: title, time and the exam number tjbh.
 */
public class CheckResult {
	private String title;
	private String time;
	private String tjbh;

	public String getTitle() {
		return title;
	}
	public String getTime() {
		return time;
	}
	public String getTjbh() {
		return tjbh;
	}
}
