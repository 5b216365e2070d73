/*
 * Click handler for the follow toggle on a user's main page. The activity's isFocused flag picks
 * between a concern/add and a concern/remove request. Each URL comes from RequestSigner and is
 * sent through the activity's postRequest with a form map.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;

import java.util.HashMap;

class ConcernClickListener implements View.OnClickListener {
        final ActUserMainInfo activity;

        ConcernClickListener(ActUserMainInfo activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View arg0) {
            // Raw map. Both branches fill follower.id with the current user and admire.id with the
            // shown user's id as a string.
            HashMap params = new HashMap();
            if (!activity.isFocused) {
                // 未关注状态，加关注

                String url = RequestSigner.getInstance()
                        .buildRequestUrl(activity,
                                "concern/add?");
                params.put("follower.id", activity.currentUserId);
                params.put("admire.id", String.valueOf(activity.userInfo.id));
                // Only the add request carries the user type.
                params.put("type", String.valueOf(activity.userInfo.type));
                activity.postRequest(url, params);
            } else {
                // 已关注状态点击，取消关注
                String url = RequestSigner.getInstance()
                        .buildRequestUrl(activity,
                                "concern/remove?");
                params.put("follower.id", activity.currentUserId);
                params.put("admire.id", String.valueOf(activity.userInfo.id));
                activity.postRequest(url, params);
            }
        }
    }
