package com.zalveno.zz16yy.healthrecord.model;

/**
 * One choice of a record row: its id and the name shown for it.
 */
public class InnerName {
	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
