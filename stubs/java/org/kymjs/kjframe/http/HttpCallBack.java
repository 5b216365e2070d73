// Stand-in for the KJFrame library's HttpCallBack (org.kymjs.kjframe.http): the callbacks KJHttp calls on the main thread.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

	/** Body of a GET reply. */
	public void onSuccess(String t) {
	}

	/** Bytes of a finished download. */
	public void onSuccess(byte[] t) {
	}

	/** errorNo is the HTTP status, or -1 when no reply came. */
	public void onFailure(int errorNo, String strMsg) {
	}

	/** Download progress: count is the total length (-1 if unknown), current the bytes written. */
	public void onLoading(long count, long current) {
	}

	/** Called last, after success or failure. */
	public void onFinish() {
	}
}
