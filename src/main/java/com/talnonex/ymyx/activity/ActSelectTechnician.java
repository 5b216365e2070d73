/*
 * Lets the user pick a technician from a grid filtered by the stored area, rating and gender, then
 * hands the pick on according to the launch type. initViews reads the intent extras and binds the
 * views, and it must run before initDate, which uses those views. initDate resolves the zipcode
 * and area, builds the spinners and sends the first list request. fetchList sends each request
 * through OkHttpUtils with a result listener, and showTechnicians parses the JSON reply into
 * technicians and rebuilds the grid adapter. The spinner, grid and area listeners are given the
 * activity itself, and the OK button reads technicians at selectedIndex.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.TechnicianInfo;
import com.talnonex.ymyx.dao.ZipCodeDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.SelectAreaDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择技师的界面
 * 
 *
 */
public class ActSelectTechnician extends BaseActivity implements View.OnClickListener {

    // 筛选条件
    String gender;
    /**
     * Minimum rating sent as the rating query parameter. It is set to 0 when the spinners are
     * built, matching the no-limit first item. Being a float, it is written with a decimal point,
     * so 3 becomes rating=3.0.
     */
    float ratingFilter;
    TextView tvEngineerNum;
    TextView areaText;
    /**
     * The last list parsed from the server; it is null or empty when nothing came back. The OK
     * button indexes it with selectedIndex, so the two must change together.
     */
    ArrayList<TechnicianInfo> technicians;
    // 1、表示是从下单页面进来时的 2、表示是列表进来时的 3、表示从预约的修改技师的进来的
    int type;
    GridView technicianGrid;
    Gson gson;
    private Spinner ratingSpinner;
    private Spinner genderSpinner;
    ArrayList<String> ratingItems;
    ArrayList<String> genderItems;
    private Button okButton;
    TextView hintView;
    /**
     * Filled in initDate from the stored zip code or a fallback. It is sent with every list
     * request and passed on with the chosen technician.
     */
    String zipcode;
    private int serviceId;
    private String serviceTitle;
    private String categoryName;
    /**
     * -1 means no technician is chosen. The OK button will not continue while it is -1, and
     * showTechnicians resets it for every new list.
     */
    int selectedIndex = -1;
    private int screenWidth;
    /**
     * Service category from the intent. 0, the default when the extra is missing, leaves the
     * sercatid parameter out of every request.
     */
    int serCateId;
    /**
     * City name plus district name, shown in areaText and passed on with the chosen technician.
     */
    String area = "";

    private final int msgCodeOne = 111;
    private final int msgCodeTwo = 112;
    private final int msgCodeThree = 113;
    Handler handler = new TechnicianListHandler(ActSelectTechnician.this);
    TechnicianListAdapter technicianAdapter;

    /**
     * 初始化筛选下拉框
     */
    private void initSpinners() {

        // 评分item
        ratingItems = new ArrayList<String>();
        // 性别item
        genderItems = new ArrayList<String>();
        // Position 0 in both lists is the no-limit entry, and both spinners start there.
        ratingItems.add("评分不限");
        ratingItems.add("一星");
        ratingItems.add("二星");
        ratingItems.add("三星");
        ratingItems.add("四星");
        ratingItems.add("五星");

        genderItems.add("性别不限");
        genderItems.add("男");
        genderItems.add("女");

        TechnicianFirstSpinnerAdapter ratingAdapter = new TechnicianFirstSpinnerAdapter(
                ActSelectTechnician.this, ActSelectTechnician.this,
                R.layout.spinner_checked_text, ratingItems);
        TechnicianSecondSpinnerAdapter genderAdapter = new TechnicianSecondSpinnerAdapter(
                ActSelectTechnician.this, ActSelectTechnician.this,
                R.layout.spinner_checked_text, genderItems);

        // 设置性别三个选项的Adapter
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setSelection(0, true);
        ratingSpinner.setAdapter(ratingAdapter);
        ratingSpinner.setSelection(0, true);
        // Matches the rating spinner's start position, the no-limit entry.
        ratingFilter = 0;

        genderSpinner
                .setOnItemSelectedListener(new TechnicianSpinnerSelectListener(
                        this));
        ratingSpinner
                .setOnItemSelectedListener(new TechnicianRatingSelectListener(
                        this));
    }

    /**
     * 请求技师列表的url
     */
    final void requestTechnicians() {
        String url = "";
        // Both branches send zipcode and rating, and a non-zero serCateId adds sercatid. Example:
        // zipcode 518051, serCateId 5, ratingFilter 0 and an empty gender give the signed prefix
        // followed by zipcode=518051&sercatid=5&rating=0.0.
        if (serCateId != 0) {
            url = RequestSigner.getInstance().buildRequestUrl(
                    ActSelectTechnician.this, "technician/list?")
                    + "zipcode="
                    + zipcode
                    + "&sercatid="
                    + serCateId
                    + "&rating="
                    + ratingFilter;
            // An empty gender, as initDate sets it, means no gender filter, so the parameter is
            // left out.
            if (!TextUtils.isEmpty(gender)) {
                url += ("&gender=" + gender);
            }

        } else {
            url = RequestSigner.getInstance().buildRequestUrl(
                    ActSelectTechnician.this, "technician/list?")
                    + "zipcode="
                    + zipcode + "&rating=" + ratingFilter;
            if (!TextUtils.isEmpty(gender)) {
                url += ("&gender=" + gender);
            }
        }
        fetchList(url);
    }

    /**
     * 通过url获取技师列表数据
     * 
     * @param url
     */
    final void fetchList(String url) {
        // Without a network nothing is sent and no loading dialog appears, so the grid keeps
        // showing whatever it had before.
        if (CheckNetWork.isOpenNetwork(ActSelectTechnician.this)) {
            LoadingDialog.loadDialog(ActSelectTechnician.this);
            // The reply comes back through TechnicianListResultListener, which is handed this
            // activity.
            OkHttpUtils.getCallBack(ActSelectTechnician.this, url,
                    new TechnicianListResultListener(this));
        }
    }

    /**
     * 显示技师列表
     * 
     * @param json
     */
    protected void showTechnicians(String json) {
        // Parsed with the shared Gson from OkHttpUtils, using the list type supplied by
        // TechnicianListTypeToken.
        technicians = gson.fromJson(json,
                new TechnicianListTypeToken(ActSelectTechnician.this)
                        .getType());
        LogUtils.w("选择技师的集合长度=" + (technicians == null ? 0 : technicians.size()));
        // A new adapter is built for every reply, and it receives the list only when the list is
        // non-empty.
        technicianAdapter = new TechnicianListAdapter(ActSelectTechnician.this);
        // Reset so the OK button cannot read a position from the previous list, which may now be
        // out of range or point to a different technician.
        selectedIndex = -1;
        if (technicians != null && technicians.size() > 0) {
            hintView.setVisibility(View.GONE);
            tvEngineerNum.setText(String.valueOf(technicians.size()));
            technicianAdapter.setTechnicians(technicians);

        } else {
            hintView.setVisibility(View.VISIBLE);
            tvEngineerNum.setText(String.valueOf(0));
        }
        technicianGrid.setAdapter(technicianAdapter);
    }

    @Override
    public void initDate() {
        super.initDate();
        String url = "";
        gson = OkHttpUtils.gson;

        gender = "";
        ZipCodeDao zipCodeDao = new ZipCodeDao(getApplicationContext());
        HashMap<String, String> zipCodeInfo = zipCodeDao.getZipCodeInfo();
        // If any one of city name, district name or zip code is missing, all three fall back
        // together to a fixed area and zipcode. This way area and zipcode never come from
        // different sources.
        if (zipCodeInfo.get("cityname") == null
                || zipCodeInfo.get("distname") == null
                || zipCodeInfo.get("zipcode") == null) {
            area = "深圳" + "南山";
            zipcode = "518051";

        } else {
            area = zipCodeInfo.get("cityname") + zipCodeInfo.get("distname");
            zipcode = zipCodeInfo.get("zipcode");
        }
        // initSpinners, areaText and okButton all need the views bound in initViews, which is why
        // initViews has to run before this method.
        initSpinners();
        areaText.setText(area);
        // Type 2 only browses the full list, so the OK button is hidden. Any other type keeps it
        // visible for confirming a choice.
        if (type == 2) {
            okButton.setVisibility(View.GONE);
            tvTitle.setText("全部美容师");
        } else {
            tvTitle.setText("选择美容师");
            okButton.setVisibility(View.VISIBLE);
        }
        // This first request carries only zipcode and, when set, sercatid. Unlike
        // requestTechnicians, it sends no rating or gender.
        if (serCateId != 0) {
            url = RequestSigner.getInstance().buildRequestUrl(ActSelectTechnician.this, "technician/list?")
                    + "zipcode=" + zipcode + "&sercatid=" + serCateId;

        } else {
            url = RequestSigner.getInstance().buildRequestUrl(ActSelectTechnician.this, "technician/list?")
                    + "zipcode=" + zipcode;
        }
        LogUtils.i("技师界面type=" + type + "的=" + url);
        fetchList(url);
        technicianGrid.setOnItemClickListener(new TechnicianItemClickListener(
                this));
    }

    @Override
    public void initViews() {
        super.initViews();
        View contentView = View.inflate(this, R.layout.act_select_engineer,
                null);
        // type decides how the OK button behaves. id, serviceTitle and categoryName are only
        // forwarded to the order screen, and serCateId filters the requests.
        type = getIntent().getIntExtra("type", 0);
        areaText = (TextView) contentView.findViewById(R.id.tv_sel_area);
        serviceId = getIntent().getIntExtra("id", 0);
        serviceTitle = getIntent().getStringExtra("serviceTitle");
        categoryName = getIntent().getStringExtra("categoryName");
        serCateId = getIntent().getIntExtra("serCateId", 0);

        hintView = (TextView) contentView.findViewById(R.id.tech_hint);
        ratingSpinner = (Spinner) contentView.findViewById(R.id.order_num);
        genderSpinner = (Spinner) contentView.findViewById(R.id.gender);
        technicianGrid = (GridView) contentView.findViewById(R.id.gv_view);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        tvEngineerNum = (TextView) contentView
                .findViewById(R.id.tv_engineer_num);
        // Kept for sizing the area dialog.
        screenWidth = CommonUtils.getScreenW(this);
        okButton.setOnClickListener(this);
        areaText.setOnClickListener(this);

        flContent.addView(contentView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sel_area:
                // 选择区域
                SelectAreaDialog dialog = new SelectAreaDialog(this);
                dialog.setWidth(screenWidth);
                dialog.setUpdateInfo("area");
                dialog.setType(1);
                dialog.show();
                dialog.setCallBackData(new TechnicianAreaCallBack(this));
                break;
            case R.id.btn_ok:

                // A technician must be selected first. Otherwise a toast asks for one and the
                // screen stays open.
                if (selectedIndex != -1) {
                    // Type 1 continues the order flow: the service data from the intent, the
                    // chosen technician's fields, zipcode and area all go to ActPostOrder.
                    if (type == 1) {
                        // 从下单进入，跳转到下单页面
                        Intent stepTwoIntent = new Intent(
                                ActSelectTechnician.this, ActPostOrder.class);
                        stepTwoIntent.putExtra("id", serviceId);
                        stepTwoIntent.putExtra("serviceTitle", serviceTitle);
                        // Extra keys are case-sensitive: this key begins with a capital T, while
                        // the other technician keys begin with a lowercase t.
                        stepTwoIntent.putExtra("Technician.id",
                                technicians.get(selectedIndex).id);
                        stepTwoIntent.putExtra("technician.icon",
                                technicians.get(selectedIndex).portrait);
                        stepTwoIntent.putExtra("technician.rating",
                                technicians.get(selectedIndex).rating);
                        stepTwoIntent.putExtra("technician.name",
                                technicians.get(selectedIndex).nickname);
                        stepTwoIntent.putExtra("technician.storeAddress",
                                technicians.get(selectedIndex).storeAddress);
                        stepTwoIntent.putExtra("categoryName", categoryName);
                        stepTwoIntent.putExtra("serCateId", serCateId);
                        stepTwoIntent.putExtra("zipcode", zipcode);
                        stepTwoIntent.putExtra("area", area);
                        startActivity(stepTwoIntent);
                    } else if (type == 3) {
                        // 修改技师，返回所选技师
                        Intent stepTwoIntent = new Intent();
                        stepTwoIntent.putExtra("Technician.id",
                                technicians.get(selectedIndex).id);
                        stepTwoIntent.putExtra("technician.icon",
                                technicians.get(selectedIndex).portrait);
                        stepTwoIntent.putExtra("technician.rating",
                                technicians.get(selectedIndex).rating);
                        stepTwoIntent.putExtra("technician.name",
                                technicians.get(selectedIndex).nickname);
                        stepTwoIntent.putExtra("technician.storeAddress",
                                technicians.get(selectedIndex).storeAddress);
                        stepTwoIntent.putExtra("zipcode", zipcode);
                        stepTwoIntent.putExtra("area", area);
                        setResult(RESULT_OK, stepTwoIntent);
                    }
                    // This runs for any type once a technician is selected, so with a type other
                    // than 1 or 3 the screen just closes without passing anything on.
                    finish();
                } else {
                    ToastUtils.show(this, "请先选择您喜欢的美容师");
                }
                break;

            default:
                break;
        }
    }
}
