/*
 * Checks for and installs a newer build of the app. compareVersion fetches a JSON version record,
 * and its main-looper handler compares the version code with the installed one and offers an
 * update dialog. Confirming calls download, which builds a path on external storage and starts
 * UpdateTask. The task shows a progress dialog, streams the file to disk with a percentage, and
 * opens the installer only if the package name and signatures match the running app. The static
 * task field lets the dialog's cancel button and the download loop reach the running task.
 */
package com.zalveno.zz16yy.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalveno.zz16yy.R;
import com.zalveno.zz16yy.common.model.BaseParam;
import com.zalveno.zz16yy.common.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 更新工具
 * 
 */
public class UpdateSoftTool {
	/**
	 * download replaces this on each call. The cancel button and doInBackground read this field,
	 * not their own instance, so a second download redirects both to the newer task.
	 */
	static UpdateTask task;
	public static void compareVersion(final Activity activity,
			final boolean isShow) {
		
		HttpTool ht = new HttpTool("https://updates.example/hostest/app/1013/update.txt");
		ht.get(false, new Handler(activity.getMainLooper()) {
			@SuppressLint("InflateParams")
			@Override
			public void handleMessage(Message msg) {
				// what 0 is handled as a network error; what 1 carries the response body in
				// msg.obj.
				if (msg.what == 0) {
					
					ToastTool.show(activity, R.string.networkerro);
				
				} else if (msg.what == 1) {
					
					final VersionInfo info = GsonTool.fromJson(msg.obj.toString(),VersionInfo.class);
					// If the body does not parse, nothing is shown, even when isShow is set.
					if (null == info) {
						return;
					}
					// Only a strictly higher version code prompts. An equal or lower one shows a
					// toast only when isShow is true, so silent checks stay silent.
					if (Tools.getVersionCode(activity) < info.getVersionCode()) {
						View view = PhoneService.getLayoutInflaterService(activity).inflate(R.layout.update_dialog_view,null, false);
						TextView v = (TextView) view.findViewById(R.id.version);
						v.setText("最新版本 " + info.getVersionName());
						TextView d = (TextView) view.findViewById(R.id.descr_content);
						d.setText("更新内容：\n" + info.getDescribe());

						AlertDialog adialog = new AlertDialog.Builder(activity)
								.setTitle(
										"当前版本 "
												+ Tools.getVersionName(activity))
								.setView(view)
								.setNegativeButton(R.string.cancel, null)
								.setPositiveButton(R.string.sure,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The version name is used both as the request
												// parameter and in the saved file name.
												download(activity,info.getVersionName());
											}
										}).create();
						adialog.show();
					} else if (isShow) {
						ToastTool.show(activity, "软件已是最新版");
					}
				}
			}
		});
	}

	static void download(Context context, String versionName) {
		// When external storage is not mounted, download does nothing and shows no message.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The path is joined with no separator, giving a folder named download followed
			// directly by the package name. mkdir creates only that last level.
			File file = new File(Environment.getExternalStorageDirectory(),
					"/download" + context.getPackageName());
			if (!file.exists()) {
				file.mkdir();
			}

			BaseParam bp = new BaseParam();
			bp.setVersionName(versionName);
			HttpTool ht = new HttpTool("https://updates.example/hostest/app/update.jsp",bp.toMap());
			// For example, with app name X and version 2.1 the file is <folder>/X_2.1.apk.
			String path = file.getAbsolutePath() + "/"
					+ context.getString(R.string.app_name) + "_" + versionName
					+ ".apk";
			task = new UpdateTask(context);
			// Order matters: doInBackground reads params[0] as the URL and params[1] as the target
			// file path.
			task.execute(ht.assembleURL(), path);
		}
	}

	public static class UpdateTask extends AsyncTask<String, Integer, String> {
		
		private ProgressDialog pd;
		private Context context;
		
		public UpdateTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground, so pd exists before any
			// progress update arrives.
			pd = new ProgressDialog(context);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为水平进度条
			pd.setMax(100);// 设置进度条的最大值
			pd.setTitle("更新中...");// 设置ProgressDialog 标题
			// Back cannot close the dialog; only the negative button cancels the download.
			pd.setCancelable(false);
			pd.setButton(DialogInterface.BUTTON_NEGATIVE,
					context.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// cancel(true) interrupts the worker and sets the flag that the read
							// loop polls.
							task.cancel(true);
						}
					});
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {

			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				// The content length is -1 when the server sends none, in which case the computed
				// percentages come out negative.
				int max = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(params[1]);
				int value = 0;
				byte[] b = new byte[2048];
				int len = 0;
				while ((len = is.read(b)) > 0) {
					// After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
					// partial file is neither reported nor installed.
					if (task.isCancelled()) {
						break;
					} else {
						value += len;
						// For example, with 204800 bytes expected and 51200 read, this gives 25.
						float v = (float) value / (float) max * 100;
						publishProgress((int) v);
						fos.write(b, 0, len);
					}
				}
				// The finally block still runs after this return, so both streams are closed
				// before the path is reported.
				return params[1];
			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
			} finally {
				try {
					if (null != fos)
						fos.close();
					if (null != is) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pd.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means the download threw; a path means it completed.
			if (null != result) {
				ToastTool.show(context, "下载成功");
				pd.dismiss();
				// 安装apk
				installApk(result);
			} else {
				ToastTool.show(context, "下载失败");
				pd.dismiss();
			}
		}

		// 安装apk
		private void installApk(String path) {
			// 通过Intent安装APK文件
			File apkfile = new File(path);
			if (apkfile.exists()) {
				// An APK with a different package or signature is deleted without any message.
				if (!hasSameSignature(apkfile.getAbsolutePath())) {
					apkfile.delete();
					return;
				}
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				context.startActivity(i);
			}
		}

		// 校验下载的apk与当前应用的包名和签名一致
		private boolean hasSameSignature(String path) {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			// An unreadable or unsigned archive is rejected.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			try {
				PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				// Arrays.equals compares the signatures element by element, so the count and order
				// must match the installed app's.
				return context.getPackageName().equals(archive.packageName)
						&& Arrays.equals(archive.signatures, installed.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
