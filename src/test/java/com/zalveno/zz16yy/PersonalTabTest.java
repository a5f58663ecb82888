/*
 * After login, shows the personal tab with the user's name and then sets the avatar twice, first
 * from the album and then from the camera. Each pick writes a small file, hands it to the tab's
 * fragment as an activity result and waits for the user's avatar URL to change. The URL must serve
 * back the same bytes, and the saved account row must hold it. Finally, rows 2 to 6 of the list
 * are tapped and the screen each starts is compared.
 */
package com.zalveno.zz16yy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.util.DataBaseTool;
import com.zalveno.zz16yy.main.activity.TabActivity;
import com.zalveno.zz16yy.user.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class PersonalTabTest extends AppTestBase {

	@Test
	public void showsUserUploadsAvatarFromAlbumAndCameraAndOpensRows() throws Exception {
		login(); // the personal tab's way to the login screen is LoginTest's
		TabActivity tab = tab(R.id.personal);
		assertEquals("张三", ((TextView) tab.findViewById(R.id.personal_name)).getText().toString());
		// The fragment in tab_content is the one that gets the picked image's result.
		Fragment personal = tab.getSupportFragmentManager().findFragmentById(R.id.tab_content);

		for (int source = 0; source < 2; source++) { // 相册, 拍照
			tab.findViewById(R.id.personal_photo).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
			Intent asked = shadowOf(tab).getNextStartedActivityForResult().intent;
			byte[] image = ("picture " + source).getBytes("UTF-8");
			File file = source == 0 ? new File(tab.getCacheDir(), "album.png")
					: new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			Files.write(file.toPath(), image);
			String before = tab.getcApp().getLoginUser().getAvatar();
			// Request code 200 goes with the album result and 100 with the camera result.
			personal.onActivityResult(source == 0 ? 200 : 100, Activity.RESULT_OK,
					source == 0 ? new Intent().setData(Uri.fromFile(file)) : null);
			waitFor(() -> !before.equals(tab.getcApp().getLoginUser().getAvatar()));
			String avatar = tab.getcApp().getLoginUser().getAvatar();
			try (InputStream in = new URL(avatar).openStream()) {
				// The upload must round-trip, so the avatar URL returns exactly the bytes written.
				assertArrayEquals(image, in.readAllBytes());
			}
			for (User account : DataBaseTool.getInstance(tab).findUsers()) { // the saved account row too
				// Rows of other accounts pass, and the zhangsan row must carry the new avatar URL.
				assertTrue(!"zhangsan".equals(account.getUsername()) || avatar.equals(account.getAvatar()));
			}
		}

		ListView rows = (ListView) tab.findViewById(R.id.xListView);
		String[] opens = { "reservation.activity.ReservationListActivity", "communication.activity.QuestionListActivity",
				"inspect.activity.InspectProtectActivity 1", "inspect.activity.InspectProtectActivity 2", // lab, exam reports
				"examination.activity.ExaminationListActivity" };
		for (int i = 0; i < opens.length; i++) {
			tap(rows, i + 2);
			Intent opened = shadowOf(tab).getNextStartedActivity();
			String shown = opened.getComponent().getClassName().replace("com.zalveno.zz16yy.", "");
			// For report screens, KEY_1 from the intent is appended to tell lab reports from exam
			// reports, so row 4 must give 1 and row 5 must give 2.
			assertEquals(opens[i], shown.startsWith("inspect") ? shown + " " + bundled(opened, Constant.KEY_1) : shown);
		}
	}
}
