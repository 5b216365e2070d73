// Stand-in for the Tencent cloud upload SDK's UploadManager: sends a task's file to the backend
// stand-in (POST upload?sign=&name=, body = the file's bytes) on a background thread and reports
// the served URL from the reply {"url": ...}, or the failure, on the main looper.
package com.tencent.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.ITask.TaskState;
import com.tencent.upload.task.data.FileInfo;

public class UploadManager {
	private static final String UPLOAD_URL = "http://server.example:8080/ymys-server/upload";
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** appId, fileType and persistenceId name the cloud space; the backend stand-in has just one. */
	public UploadManager(Context context, String appId, Const.FileType fileType, String persistenceId) {
	}

	public void upload(final ITask task) {
		handler.post(() -> task.listener.onUploadStateChange(TaskState.SENDING));
		new Thread(() -> {
			try {
				final byte[] bytes = Files.readAllBytes(new File(task.filePath).toPath());
				HttpUrl url = HttpUrl.get(UPLOAD_URL).newBuilder()
						.addQueryParameter("sign", task.auth)
						.addQueryParameter("name", task.fileName).build();
				RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
				try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
					if (!response.isSuccessful()) {
						fail(task, response.code(), response.message());
						return;
					}
					final FileInfo info = new FileInfo();
					info.url = new JSONObject(response.body().string()).getString("url");
					handler.post(() -> {
						task.listener.onUploadProgress(bytes.length, bytes.length);
						task.listener.onUploadSucceed(info);
						task.listener.onUploadStateChange(TaskState.SUCCEED);
					});
				}
			} catch (Exception e) {
				fail(task, -1, String.valueOf(e.getMessage()));
			}
		}).start();
	}

	private void fail(final ITask task, final int code, final String message) {
		handler.post(() -> {
			task.listener.onUploadFailed(code, message);
			task.listener.onUploadStateChange(TaskState.FAILED);
		});
	}
}
