package com.zalveno.zz16yy.communication.model;

import java.util.List;

/**
 * 问题详情及其回复；回复接口也返回它
 */
public class CommunicationDetail {

	private String code;
	private String desc;
	private String name;
	private String time;
	private String detail;
	private String avatar;
	private List<Reply> reply;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}

	public String getAvatar() {
		return avatar;
	}

	public List<Reply> getReply() {
		return reply;
	}

	public void setReply(List<Reply> reply) {
		this.reply = reply;
	}
}
