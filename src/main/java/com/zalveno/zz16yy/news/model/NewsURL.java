/*
 * Adds three request values to BaseParam: sinceId, maxId and nid. Each is filled by its own setter
 * and never read in this class.
 */
package com.zalveno.zz16yy.news.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * 新闻列表与详情的请求参数
 */
public class NewsURL extends BaseParam {

	private String sinceId;
	private String maxId;
	private String nid;

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}
}
