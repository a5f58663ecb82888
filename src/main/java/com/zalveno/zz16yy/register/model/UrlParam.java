package com.zalveno.zz16yy.register.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * Request parameters of a department's doctor list: sid, the department name.
 */
public class UrlParam extends BaseParam {
	/**
	 * Holds a Depart's name, not a numeric id.
	 */
	private String sid;

	public void setSid(String sid) {
		this.sid = sid;
	}
}
