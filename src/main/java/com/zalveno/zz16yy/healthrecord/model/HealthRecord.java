package com.zalveno.zz16yy.healthrecord.model;

/**
 * A health record or chart of the record and chart lists; href is the chart image.
 */
public class HealthRecord {
	private String id;
	private String title;
	private String name;
	private String time;
	private String href;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getName() {
		return name;
	}
	public String getTime() {
		return time;
	}
	public String getHref() {
		return href;
	}
}
