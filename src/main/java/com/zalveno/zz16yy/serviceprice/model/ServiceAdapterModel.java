package com.zalveno.zz16yy.serviceprice.model;

/**
 * A label and value row of the detail screens (project shown beside content).
 */
public class ServiceAdapterModel {
	private String project;
	/**
	 * content may be of any type; project is its label.
	 */
	private Object content;

	public ServiceAdapterModel(String project, Object content) {
		this.project = project;
		this.content = content;
	}
}
