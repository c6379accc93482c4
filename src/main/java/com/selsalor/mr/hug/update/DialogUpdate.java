/*
 * Offers an app update when the server's build is newer than the installed version. A dialog shows
 * the release notes, and confirming downloads the APK on a background thread, reports progress
 * through a main-looper Handler, then opens the package installer. A required build hides the
 * cancel button and makes the dialog non-cancelable. A single shared instance is reached through
 * getUpdateManager.
 */
package com.selsalor.mr.hug.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selsalor.mr.hug.R;
import com.selsalor.mr.hug.update.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DialogUpdate {

	private static DialogUpdate updateManager = new DialogUpdate();
	/**
	 * Posts UI updates from the download thread to the main thread, since views may only be
	 * touched there.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public static DialogUpdate getUpdateManager() {
		return updateManager;
	}

	/** Shows the update dialog only when the server's version is newer than the installed one. */
	public void checkAppUpdate(final Context context, boolean isShow, final ServerId.AppBuild appBuild) {
		// Equal versions also return here, so only a strictly newer server version shows the
		// dialog.
		if (compareVersion(appBuild.getVersion(), Utility.getVersion()) <= 0) {
			return;
		}
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_update);
		// Back press and outside touches close the dialog only for optional updates.
		dialog.setCancelable(!appBuild.isRequired());
		((TextView) dialog.findViewById(R.id.tv_update_msg)).setText(appBuild.getInfo());
		View cancel = dialog.findViewById(R.id.btn_cancel);
		if (appBuild.isRequired()) {
			cancel.setVisibility(View.GONE);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				download(context, appBuild.getUrl());
			}
		});
		dialog.show();
	}

	/** Compares dotted versions part by part as numbers; > 0 when a is newer. */
	static int compareVersion(String a, String b) {
		// A null version counts as having no parts, so every one of its parts reads as 0.
		String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
		// Missing parts count as 0, so "1.2" equals "1.2.0". Comparing "1.10" with "1.9" gives 10
		// - 9 = 1 (newer), where a plain string compare would say older.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] s, int i) {
		// Non-digits are stripped from each part, so "2b" reads as 2 and a part with no digits
		// reads as 0.
		String digits = i < s.length ? s[i].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	private void download(final Context context, final String url) {
		final Dialog progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(R.layout.dialog_update_progress);
		// The user cannot dismiss the progress dialog; only the final main-thread post closes it.
		progressDialog.setCancelable(false);
		final ProgressBar bar = (ProgressBar) progressDialog.findViewById(R.id.update_progress);
		final TextView text = (TextView) progressDialog.findViewById(R.id.update_progress_text);
		bar.setMax(100);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = null;
				try {
					File dir = new File(Utility.ConstantTool.DATA_PATH);
					// mkdirs returns false when the folder already exists, so the extra check
					// keeps an existing writable folder and falls back to the app cache only when
					// neither condition holds.
					if (!dir.mkdirs() && !(dir.isDirectory() && dir.canWrite())) {
						dir = context.getCacheDir();
					}
					// The file name is the text after the last slash; a URL ending in "/" yields
					// an empty name, so "update.apk" is used.
					String name = url.substring(url.lastIndexOf('/') + 1);
					file = new File(dir, name.length() == 0 ? "update.apk" : name);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getContentLength returns -1 when the server sends no length, and progress
					// then stays at 0%.
					int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n, done = 0;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						// The multiplication is done as a long before dividing: 30,000,000 bytes
						// done of 60,000,000 gives 3,000,000,000, beyond int range, divided by
						// 60,000,000 = 50.
						final int percent = total > 0 ? (int) (done * 100L / total) : 0;
						// Each chunk posts a new Runnable carrying its own final percent value.
						handler.post(new Runnable() {
							@Override
							public void run() {
								bar.setProgress(percent);
								text.setText(percent + "%");
							}
						});
					}
					out.close();
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including a partial download, clears file so the installer is
					// not opened and a toast is shown instead.
					file = null;
				}
				// A final copy is needed for the anonymous Runnable to capture the result.
				final File apk = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (apk == null) {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						// NEW_TASK is set because the context may not be an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
