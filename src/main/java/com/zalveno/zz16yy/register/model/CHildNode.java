package com.zalveno.zz16yy.register.model;

import java.io.Serializable;

/**
 * A department under a department type; SectionActivity takes it by its text, the name ksmc.
 */
public class CHildNode implements Serializable {
	private String ksmc;

	public String getKsmc() {
		return ksmc;
	}

	/**
	 * A view or screen that shows the node by its text shows ksmc; a null ksmc gives null.
	 */
	@Override
	public String toString() {
		return ksmc;
	}
}
