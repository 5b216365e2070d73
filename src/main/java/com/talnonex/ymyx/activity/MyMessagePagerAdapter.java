/*
 * Supplies the pages of the message ViewPager from the static MyMessageAct.pagers list, and their
 * titles from the activity's tabTitles array at the same position. Each page's root view is also
 * the page object, which is why isViewFromObject compares by identity.
 */
package com.talnonex.ymyx.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnonex.ymyx.base.pager.MessagePager;

class MyMessagePagerAdapter extends PagerAdapter {
    final MyMessageAct activity;

    MyMessagePagerAdapter(MyMessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return MyMessageAct.pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MessagePager basePager = (MessagePager) MyMessageAct.pagers.get(position);
        // initData runs on every instantiation, so a page reloads its data whenever the pager
        // recreates it.
        basePager.initData();
        container.addView(basePager.mRootView);
        return basePager.mRootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
