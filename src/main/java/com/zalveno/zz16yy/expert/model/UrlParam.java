package com.zalveno.zz16yy.expert.model;

import com.zalveno.zz16yy.common.model.BaseParam;

/**
 * 专家列表与体检查询的请求参数
 */
public class UrlParam extends BaseParam {

	private String idCard;
	private String tjbh;		//体检编号
	private String time;

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setTjbh(String tjbh) {
		this.tjbh = tjbh;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
