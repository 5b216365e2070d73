package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.FileUtils;

class PhotoSaveListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoSaveListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the edited lists to Bimp, then deletes the ".JPEG" file of each photo removed on
        // this screen.
        Bimp.bmp = activity.bitmaps;
        Bimp.drr = activity.paths;
        Bimp.max = activity.maxCount;

        for (int i = 0; i < activity.extraPaths.size(); i++) {
            FileUtils.delFile(activity.extraPaths.get(i) + ".JPEG");
        }
        activity.finish();
    }
}
