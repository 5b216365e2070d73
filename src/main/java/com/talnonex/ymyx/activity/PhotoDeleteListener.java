/*
 * Removes the photo currently shown in PhotoActivity. When only one page is left, it clears the
 * shared Bimp lists, resets Bimp.max, calls FileUtils.deleteDir and closes the screen. Otherwise
 * it drops that index from the parallel bitmaps, paths and views lists and records the file name
 * for later deletion.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.FileUtils;

class PhotoDeleteListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoDeleteListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.views.size() == 1) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
            FileUtils.deleteDir();
            activity.finish();
        } else {
            // 取出路径中的文件名(不含扩展名),保存时再删除对应文件
            String newStr = activity.paths.get(activity.position).substring(activity.paths.get(activity.position)
                    .lastIndexOf("/") + 1, activity.paths.get(activity.position).lastIndexOf("."));
            activity.bitmaps.remove(activity.position);
            activity.paths.remove(activity.position);
            activity.extraPaths.add(newStr);
            activity.maxCount--;
            // The pager's views are removed before the adapter receives the shortened list, and
            // getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
            activity.viewPager.removeAllViews();
            activity.views.remove(activity.position);
            activity.adapter.setViews(activity.views);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
