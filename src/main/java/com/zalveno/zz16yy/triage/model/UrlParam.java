/*
 * Carries triage query values as strings; SymptionActivity fills gender, bodypart and, after the
 * first page, maxId, then turns them into request parameters with the inherited toMap.
 */
package com.zalveno.zz16yy.triage.model;

import com.zalveno.zz16yy.common.model.BaseParam;

public class UrlParam extends BaseParam {
	
	private String maxId;

	private String gender;
	
	private String bodypart;

	private String symptoms;

	public String getMaxId() {
		return maxId;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBodypart() {
		return bodypart;
	}

	public void setBodypart(String bodypart) {
		this.bodypart = bodypart;
	}

	public String getSymptoms() {
		return symptoms;
	}

	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

}
