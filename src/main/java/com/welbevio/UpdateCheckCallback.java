/*
 * Parses the version-check reply and copies the version number, download URL, file name and force
 * flag into UpdateManager. It then asks UpdateManager to prompt if the server version is newer
 * than the installed one.
 */
package com.welbevio;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welbevio.entity.ResponseResult;
import com.welbevio.entity.Update;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class UpdateCheckCallback extends RequestCallBack<String> {
	final UpdateManager manager;
	private final int versionCode;

	UpdateCheckCallback(UpdateManager manager,int versionCode){
		this.manager=manager;
		this.versionCode=versionCode;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			Gson gson = new Gson();
			ResponseResult<Update> sendResult = gson.fromJson(result,
					new UpdateTypeToken(this).getType());
			// Gson returns null for an empty body. The fields then keep their values, and while
			// latestVersion is still null no prompt appears.
			if (sendResult != null) {
				manager.latestVersion = Integer.parseInt(sendResult.getResult().getVerno());
				manager.downloadUrl = sendResult.getResult().getUpdateFileUrl();
				// Only the last path segment is kept, e.g. files/app.apk becomes app.apk.
				manager.apkFileName = new File(sendResult.getResult().getUpdateFileName()).getName();
				manager.forceFlag = sendResult.getResult().getIsForce();
			}
			manager.notifyIfNewVersion(versionCode,manager.latestVersion,manager.forceFlag);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

}
