/*
 * Pages the video detail screen between two views taken from detail.pages: position 0 is the text
 * content page and position 1 is the comments page. Each page's initData runs every time its view
 * is instantiated.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.pager.CommentPager;
import com.talnonex.ymyx.base.pager.TextContentPager;

/**
 * activity中使用PageAdapter,里面放两个子页面
 *
 */
class VideoDetailPagerAdapter extends PagerAdapter {
    final ActVideoDetail detail;

    VideoDetailPagerAdapter(final ActVideoDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int n, final Object o) {
        // The object is the root view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) o);
    }

    @Override
    public int getCount() {
        // instantiateItem handles positions 0 and 1 only, so pages is expected to hold exactly a
        // TextContentPager followed by a CommentPager.
        return detail.pages.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = null;
        if (position == 0) {
            final TextContentPager pager = (TextContentPager) detail.pages.get(0);
            view = pager.mRootView;
            pager.initData();
        } else if (position == 1) {
            final CommentPager pager2 = (CommentPager) detail.pages.get(1);
            view = pager2.mRootView;
            pager2.initData();
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        // instantiateItem returns the page's root view itself as the key, so an identity check
        // matches a view to its page.
        return view == o;
    }
}
