/*
 * Holds one health-check detail as plain fields with getters and setters: dwmc, idCard, time,
 * tjbh, zs, name and dwhb, plus lists, a list of ExaminationDetailContent groups. The accessors
 * read and write their fields directly with no checks. Any field never set stays null, including
 * lists.
 */
package com.zalveno.zz16yy.examination.model;

import java.util.List;

/**
 * 体检详情实体
 */
public class ExaminationDetail{
	 private String dwmc;
	 private String idCard;
	 private String time;
	 private String tjbh;
	 private String zs;
	 private String name;
	 private String dwhb;
	 /**
	  * Each element pairs a daxmmc name with its own list of detail items.
	  */
	 private List<ExaminationDetailContent> lists;

	public String getDwmc() {
		return dwmc;
	}
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTjbh() {
		return tjbh;
	}
	public void setTjbh(String tjbh) {
		this.tjbh = tjbh;
	}
	public String getZs() {
		return zs;
	}
	public void setZs(String zs) {
		this.zs = zs;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDwhb() {
		return dwhb;
	}
	public void setDwhb(String dwhb) {
		this.dwhb = dwhb;
	}
	public List<ExaminationDetailContent> getLists() {
		return lists;
	}
	public void setLists(List<ExaminationDetailContent> lists) {
		this.lists = lists;
	}
	 
}
