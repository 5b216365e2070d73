/*
 * Collects the uploaded photo URLs for an evaluation and submits the evaluation once every photo
 * has a URL. Failures and state changes are only logged.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.utils.LogUtils;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

class ClientAssessUploadListener implements IUploadTaskListener {
	final ClientAssessDialog dialog;

	ClientAssessUploadListener(
			final ClientAssessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onUploadFailed(final int errCode, final String errMsg) {
		LogUtils.i(new StringBuilder("错误码")
				.append(errCode).append("错误信息").append(errMsg)
				.toString());
	}

	@Override
	public void onUploadProgress(final long totalSize, final long sendSize) {
	}

	@Override
	public void onUploadStateChange(final ITask.TaskState state) {
		LogUtils.i(new StringBuilder(
				"当前的状态 upload StateChange: ").append(state)
				.toString());
	}

	@Override
	public void onUploadSucceed(final FileInfo fileInfo) {
		// URLs are added in the order the uploads succeed, so assessmentPic1, assessmentPic2 and
		// so on follow success order, not photoPaths order. With 3 photos, the third success fills
		// assessmentPic1 to assessmentPic3 and submits. A failed upload adds nothing, so the count
		// is never reached and nothing is submitted.
		dialog.selectedPaths.add(fileInfo.url);
		if (dialog.selectedPaths.size() == dialog.photoPaths.size()) {
			for (int i = 0; i < dialog.selectedPaths.size(); i++) {
				dialog.assessParams.put(
						"assessmentPic" +(i + 1) , (String) dialog.selectedPaths.get(i));
			}
			dialog.submitAssessment(dialog.assessParams);
		}
	}
}
