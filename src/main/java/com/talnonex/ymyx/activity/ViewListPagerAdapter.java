/*
 * Pager adapter over a list of views for PhotoActivity. count caches the list size, and every
 * position is reduced modulo count into that list. setViews swaps the list and recounts, and
 * because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class ViewListPagerAdapter extends PagerAdapter {
    final PhotoActivity activity;
    private ArrayList<View> views;
    private int count;

    public ViewListPagerAdapter(PhotoActivity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
        // A null list gives a count of 0, so the pager shows no pages.
        count = views == null ? 0 : views.size();
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
        count = views == null ? 0 : views.size();
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position % count));
    }

    public void finishUpdate(View container) {

    }

    public int getCount() {
        return count;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        try {
            ((ViewPager) container).addView(views.get(position % count), 0);
        } catch (Exception e) {
        }
        // Example: with 3 views, position 4 returns views.get(1).
        return views.get(position % count);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
