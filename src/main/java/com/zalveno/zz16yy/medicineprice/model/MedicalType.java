package com.zalveno.zz16yy.medicineprice.model;

import java.io.Serializable;

/**
 * A drug category of the assets' category trees: its name, category id and sub-category ids.
 */
public class MedicalType implements Serializable {
	/**
	 * Serializable, so the adapter can pass it whole under KEY_1.
	 */
	private String name;
	/**
	 * mtid is one category and mtids its sub-categories.
	 */
	private String mtid;
	private String mtids;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMtid() {
		return mtid;
	}
	public void setMtid(String mtid) {
		this.mtid = mtid;
	}
	public String getMtids() {
		return mtids;
	}
	public void setMtids(String mtids) {
		this.mtids = mtids;
	}
}
