/*
 * Applies network results to the UI on the Looper of the thread that created it, since OkHttp
 * callbacks post their outcome here by what code. Code 0 builds one NewsPager per tab, all sharing
 * bannerList, and wires the ViewPager and tab strip. Code 1 stores an error body through SPUtils,
 * and code 2 shows a network failure toast.
 */
package com.talnonex.ymyx.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.talnonex.ymyx.base.pager.NewsPager;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.util.ArrayList;

class MessageHandler extends Handler {
    final NewsFragment newsFragment;

    MessageHandler(NewsFragment newsFragment) {
        super();
        this.newsFragment = newsFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            newsFragment.newsLists = new ArrayList<NewsPager>();
            for (int i = 0; i < newsFragment.tabArr.size(); i++) {
                NewsPager newsPager = new NewsPager(newsFragment.mActivity, newsFragment.bannerList, newsFragment.tabArr.get(i));
                LogUtils.e("创建资讯的第" + i + "个页面了" + newsFragment.tabArr.get(i));
                newsFragment.newsLists.add(newsPager);
            }
            newsFragment.adapter = new NewsPagerAdapter(newsFragment);
            newsFragment.mNewsVP.setAdapter(newsFragment.adapter);
            // The limit equals the tab count, so every page's view stays alive instead of being
            // destroyed on swipe.
            newsFragment.mNewsVP.setOffscreenPageLimit(newsFragment.tabArr.size());
            newsFragment.newsTabStrip.setViewPager(newsFragment.mNewsVP);
            newsFragment.newsTabStrip.setOnPageChangeListener(newsFragment);
            // 更改字体大小
            newsFragment.newsTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                    newsFragment.dm));
            // Needs at least one tab, since the first page is read directly.
            NewsPager indexPager = newsFragment.newsLists.get(0);// 获取第一个为主页
            indexPager.initData();
            // Marks page 0 as initialized so onPageSelected does not call initData on it again.
            newsFragment.isLoadingPager.add(0);
        } else if (msg.what == 1) {
            String result = (String) msg.obj;
            SPUtils.setErrorResult(newsFragment.mActivity, newsFragment.gson, result);
        } else if (msg.what == 2) {
            ToastUtils.show(newsFragment.mActivity, "网络请求失败");
        }
    }
}
