package com.zalveno.zz16yy.triage.model;

/**
 * A sub-part of a body region in assets/body.xml.
 */
public class Body {
	/**
	 * Only the sub-part's name is held, not the region it belongs to.
	 */
	private String partname;

	public String getPartname() {
		return partname;
	}
	public void setPartname(String partname) {
		this.partname = partname;
	}
}
