package com.zalveno.zz16yy.medicineprice.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * Request parameters of the drug price lists: category ids and the product name cpm.
 */
public class UrlParam extends BaseParam {
	/**
	 * mtid and mtids take the same category and sub-category ids a MedicalType holds.
	 */
	private String mtid;
	private String mtids;
	private String cpm;

	public void setMtid(String mtid) {
		this.mtid = mtid;
	}
	public void setMtids(String mtids) {
		this.mtids = mtids;
	}
	public void setCpm(String cpm) {
		this.cpm = cpm;
	}
}
