package com.zalveno.zz16yy.expert.model;

import java.io.Serializable;

/**
 * 专家：姓名、职称、科室、头像、简介
 */
public class Expert implements Serializable {

	private static final long serialVersionUID = 1L;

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
