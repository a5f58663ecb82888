package com.zalveno.zz16yy.medication.model;

import java.io.Serializable;

/**
 * One medication of the user: name, time, type, unit, single dose ycjl and usage ypyf.
 */
public class Medication implements Serializable {
	/**
	 * Serializable, so a whole Medication can go into a Bundle.
	 */
	private String name;
	private String time;
	private String type;
	private String unit;
	private String ycjl;
	private String ypyf;

	public String getName() {
		return name;
	}
}
