/*
 * Opens notification settings from the side menu and checks that the toggle starts on with its
 * thumb aligned left. A click on the row turns it off, saves PUSH as false, aligns the thumb right
 * and stops PushClient. A reopened screen shows the saved off state, and a click on the thumb
 * turns all three back on.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.zalveno.push.PushClient;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.activity.NotificationSettingsActivity;

import org.junit.Test;

/** Side menu row 1; the toggle saves the push flag, moves the thumb and switches push. */
public class NotificationSettingsTest extends AppTestBase {

	@Test
	public void toggleSavesFlagMovesThumbAndSwitchesPush() {
		TabActivity tab = start(TabActivity.class, null);
		tab.findViewById(R.id.back_index).performClick();
		tap((ListView) tab.findViewById(R.id.layout_memu), 1);
		// Row 1 of the side menu opens the settings screen.
		NotificationSettingsActivity settings = next(tab, NotificationSettingsActivity.class);
		ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.toggle_notification);
		assertTrue(toggle.isChecked());
		assertEquals(R.id.toggle_notification, thumbRule(settings, RelativeLayout.ALIGN_LEFT));

		PushClient.start(settings); // running, as the launch starts it
		settings.findViewById(R.id.layout_notification).performClick();
		assertFalse(toggle.isChecked());
		assertFalse(prefs().getBoolean(Constant.PUSH, true));
		assertEquals(R.id.toggle_notification, thumbRule(settings, RelativeLayout.ALIGN_RIGHT));
		assertFalse(PushClient.isOn());

		NotificationSettingsActivity again = start(NotificationSettingsActivity.class, intent(NotificationSettingsActivity.class));
		assertFalse(((ToggleButton) again.findViewById(R.id.toggle_notification)).isChecked());
		assertEquals(R.id.toggle_notification, thumbRule(again, RelativeLayout.ALIGN_RIGHT));
		// Clicking the thumb itself toggles the setting just as the row does.
		again.findViewById(R.id.toggleButton_notification).performClick();
		assertTrue(prefs().getBoolean(Constant.PUSH, false));
		assertEquals(R.id.toggle_notification, thumbRule(again, RelativeLayout.ALIGN_LEFT));
		assertTrue(PushClient.isOn());
	}

	/**
	 * Reads the thumb's RelativeLayout rule for the given verb, which holds the anchor view id, or
	 * 0 when that rule is unset.
	 */
	private static int thumbRule(NotificationSettingsActivity a, int verb) {
		return ((RelativeLayout.LayoutParams) a.findViewById(R.id.toggleButton_notification).getLayoutParams()).getRules()[verb];
	}
}
