/*
 * Plain holder for one SID string with a getter and setter.
 */
package com.zalveno.zz16yy.common.model;

public class A {
	private String SID;

	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		SID = sID;
	}

}
