/*
 * One-method callback interface; implementers perform the image upload when invoked.
 */
package com.zalveno.zz16yy.common.token.listener;

public interface TokenListener {
	/**
	 * 上传图像
	 */
	void upImage();
}
