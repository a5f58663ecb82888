package com.zalveno.zz16yy.dept.model;

/**
 * 科室：id、名称、简介
 */
public class Department {

	private String id;
	private String name;
	private String summary;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}
}
