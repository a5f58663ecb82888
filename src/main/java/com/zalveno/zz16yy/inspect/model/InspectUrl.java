package com.zalveno.zz16yy.inspect.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * Request parameters of the report lists: the user id besides the token.
 */
public class InspectUrl extends BaseParam {
	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
