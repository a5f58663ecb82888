/*
 * Builds a display record for one Content. The title is its name, plus the Jc part in parentheses
 * when that is not empty. It also keeps the result value, and a normal flag and arrow mark set by
 * comparing the result with the standard value bz.
 */
package com.zalveno.zz16yy.inspect.model;

/**
 * 封装检验结果，描述检验结果是否正常：
 * 1.title结果名称+(+简称+) 2.result检验结果值 3.isNomal是否正常 4.ms描述结果
 */
public class Title {

	private String title;// 结果名称+(+简称+)
	private String result;// 结果值
	private boolean isNomal = true;// 默认结果正常
	private String ms = "";// 描述结果，默认为空，异常显示上下箭头

	/**
	 * 初始化结果，若遇异常检验结果，对该结果进行标记
	 */
	public Title(Content content) {
		if ("".equals(content.getJc())) {
			this.title = content.getName();
		} else {
			this.title = content.getName() + "(" + content.getJc() + ")";
		}
		this.result = content.getResult();
		// 判断异常值
		isNomal(content);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isNomal() {
		return isNomal;
	}

	public void setNomal(boolean isNomal) {
		this.isNomal = isNomal;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	// 判断异常结果
	public void isNomal(Content content) {
		String bz = content.getBz();
		// A blank standard leaves nothing to compare, so the result counts as normal.
		if ("".equals(bz.trim())) {// 标准值为空，默认正常
			isNomal = true;
		} else {
			String result = content.getResult();
			// bz is either one number or a low--high range. For example, bz 3.5--5.5 with result
			// 6.0 gives abnormal and ms ↑, and 3.0 gives ↓. A value inside the range leaves the
			// flag as it was.
			String[] bzs = bz.split("--");
			float result_N = 0f;
			float bz_N = 0f, bz_low = 0f, bz_high = 0f;
			try {
				result_N = Float.parseFloat(result);
				if (bzs.length < 2) {
					bz_N = Float.parseFloat(bzs[0].trim());
					// A single standard is compared exactly as floats, so 1 and 1.0 are equal, and
					// no arrow is set.
					if (result_N != bz_N) {
						isNomal = false;
					} else {
						isNomal = true;
					}
				} else {
					bz_low = Float.parseFloat(bzs[0].trim());
					bz_high = Float.parseFloat(bzs[1].trim());
					if (result_N < bz_low) {
						isNomal = false;
						ms = "↓";
					} else if (result_N > bz_high) {
						isNomal = false;
						ms = "↑";
					}
				}
			} catch (NumberFormatException e) {// 检验结果为文本
				isNomal = true;
			}
		}
	}
}
