package com.talnonex.ymyx.activity;

import android.os.Environment;
import android.view.View;

import com.talnonex.ymyx.utils.Bimp;

import java.io.File;
import java.util.regex.Pattern;

class PhotoSaveListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoSaveListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the edited lists to Bimp, then deletes the copy that ReleaseArtical.saveBitmap made
        // of each photo removed on this screen: its name plus the 13-digit save millis, e.g. abc1500000000000.jpg.
        Bimp.bmp = activity.bitmaps;
        Bimp.drr = activity.paths;
        Bimp.max = activity.maxCount;

        File[] copies = new File(Environment.getExternalStorageDirectory(), "meijitong").listFiles();
        for (int i = 0; i < activity.extraPaths.size(); i++) {
            for (int j = 0; copies != null && j < copies.length; j++) {
                if (copies[j].getName().matches(Pattern.quote(activity.extraPaths.get(i)) + "\\d{13}\\.jpg")) {
                    copies[j].delete();
                }
            }
        }
        activity.finish();
    }
}
