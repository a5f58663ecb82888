package com.zalveno.zz16yy.reservation.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * Request parameters of my reservations and of a cancellation (SN is the reservation number).
 */
public class UrlParam extends BaseParam {
	/**
	 * SN belongs only to a cancellation; the other three fields describe the patient.
	 */
	private String SN;
	private String idCard;
	private String name;
	private String phone;

	public void setSN(String SN) {
		this.SN = SN;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
