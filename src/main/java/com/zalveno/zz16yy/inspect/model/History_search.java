package com.zalveno.zz16yy.inspect.model;

/**
 * A row of DBTool's history_search table: a lab slip number and its date.
 */
public class History_search {
	private String num;
	private String date;

	public String getNum() {
		return num;
	}
	public String getDate() {
		return date;
	}
}
