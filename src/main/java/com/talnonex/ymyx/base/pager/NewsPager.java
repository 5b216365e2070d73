/*
 * Shows one news channel as a pull-to-refresh list with a banner header. initViews builds the
 * views, the HTTP client and Gson. initData then fills the banners and requests the first page, or
 * posts the cached first page when offline. NewsPullListener requests newer or older batches
 * through loadNews. NewsResponseCallback sends each body through the handler to NewsHandler, which
 * parses it into newsItems and updates newsAdapter. Those fields are package-private so that the
 * helper classes can share them.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActNewsDetail;
import com.talnonex.ymyx.adapter.BannerAdapter;
import com.talnonex.ymyx.adapter.NewsAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.NewsBannerDomain;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 资讯信息界面 频道内容界面
 *
 */
public class NewsPager extends BasePager implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {


    /**
     * Every banner passed in. setupBanners copies the ones matching this channel into banners.
     */
    private ArrayList<NewsBannerDomain> channelBanners;
    /**
     * Sent as the type request parameter, and used to filter banners and to build cacheKey.
     */
    String channelName;

    private ViewPager bannerPager;
    private CirclePageIndicator indicator;
    private TextView titleView;
    private ArrayList<NewsBannerDomain> banners;

    public NewsAdapter newsAdapter;
    private View listRootView;
    private View headView;

    String cacheKey;

    private OkHttpClient httpClient;
    Gson gson;
    /**
     * Shared with NewsHandler and NewsPullListener. The id at index 0 is sent as max on pull-down,
     * and the last id is sent as since on pull-up.
     */
    ArrayList<NewsListItemBean> newsItems;
    ListView listView;
    PullToRefreshListView refreshListView;

    /**
     * Handler() binds to the Looper of the thread that constructs the pager. Network callbacks
     * post results through it, so views are updated on that thread.
     */
    Handler handler = new NewsHandler(this);

    public NewsPager(Activity activity, ArrayList<NewsBannerDomain> channelBanners, String channelName) {
        super(activity);
        this.channelBanners = channelBanners;
        this.channelName = channelName;
        LogUtils.e("传递过来的频道名称=" + channelName);
    }

    /**
     * Needs httpClient from initViews. The call is asynchronous, and requestCode later becomes the
     * message what: 0 for the first page, 1 for newer items, 2 for older ones.
     */
    final void loadNews(String url, int requestCode) {
        OkHttpClient client = httpClient;
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new NewsResponseCallback(this, requestCode));
    }

    /**
     * 初始化顶部图片轮播数据
     */
    public void setupBanners() {
        // Rebuilt on every call. Banners of type "活动" are put first on the "产品" channel. For
        // example, [A(活动), B(产品), C(活动)] becomes [A], then [A, B], then [C, A, B].
        banners = new ArrayList<NewsBannerDomain>();

        //  相应位置添加数据
        if (channelBanners != null && channelBanners.size() > 0) {
            for (int i = 0; i < channelBanners.size(); i++) {
                NewsBannerDomain domain = channelBanners.get(i);
                // 产品多加一条活动
                if (channelName.equals("产品") && domain.type.equals("活动")) {
                    // 从首个位开始添加
                    banners.add(0, domain);
                }
                if (domain.type.equals(channelName)) {
                    banners.add(domain);
                }
            }
        }

        BannerAdapter bannerAdapter = new BannerAdapter(mContext, 0);
        bannerAdapter.setNewsBanners(banners);
        bannerPager.setAdapter(bannerAdapter);

        indicator.setViewPager(bannerPager);
        // Moves the indicator to page 0 to match the freshly set adapter.
        indicator.onPageSelected(0);
        if (banners.size() > 0) {
            titleView.setText(banners.get(0).title);
        } else {
            titleView.setText("");
        }


        indicator.setOnPageChangeListener(this);
    }


    @Override
    public void initData() {
        super.initData();
        setupBanners();

        LogUtils.e("初始化数据的方法频道名称是=" + channelName);

        String requestUrl = RequestSigner.getInstance()
                .buildRequestUrl(mContext, "article/list?");
        String params = "offset=0&batchsize=20";
        // For example, this gives "offset=0&batchsize=20&type=" followed by the URL-encoded
        // channel name.
        params = params + "&type=" + URLEncoder.encode(channelName);

        String url = requestUrl + params;

        String paramsWithoutBatchsize = "&type=" + URLEncoder.encode(channelName);
        // The key holds only the channel type and no offset, so every request for a channel maps
        // to one entry. Only first-page bodies are written under it.
        cacheKey = "http://server.example:8080/ymys-server/article/list?" + paramsWithoutBatchsize;

        LogUtils.e("资讯页面list的url=" + url);
        if (CheckNetWork.isOpenNetwork(mContext)) {
            // 联网加载数据
            loadNews(url, 0);
        } else {
            // 显示当前连接网络异常的提示
            ToastUtils.show(mContext, "网络连接异常");
            // 尝试显示缓存数据
            String json = CacheUtils.getCache(cacheKey, mContext);
            // The cached body is posted as what 0, so it goes through the same parse-and-bind path
            // as a fresh first page.
            if (!TextUtils.isEmpty(json)) {
                Message.obtain(handler, 0, json)
                        .sendToTarget();
            }
        }
    }

    @Override
    public View initViews() {

        LogUtils.e("初始化pager的界面名称是=" + channelName);
        listRootView = View.inflate(mContext, R.layout.fm_news_list, null);
        refreshListView = (PullToRefreshListView) listRootView
                .findViewById(R.id.pull_refresh_list);
        headView = View.inflate(mContext, R.layout.news_list_head_view, null);
        indicator = (CirclePageIndicator) headView
                .findViewById(R.id.head_indicator);
        bannerPager = (ViewPager) headView.findViewById(R.id.vp_news_banner);
        titleView = (TextView) headView.findViewById(R.id.tv_title);

        listView = refreshListView.getRefreshableView();
        // Adding the banner header shifts item positions in the list; onItemClick subtracts for
        // it.
        listView.addHeaderView(headView);

        // BOTH enables pull-down and pull-up, which call NewsPullListener's two methods.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The client and Gson are created here, so initViews must run before initData or loadNews.
        httpClient = new OkHttpClient();
        gson = new Gson();
        listView.setOnItemClickListener(this);

        refreshListView.setOnRefreshListener(new NewsPullListener(this));

        return listRootView;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 设置标题的轮播图片
        if (banners.size() > 0) {
            // Banner pages map one-to-one onto the banners list.
            titleView.setText(banners.get(position).title);
        } else {
            titleView.setText("没有数据");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        int index = position;

        // 前两个位置是刷新头和轮播头
        if (index > 1) {
        } else {
            return;
        }
        // Positions 0 and 1 are taken by the two headers. For example, position 5 maps to
        // newsItems index 3.
        int innerPos = index - 2;
        int id = newsItems.get(innerPos).id;

        Intent intent = new Intent(mContext, ActNewsDetail.class);
        intent.putExtra("articalId", id);
        mContext.startActivity(intent);
    }

}
