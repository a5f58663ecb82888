package com.zalveno.zz16yy.healthrecord.model;

import java.util.List;

/**
 * One row of a health record: a name and its value; when innerName is given, the value is the id
 * of one of its choices.
 */
public class FormModel {
	private String name;
	private String value;
	private List<InnerName> innerName;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public List<InnerName> getInnerName() {
		return innerName;
	}
}
