/*
 * Click listener whose onClick is empty. Setting it on a view makes the view clickable, but taps
 * do nothing.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
        final ActVideoDetail activity;

        NoOpClickListener(ActVideoDetail activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View v) {

        }
    }
