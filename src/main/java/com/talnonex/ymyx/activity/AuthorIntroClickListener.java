package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

class AuthorIntroClickListener implements View.OnClickListener {
        final ActVideoDetail activity;

        AuthorIntroClickListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View arg0) {
            // Both extras come from videoInfo.author, so a click before the video details load
            // throws.
            Intent intent = new Intent(activity,
                    ActUserIntroduce.class);
            intent.putExtra("userId",
                    activity.videoInfo.author.id);
            intent.putExtra("userNick",
                    activity.videoInfo.author.realName);
            activity.startActivity(intent);

        }
    }
