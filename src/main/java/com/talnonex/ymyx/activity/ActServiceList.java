/*
 * Lists the services of one category. initViews reads cateId, type and, for type 1, techInfo from
 * the intent and binds the views. initDate then requests serviceItem/listByCategory for cateId and
 * attaches scroll and item-click listeners that receive the activity. The reply goes through
 * ServiceListResultListener to showServices, which parses it into services and then either sets a
 * ServiceListAdapter or shows the empty layout.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.TopServiceBean;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

/**
 * 服务列表的界面
 */
public class ActServiceList extends BaseActivity {

    /**
     * Null until a reply is parsed. The adapter is created only after this has been filled with at
     * least one entry.
     */
    ArrayList<TopServiceBean> services;
    private ListView listView;
    TextView hintView;
    LinearLayout emptyLayout;
    private String cateId;
    // 为1时附带技师信息
    int type;
    /**
     * Read only when type is 1; otherwise it stays null.
     */
    String techInfo;

    private final int msgCodeOne = 111;
    private final int msgCodeTwo = 112;
    private final int msgCodeThree = 113;
    Handler handler = new ServiceListHandler(ActServiceList.this);
    Gson gson;

    /**
     * 拉取服务的列表数据
     * 
     * @param url
     *            拉取的url
     */
    private void fetchServices(String url) {
        // Without a network nothing is sent and no loading dialog appears.
        if (CheckNetWork.isOpenNetwork(ActServiceList.this)) {
            LoadingDialog.loadDialog(ActServiceList.this);
            OkHttpUtils.getCallBack(ActServiceList.this, url,
                    new ServiceListResultListener(this));
        }
    }

    /**
     * 把拉取的服务信息显示到界面上
     * 
     * @param json
     */
    protected void showServices(String json) {
        services = gson.fromJson(json, new ServiceListTypeToken(
                ActServiceList.this).getType());
        LogUtils.d("=========服务列表集合=======" + (services == null ? 0 : services.size()));
        // Missing or empty data hides the list and shows the empty layout with a hint. A non-empty
        // reply only sets the adapter and leaves the layout's visibilities as they are.
        if (services != null && services.size() > 0) {
            listView.setAdapter(new ServiceListAdapter(ActServiceList.this));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            hintView.setText("没有发现相关服务");
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDate() {
        super.initDate();
        // cateId is a String extra, so if it is absent, concatenation writes categoryId=null into
        // the query.
        String url = RequestSigner.getInstance().buildRequestUrl(
                ActServiceList.this, "serviceItem/listByCategory?")
                + "categoryId=" + cateId;
        fetchServices(url);
        LogUtils.d("服务列表url==" + url);
        listView.setOnScrollListener(new ServiceListScrollListener(this));
        listView.setOnItemClickListener(new ServiceListItemClickListener(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        View contentView = View.inflate(this, R.layout.act_fav_list, null);
        tvTitle.setText("服务列表");
        // Read as a String, so the caller must pass the category id as text.
        cateId = getIntent().getStringExtra("cateId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            techInfo = getIntent().getStringExtra("techInfo");
        }
        LogUtils.d("服务类别id 集合是==" + cateId);
        listView = (ListView) contentView.findViewById(R.id.lv_msg);
        hintView = (TextView) contentView.findViewById(R.id.tv_hint_stips);
        emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_fav_video);
        gson = OkHttpUtils.gson;

        flContent.addView(contentView);
    }
}
