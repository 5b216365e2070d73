/*
 * Collects upload results for ReleaseArtical and, for image posts, starts the publish request once
 * every image is up. In image mode each success appends the URL to uploadedPaths and a media entry
 * to medias. In video mode it appends the URL and posts message 2 to the activity handler instead.
 * Failures are only logged.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ArticalPublishUploadListener implements IUploadTaskListener {
    final ReleaseArtical artical;

    ArticalPublishUploadListener(ReleaseArtical release) {
        artical = release;
    }

    @Override
    public void onUploadSucceed(FileInfo result) {
        if (!artical.videoMode) {
            artical.uploadedPaths.add(result.url);
            // Each media entry has the form {"type":0,"url":...} and is appended in callback
            // order.
            try {
                JSONObject json = new JSONObject();
                json.put("type", 0);
                json.put("url", result.url);
                LogUtils.e("拼接字符串的时候，从万象优图上回传的url是==" + result.url);
                artical.medias.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Publishing waits for the counts to match. With three paths, only the third
            // successful callback builds and sends the request, and a failed upload never adds to
            // uploadedPaths.
            if (artical.uploadedPaths.size() == artical.paths.size()) {
                // The signed base URL is kept in publishUrl, and writerId is appended to it
                // without encoding.
                artical.publishUrl = RequestSigner.getInstance()
                        .buildRequestUrl(artical,
                                "beautyZone/publish?");
                // medias (JSON text) and content are both URL-encoded.
                String url = artical.publishUrl
                        + "writerId="
                        + artical.userId
                        + "&medias="
                        + URLEncoder.encode(artical.medias.toString())
                        + "&content="
                        + URLEncoder.encode(artical.content);
                LogUtils.e("请求的url是=====" + url);
                artical.postArticle(url);
            }
        } else {
            artical.uploadedPaths.add(result.url);
            Message.obtain(artical.handler,
                    2).sendToTarget();
        }
    }

    @Override
    public void onUploadStateChange(ITask.TaskState state) {
        LogUtils.i("当前的状态 upload StateChange: " + state);
    }

    @Override
    public void onUploadProgress(long totalSize, long sendSize) {
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg) {
        LogUtils.i("错误码" + errorCode + "错误信息" + errorMsg);
    }
}
