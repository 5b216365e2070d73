/*
 * Background job that turns the pending paths in Bimp.drr into bitmaps for the release grid, using
 * Bimp.max as the index of the next unprocessed path. Each decoded image goes into Bimp.bmp, is
 * saved through the activity and triggers message 1.
 */
package com.talnonex.ymyx.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.talnonex.ymyx.utils.Bimp;

import java.io.IOException;

class BitmapLoadTask implements Runnable {
    final ReleaseArticalGridAdapter adapter;

    BitmapLoadTask(ReleaseArticalGridAdapter gridAdapter) {
        adapter = gridAdapter;
    }

    @Override
    public void run() {
        while (Bimp.max != Bimp.drr.size()) {
            try {
                String path = Bimp.drr.get(Bimp.max);
                System.out.println(path);
                Bitmap bm = Bimp.revitionImageSize(path);
                Bimp.bmp.add(bm);
                int nameStart = path.lastIndexOf("/") + 1;
                int dot = path.lastIndexOf(".");
                // Keeps the file name without its extension: "/sdcard/DCIM/a.jpg" gives "a", and a
                // name with no dot after the last slash is kept whole.
                String newStr = path.substring(nameStart, dot >= nameStart ? dot : path.length());
                adapter.activity.saveBitmap(bm, newStr);
                Bimp.max += 1;
                Message message = new Message();
                message.what = 1;
                adapter.activity.handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        // A final message 1 is sent after the loop, including when an IOException stopped it.
        Message message = new Message();

        message.what = 1;

        adapter.activity.handler.sendMessage(message);
    }
}
