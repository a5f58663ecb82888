package com.zalveno.zz16yy.triage.model;

/**
 * A symptom, or an illness with its body part and department, of the triage replies.
 */
public class Symptiom {
	/**
	 * One class for both reply kinds; bodypart and department apply to illnesses.
	 */
	private int id;
	private String name;
	private String descr;
	private String bodypart;
	private String department;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDescr() {
		return descr;
	}
	public String getBodypart() {
		return bodypart;
	}
	public String getDepartment() {
		return department;
	}
}
