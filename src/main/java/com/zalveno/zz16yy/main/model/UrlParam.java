package com.zalveno.zz16yy.main.model;

import com.zalveno.zz16yy.common.model.BaseParam;

public class UrlParam extends BaseParam {

	private String sinceId;
	private String maxId;

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}
}
