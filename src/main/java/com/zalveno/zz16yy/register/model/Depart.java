package com.zalveno.zz16yy.register.model;

import java.io.Serializable;

/**
 * A registration department; its name is also the sid of its doctor list.
 */
public class Depart implements Serializable {
	/**
	 * The same name is sent as register UrlParam's sid.
	 */
	private String name;

	public String getName() {
		return name;
	}
}
