/*
 * Request parameters for service-price lookups, adding an API-version marker, category id or ids,
 * an item code and a search name to the fields inherited from BaseParam.
 */
package com.zalveno.zz16yy.serviceprice.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * @Description:请求URL参数类
 * 
 */

public class UrlParam extends BaseParam{

	/**
	 * A string rather than a boolean, so the value that selects an API version is fixed by whoever
	 * builds the request.
	 */
	private String newapi;				//新老API版本
	private String mtid;				//分类ID
	private String mtids;				//分类IDs
	private String Code;				//项目ID
	private String ServiceName;    		//搜索项目名称，模块条件
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getNewapi() {
		return newapi;
	}
	public void setNewapi(String newapi) {
		this.newapi = newapi;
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
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	
	
}
