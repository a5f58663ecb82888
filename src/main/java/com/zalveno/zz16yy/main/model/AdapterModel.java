package com.zalveno.zz16yy.main.model;

/**
 * 列表/网格条目：文字与图标资源id
 */
public class AdapterModel {

	private String key;
	private int imageId;

	public AdapterModel(String key, int imageId) {
		this.key = key;
		this.imageId = imageId;
	}

	public String getKey() {
		return key;
	}

	public int getImageId() {
		return imageId;
	}
}
