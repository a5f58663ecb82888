package com.zalveno.zz16yy.examination.model;

import java.io.Serializable;

/**
 * One result item of an examination section; sfyc "H" or "L" marks an abnormal value.
 */
public class ExaminationDetailItem implements Serializable {
	private String zxmmc;// 项目名称
	private String jg;// 结果
	private String xmdw;// 单位
	private String ckfw;// 参考范围
	private String ycts;// 异常描述
	private String sfyc;// 是否异常

	public String getZxmmc() {
		return zxmmc;
	}
	public String getJg() {
		return jg;
	}
	public String getXmdw() {
		return xmdw;
	}
	public String getCkfw() {
		return ckfw;
	}
	public String getYcts() {
		return ycts;
	}
	public String getSfyc() {
		return sfyc;
	}
}
