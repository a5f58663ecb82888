package com.zalveno.zz16yy.serviceprice.model;

/**
 * One medical service of a price search: its code, name, pricing unit and price.
 */
public class Service {
	private String code;
	private String serviceName;
	/**
	 * until is the pricing unit; price is kept as text.
	 */
	private String until;
	private String price;

	public String getCode() {
		return code;
	}
	public String getServiceName() {
		return serviceName;
	}
}
