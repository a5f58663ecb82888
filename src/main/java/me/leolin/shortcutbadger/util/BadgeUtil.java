/*
 * Sets the app icon's badge count through ShortcutBadger, printing the stack trace instead of
 * throwing on ShortcutBadgeException.
 */
package me.leolin.shortcutbadger.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtil {

	public static void setBadge(Context context, int bardgerCount) {
		try {
			ShortcutBadger.setBadge(context, bardgerCount);
		} catch (ShortcutBadgeException e) {
			e.printStackTrace();
		}
	}
}
