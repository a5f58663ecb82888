/*
 * Turns Chinese text into toneless lower-case pinyin one char at a time through pinyin4j, as full
 * syllables or as their first letters. Both public methods go through convert with one static
 * output format set up once when the class loads.
 */
package com.zalveno.zz16yy.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Lower-case pinyin without tones (pinyin4j); other characters are kept, lower-cased.
 */
public class PinYin {
	/**
	 * Shared by all calls and only read after the static block: lower case, no tones, ü written as
	 * v.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private static String convert(String hz, boolean first) {
		StringBuilder sb = new StringBuilder();
		// null gives an empty string rather than throwing.
		if (hz == null) {
			return "";
		}
		for (char c : hz.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (py != null && py.length > 0) {
				// A character with several readings uses the first one pinyin4j returns; first
				// keeps only its initial letter.
				sb.append(first ? py[0].substring(0, 1) : py[0]);
			} else {
				// Chars with no pinyin and failed lookups are kept lower-cased: "A张" gives
				// "azhang".
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/** 张三 gives "zhangsan". */
	public static String getFullPinYin(String hz) {
		return convert(hz, false);
	}

	/** 张三 gives "zs". */
	public static String getFirstPinYin(String hz) {
		return convert(hz, true);
	}
}
