package com.zalveno.zz16yy.common.web;

/** An image of a page: the reference in the body and the image's address. */
public class Imgs {
	private String ref;
	private String src;

	public String getRef() {
		return ref;
	}

	public String getSrc() {
		return src;
	}
}
