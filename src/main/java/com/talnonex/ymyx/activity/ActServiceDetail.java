/*
 * Shows one service's detail: its title, its reservation count and an HTML description in a
 * WebView. initViews reads the service id and type from the intent, parses the user info for type
 * 1, loads the stored area and hides the content view. initDate then builds the itemDetail request
 * from serviceId, so initViews must run first. fetchDetail sends the request through OkHttpUtils
 * with ServiceDetailResultListener, and showDetail parses the reply and reveals the content.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ServiceDetailInfo;
import com.talnonex.ymyx.dao.ZipCodeDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.HashMap;

/**
 * 服务详情的界面
 */
public class ActServiceDetail extends BaseActivity {

    private TextView titleView;
    private TextView signUpNumView;
    private Button signUpButton;
    private WebView webView;
    ServiceDetailInfo serviceDetail;
    /**
     * Set only when the launch type is 1; otherwise it stays null.
     */
    LoginUserInfoObject userInfo;
    Gson gson;
    private View contentView;
    int type;
    /**
     * area and zipcode stay null unless all three stored values are present, because this screen
     * has no fallback.
     */
    String area;
    int serviceId;
    String zipcode;
    private final int msgCodeOne = 111;
    private final int msgCodeTwo = 112;
    private final int msgCodeThree = 113;
    Handler handler = new ServiceDetailHandler(ActServiceDetail.this);
    private String userInfoJson;

    /**
     * 从后台拉取服务的具体数据
     * 
     * @param url
     *            对应参数的url
     */
    private void fetchDetail(String url) {
        // Without a network nothing is requested and the content view stays hidden.
        if (CheckNetWork.isOpenNetwork(ActServiceDetail.this)) {
            LoadingDialog.loadDialog(ActServiceDetail.this);
            OkHttpUtils.getCallBack(ActServiceDetail.this, url,
                    new ServiceDetailResultListener(this));
        }
    }

    /**
     * 显示获取的服务详情信息
     * 
     * @param json
     */
    protected void showDetail(String json) {
        // The content view has been hidden since initViews and becomes visible only once a reply
        // arrives here.
        contentView.setVisibility(View.VISIBLE);
        serviceDetail = gson.fromJson(json, ServiceDetailInfo.class);
        // The settings are applied before the description is loaded, so they take effect for it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // A null description leaves the WebView empty, while the title and count are still filled
        // in.
        if (serviceDetail.description != null) {
            // loadDataWithBaseURL takes the text as is, without URL decoding. The charset is
            // given as the encoding.
            webView.loadDataWithBaseURL(null, serviceDetail.description,
                    "text/html", "UTF-8", null);
        }
        titleView.setText(serviceDetail.title);
        // Appending an empty string hands setText text rather than an int, which TextView would
        // take as a string resource id.
        signUpNumView.setText(serviceDetail.totalReservation + "");

    }

    @Override
    public void initDate() {
        super.initDate();
        // Example: serviceId 42 gives the signed prefix followed by id=42, and a missing id extra
        // gives id=-1.
        String url = RequestSigner.getInstance().buildRequestUrl(
                ActServiceDetail.this, "serviceItem/itemDetail?")
                + "id=" + serviceId;
        fetchDetail(url);
    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = View.inflate(this, R.layout.act_service_detail, null);
        tvTitle.setText("服务详情");
        gson = OkHttpUtils.gson;
        // Both id and type default to -1 when the extras are absent.
        serviceId = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            userInfoJson = getIntent().getStringExtra("userInfo");
            userInfo = gson.fromJson(userInfoJson, LoginUserInfoObject.class);
        }
        LogUtils.e("本条服务详情的id===" + serviceId);
        ZipCodeDao zipCodeDao = new ZipCodeDao(getApplicationContext());
        HashMap<String, String> zipCodeInfo = zipCodeDao.getZipCodeInfo();
        if (zipCodeInfo.get("cityname") != null
                && zipCodeInfo.get("distname") != null
                && zipCodeInfo.get("zipcode") != null) {
            zipcode = zipCodeInfo.get("zipcode");
            area = zipCodeInfo.get("cityname") + zipCodeInfo.get("distname");
        }

        titleView = (TextView) contentView.findViewById(R.id.sport_title);
        signUpNumView = (TextView) contentView.findViewById(R.id.tv_sign_up_num);
        signUpButton = (Button) contentView.findViewById(R.id.btn_sign_up);
        webView = (WebView) contentView.findViewById(R.id.wv_web);
        signUpButton.setOnClickListener(new ServiceDetailOrderClickListener(
                this));
        // Hidden until showDetail has data to show.
        contentView.setVisibility(View.GONE);
        flContent.addView(contentView);
    }
}
