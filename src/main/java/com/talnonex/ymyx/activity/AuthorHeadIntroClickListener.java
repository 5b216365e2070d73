/*
 * Click listener that opens ActUserIntroduce for the author of ActVideoDetail's current video. It
 * reads videoDetail when clicked, not when the listener is built, so it sees whatever details have
 * loaded by then.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;

class AuthorHeadIntroClickListener implements View.OnClickListener {
        final ActVideoDetail activity;

        AuthorHeadIntroClickListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View arg0) {
            // Sends the same extras as AuthorNameIntroClickListener and also needs videoDetail.author to
            // be set.
            Intent intent = new Intent(activity,
                    ActUserIntroduce.class);
            intent.putExtra("userId", activity.videoDetail.author.id);
            intent.putExtra("userNick", activity.videoDetail.author.realName);
            activity.startActivity(intent);
        }
    }
