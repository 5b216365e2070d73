/*
 * Shows a news tab strip over a ViewPager and loads its contents in two chained requests. lazyLoad
 * fetches the article types, TabCallback passes them to parseTabJson, which requests the banners,
 * and BannerCallback posts what 0 to the handler, which builds the pages. Each callback falls back
 * to JSON cached under typeUrl or bannerUrl when its request fails. A popup list of the same tabs,
 * opened from the switch button, jumps to a page.
 */
package com.talnonex.ymyx.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseFragment;
import com.talnonex.ymyx.base.pager.NewsPager;
import com.talnonex.ymyx.bean.NewsBannerDomain;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 资讯主页,内含ViewPager
 */
public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * The page last placed by NewsPagerAdapter.instantiateItem, which is not necessarily the
     * visible one.
     */
    NewsPager pager;
    ViewPager mNewsVP;
    PagerSlidingTabStrip newsTabStrip;
    /**
     * Set true only by a successful banner response; until then lazyLoad may request again.
     */
    boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * Tab titles from the types response; null until parseTabJson runs, and their order sets the
     * page indices.
     */
    ArrayList<String> tabArr;
    private static String FRAGMENT_INDEX = "NewsFragment";
    private View mRoot;
    ArrayList<NewsBannerDomain> bannerList;
    private ImageView btnSwitch;
    ArrayList<NewsPager> newsLists;
    NewsPagerAdapter adapter;
    DisplayMetrics dm;
    /**
     * Indices of pages whose initData has already run, so each page loads once.
     */
    ArrayList<Integer> isLoadingPager = new ArrayList<>();
    Gson gson;
    /**
     * typeUrl and bannerUrl are cache keys for CacheUtils, separate from the signed URLs that are
     * actually requested.
     */
    String typeUrl;
    String bannerUrl;
    /**
     * Built with the fragment, so OkHttp callbacks can post UI work to the creating thread's
     * Looper.
     */
    Handler handler = new MessageHandler(this);
    private PopupWindow pw;
    private OkHttpClient client;

    /**
     * Shows the loading dialog and starts the tab request; TabCallback then parses the result or
     * falls back to the cache.
     */
    private void enqueue(String url) {
        LoadingDialog.loadDialog(mActivity);
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new TabCallback(this));
    }

    /**
     * Stores the index in the arguments under the FRAGMENT_INDEX key.
     */
    public static NewsFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.setArguments(args);
        return newsFragment;
    }

    // 显示PopupWindow
    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.channel_pop_window, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv_channel);
        lv.setAdapter(new ChannelAdapter(this));
        ImageButton ib = (ImageButton) contentView.findViewById(R.id.ib_close);
        ib.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int height = newsTabStrip.getHeight();
        int width = systemService.getDefaultDisplay().getWidth();
        // The popup fills the screen below the title bar, less 75dp: a 1920 display, a title
        // bottom of 200 and 75dp at density 2 give 1920 - 200 - 150 = 1570.
        int height1 = systemService.getDefaultDisplay().getHeight() - mTabTitle.getBottom() - CommonUtils.dip2px(mActivity, 75);
        pw = new PopupWindow(contentView, width, height1, true);
        LogUtils.i("屏幕高度=" + height1 + "顶部标题栏的最大Y轴坐标" + mTabTitle.getBottom());
        pw.update();
        pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        pw.setBackgroundDrawable(colorDrawable);
        // For a strip height of 100, a strip bottom of 300 and a switch bottom of 280, the offset
        // is 100 - 20 = 80, lifting the popup 80px; the x offset of -width shifts it left by the
        // full screen width.
        int offset = height - (newsTabStrip.getBottom() - btnSwitch.getBottom());
        LogUtils.i("顶部标题栏的底部高度是:" + offset);
        pw.showAsDropDown(v, -width, -offset);
    }


    /**
     * Asynchronous; BannerCallback handles the result on an OkHttp thread.
     */
    protected void getBanner(String url) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new BannerCallback(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        CrashReport.setUserSceneTag(mActivity, 12116);
        btnBack.setVisibility(View.INVISIBLE);// 隐藏此控件
        gson = new Gson();
        // mRoot is built once and kept across view recreation, and the first lazyLoad attempt
        // happens here.
        if (mRoot == null) {
            dm = getResources().getDisplayMetrics();
            isPrepared = true;
            mRoot = View.inflate(getActivity(), R.layout.fm_news, null);
            newsTabStrip = (PagerSlidingTabStrip) mRoot.findViewById(R.id.news_indictor);
            mNewsVP = (ViewPager) mRoot.findViewById(R.id.vp_my_news);
            btnSwitch = (ImageView) mRoot.findViewById(R.id.switch_page);
            btnSwitch.setOnClickListener(this);
            lazyLoad();
        }
        // A View can have only one parent, so a reused mRoot is detached first, otherwise adding
        // it to flContent throws.
        ViewGroup parent = (ViewGroup) mRoot.getParent();
        if (parent != null) {
            parent.removeView(mRoot);
        }
        flContent.addView(mRoot);
    }

    @Override
    public void lazyLoad() {
        // Proceeds only once the views exist and the fragment is visible, and only while the
        // banners have not yet loaded.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        typeUrl = "http://server.example:8080/ymys-server/article/allTypes?";
        bannerUrl = "http://server.example:8080/ymys-server/scrollArticle/list?";
        // The signed URL from RequestSigner is what gets requested; typeUrl above only keys the
        // cache.
        String url = RequestSigner.getInstance().buildRequestUrl(mActivity, "article/allTypes?");
        // A new client is made on each load attempt, and getBanner later reuses it.
        client = new OkHttpClient();
        if (CheckNetWork.isOpenNetwork(mActivity)) {
            enqueue(url);
        } else {
            ToastUtils.show(mActivity, "请检查网络状态");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_page:
                // Until the tabs have loaded there is nothing to show.
                if (tabArr == null) {
                    return;
                }
                if (tabArr.size() > 0) {
                    showPopupWindow(v);
                }

                break;
            case R.id.ib_close:
                if (pw != null) {
                    pw.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // initData runs only the first time a page is selected; page 0 is marked in advance by the
        // handler.
        if (!isLoadingPager.contains(position)) {
            isLoadingPager.add(position);
            mNewsVP.setCurrentItem(position);
            newsLists.get(position).initData();
        }
    }

    /**
     * Called from TabCallback on an OkHttp thread with live or cached JSON; it sets tabArr before
     * requesting banners, so the pages are built against these tabs.
     */
    protected void parseTabJson(String json) {
        tabArr = gson.fromJson(json, new TabListToken(this).getType());
        String url = RequestSigner.getInstance().buildRequestUrl(mActivity, "scrollArticle/list?");
        LogUtils.e("当前url的结果是==" + url);
        bannerUrl = "http://server.example:8080/ymys-server/scrollArticle/list?";
        getBanner(url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position matches the page index because ChannelAdapter lists tabArr in order.
        mNewsVP.setCurrentItem(position);
        pw.dismiss();
    }
}
