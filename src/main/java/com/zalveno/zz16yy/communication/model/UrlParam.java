package com.zalveno.zz16yy.communication.model;

import com.zalveno.zz16yy.common.model.BaseParam;

public class UrlParam extends BaseParam {

	private String uid;
	private String title;
	private String content;
	private String since_id;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSince_id(String since_id) {
		this.since_id = since_id;
	}
}
