/*
 * Plain mutable record of one service entry: code, name, price, Until, body, content and note, all
 * stored as strings with getters and setters that do no checking or conversion.
 */
package com.zalveno.zz16yy.serviceprice.model;

/**
 * @Description:代表每一个医院的服务详情
 * 
 */
public class ServiceDetail {

	private String Code;    
	private String ServiceName;
	/**
	 * Price is kept as text, so callers do any parsing or formatting, and null or non-numeric
	 * values pass through unchanged.
	 */
	private String Price;
	private String Until;
	private String ServiceBody;    //服务内容
	private String ServiceContent;    //服务范畴
	private String Note;    //备注
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getServiceName() {
		return ServiceName;
	}
	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getUntil() {
		return Until;
	}
	public void setUntil(String until) {
		Until = until;
	}
	public String getServiceBody() {
		return ServiceBody;
	}
	public void setServiceBody(String serviceBody) {
		ServiceBody = serviceBody;
	}
	public String getServiceContent() {
		return ServiceContent;
	}
	public void setServiceContent(String serviceContent) {
		ServiceContent = serviceContent;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}

}
