/*
 * Adds request values to BaseParam, each filled by its own setter and never read in this class.
 * Any field whose setter is not called stays null.
 */
package com.zalveno.zz16yy.user.model;

import com.zalveno.zz16yy.common.model.BaseParam;

public class UrlParam extends BaseParam {

	private String userName;
	private String password;
	/**
	 * The tests' registerOnServer sends the same value here as in password.
	 */
	private String rePassword;
	private String nickName;
	private String idCard;
	private String phone;
	private String patientId;		//门诊号
	private String md5;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRePassword(String rePassword) {
		this.rePassword = rePassword;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
