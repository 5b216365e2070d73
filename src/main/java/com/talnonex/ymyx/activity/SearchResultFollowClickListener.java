/*
 * On click, builds the signed concern/add URL and fills the adapter's shared params. The logged-in
 * id goes in as follower.id, and the shown user's id and type are added before both are handed to
 * sendRequest.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;

class SearchResultFollowClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final String followerId;

    SearchResultFollowClickListener(SearchResultAdapter searchResultAdapter, String id) {
        adapter = searchResultAdapter;
        followerId = id;
    }

    @Override
    public void onClick(View v) {
        // 发送网络请求，关注用户
        String url = RequestSigner.getInstance().buildRequestUrl(
                adapter.activity, "concern/add?");
        adapter.params.put("follower.id", followerId); //关注人的id
        // Id and type are converted to strings because params maps String to String.
        adapter.params.put("admire.id", String.valueOf(adapter.activity.userInfo.id));
        adapter.params.put("type", String.valueOf(adapter.activity.userInfo.type));
        adapter.sendRequest(url, adapter.params);
    }
}
