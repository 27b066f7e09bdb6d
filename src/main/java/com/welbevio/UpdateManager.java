/*
 * Checks a server for a newer app version and leads the user through the update. checkForUpdate
 * posts an async request; UpdateCheckCallback fills latestVersion, downloadUrl, apkFileName and
 * forceFlag, then calls notifyIfNewVersion. Accepting the prompt opens a progress dialog and
 * starts DownloadThread, which streams the file into external storage and posts messages to
 * UpdateHandler. On finish, installApk launches the installer only for an APK with this app's
 * package name and signatures. A forceFlag of "0" makes both dialogs offer a way out.
 */
package com.welbevio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 版本更新管理类
 * 
 */
public class UpdateManager {

	/**
	 * Message codes read by UpdateHandler: progress refresh or download finished.
	 */
	static final int MSG_PROGRESS = 1;
	static final int MSG_FINISHED = 2;
	private Dialog progressDialog;// 进度条对话框
	ProgressBar progressBar;
	private Context context;
	int progress;

	String downloadUrl;// 下载安装包的网络路径
	String apkFileName = "jishisong";// 保存在SD卡中的文件名
	/**
	 * Set only by DownloadThread when external storage is mounted; installApk builds the file path
	 * from it.
	 */
	private String downloadDir;// 下载到SD卡中的路径
	Integer latestVersion;// 最新的版本号
	String forceFlag = "0";
	boolean updateNeeded = false;// 是否需要更新
	boolean cancelled = false;// 是否已经取消下载

	// 消息处理handler
	private Handler handler = new UpdateHandler(this);

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * 判断是否有新版本
	 * 
	 * @param oldVersion
	 *            当前客户端版本
	 * @param latestVersion
	 *            服务器最新的版本
	 */
	public void notifyIfNewVersion(Integer oldVersion, Integer latestVersion,
			String forceFlag) {
		// Only a strictly newer version prompts: installed 5 with server 6 prompts, while server 5
		// or null does not.
		if (latestVersion != null && latestVersion > oldVersion) {
			// 更新提醒
			showUpdateDialog(forceFlag);
		}
	}

	/**
	 * 判断服务器上app的版本
	 * 
	 * @return
	 */
	public boolean checkForUpdate() {
		// Falls back to 0 when the package lookup fails, so any positive server version then
		// counts as newer.
		int versioncode = getVersionCode(context);

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "ver");
		params.addBodyParameter("platform", "1");
		params.addBodyParameter("subtype", "0");
		HttpUtils httpUtils = new HttpUtils();
		// send returns at once; the reply is handled later in UpdateCheckCallback with this
		// version code.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params,
				new UpdateCheckCallback(this, versioncode));
		return updateNeeded;
	}

	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					"com.welbevio", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 更新询问对话框
	 */
	private void showUpdateDialog(String forceFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件更新");
		builder.setMessage("监测到版本更新，立即更新吗");
		builder.setPositiveButton("更新", new DownloadClickListener(this,
				forceFlag));
		if (forceFlag.equals("0"))
			builder.setNegativeButton("稍后更新", new DismissClickListener(this));
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 下载进度条显示框
	 */
	final void showDownloadDialog(String forceFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在更新");

		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh bar is inflated on each call and stored for UpdateHandler to update.
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		if (forceFlag.equals("0"))
			builder.setNegativeButton("取消", new ForceCancelClickListener(this));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog is shown, and progressBar assigned, before the download thread starts, so the
		// first progress message has a bar to update.
		progressDialog.show();
		// 下载文件
		startDownload();
	}

	/**
	 * 开启下载线程
	 */
	private void startDownload() {
		new DownloadThread().start();
	}

	/**
	 * 下载文件线程
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// With no mounted external storage nothing is fetched, and the thread goes
				// straight to dismissing the dialog.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					downloadDir = sdpath + "download";
					HttpURLConnection conn = (HttpURLConnection) new URL(
							downloadUrl).openConnection();
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(downloadDir);
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(downloadDir, apkFileName);
					fos = new FileOutputStream(apkFile);

					int count = 0;
					byte buf[] = new byte[1024];
					// Each pass reads up to 1024 bytes, reports progress, stops at end of stream
					// and otherwise writes the chunk. cancelled is tested after the write, so a
					// cancel ends the loop without the finish message and no install follows.
					do {
						int numread = is.read(buf);
						// Worked example: after 512 of 2048 bytes, (float) 512 / 2048 * 100 gives
						// 25. The float cast keeps integer division from yielding 0 until the end.
						count += numread;

						// 计算下载进度
						progress = (int) ((float) count / length * 100);

						handler.sendEmptyMessage(MSG_PROGRESS);

						// read returns -1 at end of stream, which sends the finish message and
						// skips the write.
						if (numread <= 0) {
							// 下载完成通知安装
							handler.sendEmptyMessage(MSG_FINISHED);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelled);// 点击取消就停止下载
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 取消下载对话框
			progressDialog.dismiss();
		}
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		File file = new File(downloadDir, apkFileName);
		if (!file.exists()) {
			return;
		}
		// 安装包必须与当前应用包名一致且签名相同
		if (!hasSameSignature(file)) {
			file.delete();
			return;
		}
		// 自动安装更新
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + file.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Returns true only when the downloaded archive declares this app's package name and carries
	 * signatures equal to the installed ones.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so the same certificates in a
			// different order do not match.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

}
