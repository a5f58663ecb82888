package com.zalveno.zz16yy.inspect.model;

import java.io.Serializable;
import java.util.List;

/**
 * One lab or exam report: its name, time, result rows, diagnosis and description.
 */
public class InspectDetail implements Serializable {
	private String tableName;
	private String time;
	private List<Content> content;
	private String diag;
	private String desc;

	public String getTableName() {
		return tableName;
	}
	public String getTime() {
		return time;
	}
	public List<Content> getContent() {
		return content;
	}
}
