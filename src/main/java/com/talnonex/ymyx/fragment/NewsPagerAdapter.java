/*
 * Serves the NewsPager root views held in newsLists to the ViewPager, titled from tabArr at the
 * same index. The page view itself is the key object and is matched by identity. A removed view
 * keeps its NewsPager in newsLists, so the same view can be added again later.
 */
package com.talnonex.ymyx.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.pager.NewsPager;

class NewsPagerAdapter extends PagerAdapter {
    final NewsFragment newsFragment;

    NewsPagerAdapter(NewsFragment newsFragment) {
        super();
        this.newsFragment = newsFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return newsFragment.tabArr.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsFragment.tabArr.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also records this page in the fragment's pager field.
        newsFragment.pager = newsFragment.newsLists.get(position);
        container.addView(newsFragment.pager.mRootView);
        return newsFragment.pager.mRootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
