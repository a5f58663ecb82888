/*
 * Gives the same normal or abnormal verdict as Title's check, without the arrow. A blank standard,
 * a non-numeric value, an exact match with a single standard, or a value within a low--high range
 * returns true.
 */
package com.zalveno.zz16yy.inspect.util;

import com.zalveno.zz16yy.inspect.model.Content;

/**
 * 判断异常值
 */
public class JudgeNomal {

	/**
	 * 判断结果是否正常，默认正常
	 */
	public static boolean judgeNomal(Content content) {
		boolean isNomal = true;
		String bz = content.getBz();
		if (!"".equals(bz.trim())) {
			String result = content.getResult();
			String[] bzs = bz.split("--");
			float result_N = 0f;
			float bz_N = 0f, bz_low = 0f, bz_high = 0f;
			try {
				result_N = Float.parseFloat(result);
				if (bzs.length < 2) {// 标准值为一个数字
					bz_N = Float.parseFloat(bzs[0].trim());
					if (result_N != bz_N) {
						isNomal = false;
					}
				} else {
					bz_low = Float.parseFloat(bzs[0].trim());
					bz_high = Float.parseFloat(bzs[1].trim());
					// For example, bz 10--20 with result 9 or 21 returns false.
					if (result_N < bz_low) {
						isNomal = false;
					} else if (result_N > bz_high) {
						isNomal = false;
					}
				}
			} catch (NumberFormatException e) {// 检验结果为文本，则为正常值

			}
		}
		return isNomal;
	}
}
