// Stand-in for the Tencent cloud upload SDK's ITask: one file to upload, its signature and its listener.
package com.tencent.upload.task;

public abstract class ITask {

	public enum TaskState {
		SENDING, SUCCEED, FAILED
	}

	/** The local file sent. */
	public final String filePath;
	/** The name the backend stores the file under (its ending kept). */
	public final String fileName;
	public final IUploadTaskListener listener;
	public String auth;

	protected ITask(String filePath, String fileName, IUploadTaskListener listener) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.listener = listener;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}
}
