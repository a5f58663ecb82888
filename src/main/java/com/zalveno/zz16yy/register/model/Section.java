/*
 * Serializable and read-only: each of its five fields has a getter, and none has a setter or
 * constructor. Instances get values only from code that fills fields directly, such as
 * deserialization.
 */
package com.zalveno.zz16yy.register.model;

import java.io.Serializable;

/**
 * A doctor of a department: name, title, department, avatar and introduction.
 */
public class Section implements Serializable {
	private String doctorName;
	private String title;
	private String department;
	private String avatar;
	private String introduction;

	public String getDoctorName() {
		return doctorName;
	}
	public String getTitle() {
		return title;
	}
	public String getDepartment() {
		return department;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getIntroduction() {
		return introduction;
	}
}
