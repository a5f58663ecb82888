/*
 * A mutable pair of name and code, both Strings that stay null until their setters run.
 */
package com.zalveno.zz16yy.user.model;

/**
 * assets/city.xml 中的城市：名称与代码
 */
public class City {

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
