package com.zalveno.zz16yy.inspect.model;

import java.io.Serializable;

/**
 * One lab result row: name, abbreviation jc, result, unit and the standard value bz.
 */
public class Content implements Serializable {
	private String name;
	private String jc;
	private String result;
	private String unit;
	private String bz;

	public String getName() {
		return name;
	}
	public String getJc() {
		return jc;
	}
	public String getResult() {
		return result;
	}
	public String getUnit() {
		return unit;
	}
	public String getBz() {
		return bz;
	}
}
