/*
 * Gson TypeToken fixing the type List<VideoListBean>, so getType() lets Gson read a JSON array as
 * video items.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class VideoListType extends TypeToken<List<VideoListBean>> {
        final ActUserMainInfo activity;

        VideoListType(ActUserMainInfo activity) {
            this.activity=activity;
        }
    }
