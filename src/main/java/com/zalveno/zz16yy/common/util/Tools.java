/*
 * Gathers static helpers: input checks, reflection into field maps, network and version lookups,
 * login state read from the shared preferences, push start and stop, and an avatar upload.
 * getDeclaredFields and toMap back BaseParam's reflection; uploadImage posts a file, then sends
 * the returned URL through HttpTool.load and reads both replies with streamToString.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.activity.SuperActionBarActivity;
import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.common.token.listener.TokenListener;
import com.zalveno.push.PushClient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Tools {

	/** Shows the fragment in TabActivity's content area. */
	public static void changeTab(FragmentManager fm, Fragment fragment, int transit) {
		// The commit runs asynchronously, and commit() throws once the activity has saved its
		// state.
		fm.beginTransaction().setTransition(transit).replace(R.id.tab_content, fragment).commit();
	}

	public static boolean checkChinese(String str) {
		// Every character must fall in 4E00-9FA5; the + makes an empty string fail.
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isPhone(String str) {
		// Eleven digits starting with 1, such as 13800000000; spaces, + or a country code fail.
		return str != null && str.matches("1\\d{10}");
	}

	/** The widest of the strings in the paint, at least start. */
	public static int computeMaxStringWidth(int start, String[] strs, Paint paint) {
		int max = start;
		for (String s : strs) {
			// A null entry counts as width 0; the cast truncates the float width.
			max = Math.max(max, (int) paint.measureText(s == null ? "" : s));
		}
		return max;
	}

	/** The fields of the class and its superclasses. */
	public static List<Field> getDeclaredFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Walks up to but not including Object, subclass fields first; a null class gives an empty
		// list.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				fields.add(f);
			}
		}
		return fields;
	}

	/** The object's fields by name (its class and superclasses), empty for null. */
	public static HashMap<String, Object> toMap(Object obj) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (obj == null) {
			return map;
		}
		try {
			for (Field f : getDeclaredFields(obj.getClass())) {
				// Subclass fields come first, so a same-named superclass field is skipped; static
				// and synthetic fields, such as an inner class's outer reference, are left out.
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || map.containsKey(f.getName())) {
					continue;
				}
				f.setAccessible(true);
				map.put(f.getName(), f.get(obj));
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return map;
	}

	/** The file path of a picked image. */
	public static String getImageLoad(Uri uri, Context context) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// With no cursor or no row the URI's own path is used, which fits file URIs.
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	/** Hex MD5 of the string; a null charset means UTF-8. */
	public static String getMD5(String str, String charset) {
		try {
			// An unknown charset or a null str lands in the catch and gives null.
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes(charset == null ? "UTF-8" : charset));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// Each byte becomes two lower-case hex digits, 0x0a giving "0a", so the result has
				// 32 characters.
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 1 WiFi, 0 mobile, -1 no network. */
	public static int getNetWorkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Types other than WiFi and mobile also give -1.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : -1;
	}

	/** A new file for a camera picture. */
	public static File getOutputMediaFile(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Without external storage the internal files dir is used.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		// Only the File object is made; nothing is written here.
		return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * -1 when not logged in, 1 when now is past the saved overtime (the token must be refreshed
	 * first), 0 otherwise.
	 */
	public static int isLogin(long now, Context context) {
		SharedPreferences sp = SharedPreferencesTool.getSharedPreferences(context);
		// Both the flag and the stored login info are needed; either one missing counts as logged
		// out.
		if (!sp.getBoolean(Constant.ISLOGIN, false) || sp.getString(Constant.LOGININFO, null) == null) {
			return -1;
		}
		// A missing OVERTIME reads as 0, so any positive now gives 1 and asks for a refresh.
		return now > sp.getLong(Constant.OVERTIME, 0) ? 1 : 0;
	}

	public static boolean isNeedPush(Context context) {
		// Push counts as wanted while the setting was never saved.
		return SharedPreferencesTool.getSharedPreferences(context).getBoolean(Constant.PUSH, true);
	}

	public static void startPush(Context context) {
		PushClient.start(context);
	}

	public static void stopPush(Context context) {
		PushClient.stop(context);
	}

	public static String streamToString(InputStream is, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// The loop ends when read returns -1 at end of stream.
			while ((n = is.read(b)) > 0) {
				out.write(b, 0, n);
			}
			return out.toString(charset);
		} finally {
			// The stream is closed even when reading or decoding fails.
			is.close();
		}
	}

	/**
	 * Posts the image to Constant.UPIMAGE and sets the returned URL as the user's avatar; returns
	 * the URL, or null on failure. A token past overtime is handed to listener.upImage() first.
	 */
	public static String uploadImage(String path, SuperActionBarActivity activity, TokenListener listener) throws IOException {
		// With a stale token nothing is sent in this call; only the listener hears of it.
		if (isLogin(new Date().getTime(), activity) == 1) {
			listener.upImage();
			return null;
		}
		// The time in the boundary makes it unlikely to occur in the image bytes.
		String boundary = "----zz16yy" + System.currentTimeMillis();
		// HttpTool.server swaps in the zz16yy.server host when that property is set, as the GET
		// requests do.
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpTool.server(Constant.UPIMAGE)).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// getOutputStream opens the connection, so the headers above must already be set.
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// The part header names the form field file and sends the file's own name; every upload is
		// labelled image/jpeg.
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				+ new File(path).getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		FileInputStream in = new FileInputStream(path);
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		in.close();
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		out.close();
		// The body is taken as the plain URL; an error status makes getInputStream throw
		// IOException, which the method passes on.
		String url = streamToString(conn.getInputStream(), Constant.ENCODE).trim();
		conn.disconnect();
		if (url.length() == 0) {
			return null;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		// The second request sends token and avatar as JSON, encrypted by Encrpt into the json
		// parameter, through HttpTool.load on this thread, so uploadImage must not run on the main
		// thread.
		param.put("token", activity.getcApp().getLoginUser().getToken());
		param.put("avatar", url);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("json", Encrpt.encryptStr(GsonTool.toString(param)));
		// load(true, false) sends the session cookie and stores any new one.
		HashMap<?, ?> reply = GsonTool.fromJson(new HttpTool(Constant.ACCOUNT_IMAGE, request).load(true, false), HashMap.class);
		// A failed avatar update gives null even though the image itself was uploaded.
		return reply != null && Constant.SUCCESS.equals(reply.get("code")) ? url : null;
	}
}
