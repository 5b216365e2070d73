/*
 * Runs the steps of publishing an article from ReleaseArtical on the handler's thread. Code 1
 * refreshes the picture grid, and code 5 reads a sign from signReply and starts the photo upload.
 * Code 2 follows an upload: once two uploaded paths exist, it builds the medias JSON array, builds
 * the publish URL and posts the article. Code 3 turns an error reply in signReply into a toast
 * and, for codes 30100 and 30101, may open the login screen.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ReleaseArticalHandler extends Handler {
    final ReleaseArtical artical;

    ReleaseArticalHandler(ReleaseArtical artical) {
        this.artical = artical;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                artical.gridAdapter.notifyDataSetChanged();
                break;
            case 2:
                //上传路径达到2个时才发布,路径可以是视频
                if (artical.uploadedPaths.size() == 2) {
                    for (int i = 0; i < artical.uploadedPaths.size(); i++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            // Any URL that contains ".mp4" anywhere is marked type 1, and every
                            // other URL is type 0. Example: a video upload followed by an image
                            // gives [{"type":1,"url":"...mp4"},{"type":0,"url":"...jpg"}] in
                            // upload order.
                            if (artical.uploadedPaths.get(i).contains(".mp4")) {
                                //表示该url是视频
                                jsonObject.put("type", 1);
                            } else {
                                //表示该url是图片
                                jsonObject.put("type", 0);
                            }
                            jsonObject.put("url", artical.uploadedPaths.get(i));
                            // medias belongs to the activity and is not cleared in this handler,
                            // so entries added earlier remain in it.
                            artical.medias.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The query below is appended directly to the returned URL, so that URL must
                    // end where a parameter can begin, for example after "?".
                    artical.publishUrl = RequestSigner.getInstance().buildRequestUrl(
                            artical, "beautyZone/publish?");
                    // writerId, medias and content are sent as query parameters; medias and content
                    // are URL-encoded.
                    String urll = artical.publishUrl + "writerId=" + artical.userId + "&medias="
                            + URLEncoder.encode(artical.medias.toString()) + "&content=" + URLEncoder.encode
                            (artical.content);
                    LogUtils.e("请求的url是=====" + urll);
                    artical.postArticle(urll);
                    // Both uploads post code 2; when both have arrived before the first is
                    // handled, the second must not publish again.
                    artical.uploadedPaths.clear();
                }
                // Logs videoSign whether or not publishing ran.
                LogUtils.e("sign==" + artical.videoSign);
                break;
            case 3:
                Gson gson = new Gson();
                // signReply must hold an ErrorInfo JSON body here.
                ErrorInfo errorInfo = gson.fromJson(artical.signReply, ErrorInfo.class);
                if (errorInfo.code == 50100) {
                    ToastUtils.show(artical, "当前网络状态较差...");
                } else if (errorInfo.code == 30100 || errorInfo.code == 30101) {
                    // LoginActivity is started only when exitAllUnlessOpen returns true; the
                    // server message is toasted in both cases.
                    if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity
                            .foregroundActivity)) {
                        Intent intent = new Intent(artical, LoginActivity.class);
                        artical.startActivity(intent);
                    }
                    ToastUtils.show(artical, errorInfo.message);
                } else {
                    ToastUtils.show(artical, errorInfo.message);
                }
                break;
            case 5:

                try {
                    // signReply must be a JSON object holding a sign string. Otherwise the
                    // JSONException is printed and no upload starts.
                    String sign = new JSONObject(artical.signReply).getString("sign");
                    artical.uploadPhotos(sign);
                    LogUtils.e("sign==" + sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
