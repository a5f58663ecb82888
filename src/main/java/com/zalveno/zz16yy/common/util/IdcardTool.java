/*
 * Checks resident ID numbers by format, birthday and, on 18-character ones, the check character,
 * and reads the birthday and gender out of them. validateCard uses getBirthByIdCard for its date
 * step; the two getters do no checking of their own and expect a 15- or 18-character card.
 */
package com.zalveno.zz16yy.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chinese resident ID cards: 15 digits, or 18 with the ISO 7064 check character.
 */
public class IdcardTool {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	public static boolean validateCard(String card) {
		// Only a 17-digit card may end in X or x; a 15-digit card must be all digits.
		if (card == null || !(card.matches("\\d{15}") || card.matches("\\d{17}[0-9Xx]"))) {
			return false;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		f.setLenient(false);
		try {
			// Non-lenient parsing refuses impossible dates such as 19990230, and a birthday after
			// now is refused too.
			if (f.parse(getBirthByIdCard(card)).after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		// 15-digit cards carry no check character, so a valid birthday is enough.
		if (card.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHT[i];
		}
		// The weighted sum mod 11 indexes CHECK: a sum of 200 gives 200 % 11 = 2, so the card must
		// end in X; a lower-case x passes through toUpperCase.
		return CHECK.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
	}

	/** The birthday as yyyyMMdd. */
	public static String getBirthByIdCard(String card) {
		// 15-digit cards hold a two-digit year, so 19 is prefixed: 800101 becomes 19800101.
		return card.length() == 15 ? "19" + card.substring(6, 12) : card.substring(6, 14);
	}

	/** "M" or "F" from the sequence number's parity. */
	public static String getGenderByIdCard(String card) {
		// The sequence digit sits at index 14 on 15-digit cards and at index 16 on 18-digit ones;
		// odd gives M.
		int n = card.charAt(card.length() == 15 ? 14 : 16) - '0';
		return n % 2 == 1 ? "M" : "F";
	}
}
