/*
 * Shows a grid of selectable images, one ImageItem per cell from the list passed in. Each bitmap
 * loads asynchronously through a BitmapCache, and a tick is drawn over the cell when the item is
 * selected. getView tags each ImageView with the item's image path, and the shared callback draws
 * a loaded bitmap only when its first param matches that tag. The adapter passes itself to its
 * view holder and to a per-cell click listener, so they can read its package-visible fields.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ImageItem;
import com.talnonex.ymyx.utils.BitmapCache;
import com.talnonex.ymyx.utils.BitmapCache.ImageCallback;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 图片选择GridView适配器
 */
public class ImageGridAdapter extends BaseAdapter {
    SelectCountCallback textcallback = null;
    final String TAG = getClass().getSimpleName();

    Activity act;
    /**
     * 图片集合
     */
    List<ImageItem> dataList;
    public Map<String, String> map = new HashMap<String, String>();
    // 缓存
    BitmapCache cache;
    /**
     * 主界面的handler
     */
    Handler mHandler;
    //判断选择的图片数量
    int selectTotal = 0;
    //选择图片的数量
    int picNum = 0;

    /**
     * Keeps the caller's list itself, not a copy, so changes the caller makes to it appear on the
     * next refresh; each adapter gets its own BitmapCache.
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int picNum) {
        this.act = act;
        //选择图片的数量
        this.picNum = picNum;
        //存储所要显示的图片路径的列表
        dataList = list;
        //图片缓存
        cache = new BitmapCache();
        this.mHandler = mHandler;
    }

    /**
     * Runs when a load finishes. By then a recycled ImageView may be tagged with another item's
     * path, so a bitmap whose params[0] differs from the tag is logged and dropped instead of
     * drawn into the wrong cell.
     */
    ImageCallback callback = new ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                } else {
                    LogUtils.e(TAG, "callback, bmp not match");
                }
            } else {
                LogUtils.e(TAG, "callback, bmp null");
            }
        }
    };

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers must read items from dataList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            holder = new ImageGridViewHolder(this);
            convertView = View.inflate(act, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkView = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        final ImageItem imageItem = dataList.get(position);
        //设置显示图片的ImageView的tag，防止加载图片时错位
        holder.imageView.setTag(imageItem.imagePath);
        cache.displayBmp(holder.imageView, imageItem.thumbnailPath,
                imageItem.imagePath, callback);
        //根据是否被选择改变背景图片，选中显示对勾
        if (imageItem.isSelected) {
            holder.checkView.setImageResource(R.drawable.pic_select);
        } else {
            // Unselected items still get an explicit image call, so a recycled cell does not keep
            // the tick of the item it showed before.
            holder.checkView.setImageResource(-1);
        }
        // A new listener is built on each bind so it captures this position, item and holder, not
        // those of the item the recycled view last showed.
        holder.imageView.setOnClickListener(new ImageItemClickListener(this, position, imageItem, holder));
        return convertView;
    }

    public void setTextCallback(SelectCountCallback listener) {
        textcallback = listener;
    }

}
