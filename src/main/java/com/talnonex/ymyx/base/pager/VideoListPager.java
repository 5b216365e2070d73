/*
 * Shows the videos of one category in a pull-to-refresh grid. initViews sets up the grid, its
 * labels and the user's favorite ids; initData then requests the first page, and
 * GridRefreshListener requests newer or older pages. Each reply goes through VideoListCallback and
 * VideoListHandler into showResult. showResult replaces, prepends to or appends to videoList, the
 * list VideoGridAdapter shows and onItemClick reads. With no network, or when a request fails, the
 * first page cached for the category is shown instead.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActVideoDetail;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * 视频列表模板：GirdView展示
 */

public class VideoListPager extends BasePager implements OnItemClickListener {

    PullToRefreshGridView refreshGrid;
    private View rootView;
    private GridView gridView;
    private VideoGridAdapter gridAdapter;
    /**
     * Index 0 supplies the max cursor and the last index the since cursor for GridRefreshListener.
     * VideoGridAdapter holds this same list, so grid positions match onItemClick.
     */
    ArrayList<VideoListBean> videoList;
    /**
     * Used, URL-encoded, in every request URL and in the cache key.
     */
    String category;
    /**
     * Ids loaded from ApproInfoDao for the last login's account; VideoGridAdapter marks the like
     * view as selected for these ids.
     */
    ArrayList<Integer> favoriteIds;
    private ApproInfoDao favoriteDao;
    /**
     * Message codes 17 to 19, the values VideoListCallback sends and VideoListHandler checks as
     * literals.
     */
    private final int MSG_SUCCESS = 17;
    private final int MSG_ERROR = 18;
    private final int MSG_FAILURE = 19;

    /**
     * Created along with the pager, so it is bound to the looper of the constructing thread;
     * network callbacks reach the pager's state through it.
     */
    Handler handler = new VideoListHandler(this);

    public VideoListPager(Activity activity, String category) {
        super(activity);
        this.category = category;
    }

    /**
     * pageIndex is passed through as arg1 of the result message and becomes showResult's type: 0
     * for a full load, 1 for pull-down, 2 for pull-up. Offline, the cached first page is shown as
     * a full replacement, whatever pageIndex was.
     */
    final void loadVideos(String url, int pageIndex) {
        if (CheckNetWork.isOpenNetwork(mContext)) {
            LoadingDialog.loadDialog(mContext);
            OkHttpUtils.getCallBack(mContext, url, new VideoListCallback(this, pageIndex));
        } else {
            ToastUtils.show(mContext, "请检查网络连接状态");
            String result = CacheUtils.getCache("http://api.example:8080/ymys-server/eduVedio/list?&category=" + URLEncoder.encode(category), mContext);
            if (!TextUtils.isEmpty(result)) {
                showResult(result, OkHttpUtils.gson, 0);
            }
        }
    }


    /**
     * 展示视频列表数据
     *
     * @param content 视频列表字符串
     * @param gson    json解释器
     * @param type    显示类型：0-覆盖    1-下拉刷新    2-加载更多页
     */
    protected void showResult(String content, Gson gson, int type) {
        // A new adapter is made for a full load, or when none exists yet; refresh and load-more
        // keep the current one.
        if (type == 0 || gridAdapter == null) {
            gridAdapter = new VideoGridAdapter(this);
        }
        switch (type) {
            // On a full load the parsed list replaces videoList and a new adapter is attached to
            // the grid.
            case 0:
                Type listType = new VideoListTypeToken(this).getType();
                videoList = gson.fromJson(content, listType);
                gridAdapter.setVideos(videoList);
                gridView.setAdapter(gridAdapter);
                break;
            case 1:
                Type refType = new VideoRefreshTypeToken(this).getType();
                ArrayList<VideoListBean> lists = gson.fromJson(content, refType);
                if (lists != null) {
                    // For example, loaded ids [30,29,28] and a reply of [32,31] give
                    // [32,31,30,29,28]. A null parse, such as from an empty body, leaves the list
                    // unchanged.
                    if (videoList == null) {
                        videoList = new ArrayList<VideoListBean>();
                        videoList.addAll(lists);
                    } else {
                        videoList.addAll(0, lists);
                    }
                }
                gridAdapter.setVideos(videoList);
                break;
            case 2:
                Type moreTyp = new VideoMoreTypeToken(this).getType();
                ArrayList<VideoListBean> lis = gson.fromJson(content, moreTyp);
                // Items are appended after the last one; for example, [30,29,28] plus [27,26] ends
                // with 26, the next since cursor.
                if (lis != null) {
                    videoList.addAll(lis);
                }
                gridAdapter.setVideos(videoList);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        StringBuilder sb = new StringBuilder();
        sb.append(RequestSigner.getInstance().buildRequestUrl(mContext, "eduVedio/list?"));
        // offset=0 with a batch of 20 asks for the first page; pageIndex 0 makes the reply replace
        // the list and be cached.
        sb.append("offset=0&batchsize=20");
        sb.append("&category=").append(URLEncoder.encode(category));
        LogUtils.d("当前视频栏目的类别名称是==" + category);
        loadVideos(sb.toString(), 0);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public View initViews() {
        rootView = View.inflate(mContext, R.layout.pager_video_gridview,
                null);
        refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_grid);
        favoriteDao = new ApproInfoDao(mContext);
        UserDao userDao = new UserDao(mContext);
        // The account of the last login state keys the favorites lookup. favoriteIds is read once
        // here, and nothing else in this pager reloads it.
        Map<?, ?> lastLogin = userDao.getLoginState();
        String userAccount = (String) lastLogin.get("account");
        favoriteIds = favoriteDao.getApproIds(userAccount, 1);
        gridView = refreshGrid.getRefreshableView();
        // The first proxy covers the pull-down header and the second the pull-up footer, each with
        // its own labels.
        ILoadingLayout startLayout = refreshGrid.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新...");
        startLayout.setRefreshingLabel("正在刷新...");
        startLayout.setReleaseLabel("松开刷新...");
        ILoadingLayout endLayout = refreshGrid.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("上拉加载...");
        endLayout.setRefreshingLabel("正在加载...");
        endLayout.setReleaseLabel("松开加载...");
        // Both directions are enabled so GridRefreshListener receives pull-down and pull-up
        // events.
        refreshGrid.setMode(Mode.BOTH);
        refreshGrid.setOnRefreshListener(new GridRefreshListener(this));
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(mContext, ActVideoDetail.class);
        // position indexes videoList directly, which is valid because the adapter shows this same
        // list in the same order.
        intent.putExtra("videoId", videoList.get(position).id);
        intent.putExtra("authorId", videoList.get(position).author.id);
        mContext.startActivity(intent);
    }

}
