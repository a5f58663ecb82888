/*
 * One group of detail items: a daxmmc name and its ExaminationDetailItem list. Serializing a whole
 * group also requires the list's elements to be serializable.
 */
package com.zalveno.zz16yy.examination.model;

import java.io.Serializable;
import java.util.List;

public class ExaminationDetailContent implements Serializable{
	 private String daxmmc; //影像学检查
	 private List<ExaminationDetailItem> list; 
	 
	public String getDaxmmc() {
		return daxmmc;
	}
	public void setDaxmmc(String daxmmc) {
		this.daxmmc = daxmmc;
	}
	public List<ExaminationDetailItem> getList() {
		return list;
	}
	public void setList(List<ExaminationDetailItem> list) {
		this.list = list;
	}
	 
}
