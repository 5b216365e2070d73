/*
 * Click listener that starts ActUserIntroduce with the id and real name of the author of
 * ActVideoDetail's video. It holds only the activity, so both values are read from videoDetail at
 * the moment of the click.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

class AuthorNameIntroClickListener implements View.OnClickListener {
        final ActVideoDetail activity;

        AuthorNameIntroClickListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View arg0) {
            // Both extras come from videoDetail.author, so a click before the video details load
            // throws.
            Intent intent = new Intent(activity,
                    ActUserIntroduce.class);
            intent.putExtra("userId",
                    activity.videoDetail.author.id);
            intent.putExtra("userNick",
                    activity.videoDetail.author.realName);
            activity.startActivity(intent);

        }
    }
