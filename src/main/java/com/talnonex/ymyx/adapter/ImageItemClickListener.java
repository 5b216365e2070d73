/*
 * Toggles selection of one picture in the image grid when its cell is tapped, keeping the
 * adapter's selected count, its path map, the count callback and the check mark in step. The limit
 * compares picNum with the pictures already in Bimp.drr plus those picked in this grid. Below the
 * limit a tap toggles. At or above it, a tap can only deselect, and a tap on an unselected picture
 * posts message 0 to the adapter's handler.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ImageItem;
import com.talnonex.ymyx.utils.Bimp;

class ImageItemClickListener implements android.view.View.OnClickListener {

    final ImageGridAdapter adapter;
    private final int position;
    private final ImageItem item;
    private final ImageGridViewHolder holder;

    ImageItemClickListener(ImageGridAdapter imagegridadapter, int i,
            ImageItem imageitem, ImageGridViewHolder imagegridviewholder)
    {
        adapter = imagegridadapter;
        position = i;
        item = imageitem;
        holder = imagegridviewholder;
    }

    public void onClick(View view)
    {
        String s = adapter.dataList.get(position).imagePath;
        // Example: with 2 paths in Bimp.drr, 6 selected here and picNum 9, the sum is 8, which is
        // below 9, so this tap may select. After that the sum is 9, and later taps take the else
        // branch.
        if (Bimp.drr.size() + adapter.selectTotal < adapter.picNum)
        {
            ImageItem imageitem = item;
            boolean flag;
            if (!item.isSelected)
                flag = true;
            else
                flag = false;
            imageitem.isSelected = flag;
            if (item.isSelected)
            {
                holder.checkView.setImageResource(R.drawable.pic_select);
                // The count changes before the callback, so the listener receives the new total.
                // The map keys each selected path by itself.
                adapter.selectTotal = 1 + adapter.selectTotal;
                if (adapter.textcallback != null)
                    adapter.textcallback.onSelectCountChanged(adapter.selectTotal);
                adapter.map.put(s, s);
            } else
            if (!item.isSelected)
            {
                holder.checkView.setImageResource(-1);
                adapter.selectTotal = -1 + adapter.selectTotal;
                if (adapter.textcallback != null)
                    adapter.textcallback.onSelectCountChanged(adapter.selectTotal);
                adapter.map.remove(s);
            }
        } else
        if (Bimp.drr.size() + adapter.selectTotal >= adapter.picNum)
        {
            if (item.isSelected)
            {
                ImageItem imageitem1 = item;
                boolean flag1;
                if (!item.isSelected)
                    flag1 = true;
                else
                    flag1 = false;
                imageitem1.isSelected = flag1;
                holder.checkView.setImageResource(-1);
                adapter.selectTotal = -1 + adapter.selectTotal;
                if (adapter.textcallback != null)
                    adapter.textcallback.onSelectCountChanged(adapter.selectTotal);
                adapter.map.remove(s);
            } else
            {
                // At the limit, an unselected picture stays unselected and only the handler is
                // told.
                Message.obtain(adapter.mHandler, 0).sendToTarget();
            }
        }
    }
}
