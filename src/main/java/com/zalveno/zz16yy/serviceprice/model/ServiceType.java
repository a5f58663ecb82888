/*
 * Serializable holder for one service category: a display name, a single id and a separate
 * multi-id string, each set and read without validation.
 */
package com.zalveno.zz16yy.serviceprice.model;

import java.io.Serializable;

/**
 * 
 * @Description:服务分类实体类
 */
public class ServiceType implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name;    //每一个mt表示一个服务
	private String mtId;    //第一个ID
	/**
	 * Kept as one opaque string; nothing here splits it or checks it against mtId.
	 */
	private String mtIds;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMtId() {
		return mtId;
	}
	public void setMtId(String mtId) {
		this.mtId = mtId;
	}
	public String getMtIds() {
		return mtIds;
	}
	public void setMtIds(String mtIds) {
		this.mtIds = mtIds;
	}
	
}
