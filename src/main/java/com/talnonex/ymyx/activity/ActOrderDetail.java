/*
 * Shows one service order to either a customer (role 0) or a technician (role 1) and lets them act
 * on it according to its status. initViews reads the role, list type, list position and order id
 * from the launching Intent and inflates a hidden layout. initDate then sets the role-specific
 * labels and requests the order, whose JSON ends in showOrderDetail through
 * OrderDetailResultListener. showOrderDetail parses it into orderDetail, the shared state every
 * click handler reads, and fills prices, tags, comments, progress and the two buttons. A
 * successful handlePayResult, or a RESULT_OK from the assess screen, calls initDate again to
 * reload the order.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.DiscountsAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.OrderDetailInfo;
import com.talnonex.ymyx.bean.OrderListInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CancelOrderDialog;
import com.talnonex.ymyx.view.CustomDeleteDialog;
import com.talnonex.ymyx.view.CustomGridView;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.view.NewsCommentListView;
import com.talnonex.ymyx.widget.CallPhoneDialog;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.CustomDialog;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

/**
 * Registers itself as the click listener for the two bottom buttons, the complaint entry and the
 * help-cut-price text, and routes them in onClick by view id.
 */
public class ActOrderDetail extends BaseActivity implements View.OnClickListener {

    /**
     * btnAction is the main status-driven button and btnCancelOrder the secondary one.
     * bindActionButtons picks both labels from role and orderDetail.status, and onClick must
     * dispatch on the same values.
     */
    private Button btnAction, btnCancelOrder;
    private TextView tvServiceTitle, tvPrice, tvAllPrice, tvPage3,
            tvAssessName, tvOrderSuccess, tvPaySuccess, tvFinishService,
            tvFinishAssess, tvCommName, tvTechnicianName, tvOrderDay, tvDay,
            tvAddress, tvTeachName, tvPhone, tvHelpCutPrice, tvCommScore,
            tvCommContent, tvOrderNum, tvPage0;
    private NewsCommentListView lvService;
    private ImageView ivOrderHead, ivProgress, ivUserFlag;
    private LinearLayout llProgress, llCateService, llNoComment,
            llComment;
    private RatingBar rbTotalComment, rbScore;
    TextView tvReply;
    private CustomGridView gvPic;
    LinearLayout llReply;
    private CancelOrderDialog cancelOrderDialog;
    private View contentView;
    /**
     * screenWidth sizes every dialog. orderType is the "type" extra and position the "position"
     * extra, both -1 when absent; position is passed back in the list-update broadcast and to
     * delete dialogs.
     */
    private int screenWidth, orderType, position;
    /**
     * orderId comes from the "orderId" extra and defaults to 0. role comes from "flag" and
     * defaults to -1; with -1 neither role branch of bindActionButtons runs, and initDate takes
     * the customer labels.
     */
    int orderId, role;

    /**
     * Stays null until the first successful load. Only the complaint click checks for null; the
     * other clickable views sit inside contentView, which stays GONE until showOrderDetail has set
     * this field.
     */
    OrderDetailInfo orderDetail;
    Gson gson;
    private final int stateCodeA = 111;
    private final int stateCodeB = 112;
    private final int stateCodeC = 113;

    /**
     * Opens a screen-wide CustomDialog of type 0. onClick uses it for the help-cut-price text when
     * orderType is 0.
     */
    protected void showCustomDialog() {
        CustomDialog customDialog = new CustomDialog(ActOrderDetail.this);
        customDialog.setWidth(screenWidth);
        customDialog.setType(0);
        customDialog.show();
    }

    /**
     * 删除订单对话框
     */
    protected void showDeleteDialog(int orderId, int position, int type,
                                    String warn) {

        // Builds a confirmation dialog whose type selects the action: onClick passes 3 when a
        // customer cancels a refund and 2 when a technician confirms one. OrderDeleteCallback
        // receives the outcome.
        CustomDeleteDialog customDeleteDialog = new CustomDeleteDialog(
                ActOrderDetail.this);

        customDeleteDialog.setWidth(screenWidth);
        customDeleteDialog.setType(type);
        customDeleteDialog.setId(orderId);
        customDeleteDialog.setPosition(position);
        customDeleteDialog.show();
        customDeleteDialog.getTvHint().setText(warn);
        customDeleteDialog.setCallBack(new OrderDeleteCallback(this));
    }

    /**
     * 取消订单对话框
     */
    protected void showCancelDialog(int orderId, String warn, String reason,
                                    int stateId) {
        // stateId selects what the dialog submits. onClick passes 0 to cancel an appointment, 1 to
        // confirm the service was done, 2 to refuse an order and 3 to request a refund.
        cancelOrderDialog = new CancelOrderDialog(ActOrderDetail.this);

        // Each call hands the dialog a new, empty EditText as its view.
        EditText mView = new EditText(ActOrderDetail.this);
        mView.setText("");
        cancelOrderDialog.setView(mView);
        cancelOrderDialog.setWidth(screenWidth);
        cancelOrderDialog.setType(stateId);

        cancelOrderDialog.show();
        // Warning and hint text are set only after show(). The confirm-service call passes an
        // empty reason, so its input shows no hint.
        cancelOrderDialog.getTvWarn().setText(warn);
        cancelOrderDialog.getEtReason().setHint(reason);
        cancelOrderDialog.setOrderNum(orderId);
        cancelOrderDialog.setmCallBack(new OrderCancelCallback(this));
    }

    @Override
    public void initViews() {
        // Runs the base setup first, because tvTitle, tvAddFocus and flContent used below are
        // inherited from BaseActivity.
        super.initViews();
        contentView = View.inflate(ActOrderDetail.this,
                R.layout.act_order_detail, null);
        // role 0 is the customer and 1 the technician; it decides the title here and every label
        // and action later.
        role = getIntent().getIntExtra("flag", -1);
        orderType = getIntent().getIntExtra("type", -1);
        position = getIntent().getIntExtra("position", -1);
        orderId = getIntent().getIntExtra("orderId", 0);
        gson = new Gson();
        if (role == 0) {
            tvTitle.setText("预约详情");
        } else {
            tvTitle.setText("订单详情");
        }

        bindViews(contentView);
        // Only orderType 7, 8 or 9 shows the complaint entry; for example, 10 or -1 leaves it in
        // its default state.
        if (orderType >= 7 && orderType < 10) {
            tvAddFocus.setVisibility(View.VISIBLE);
            tvAddFocus.setText("申诉");
        }
        btnAction.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);
        tvAddFocus.setOnClickListener(this);
        screenWidth = CommonUtils.getScreenW(ActOrderDetail.this);
        // Hidden until showOrderDetail shows it, so no button inside can be tapped before
        // orderDetail exists.
        contentView.setVisibility(View.GONE);
        flContent.addView(contentView);
    }

    /**
     * Looks up every widget inside the inflated layout. It must run before any listener is
     * attached or any field is filled.
     */
    private void bindViews(View view) {
        tvServiceTitle = (TextView) view.findViewById(R.id.tv_service_title);
        tvAllPrice = (TextView) view.findViewById(R.id.all_price);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        lvService = (NewsCommentListView) view.findViewById(R.id.lv_service);
        gvPic = (CustomGridView) view.findViewById(R.id.gv_pic);
        ivUserFlag = (ImageView) view.findViewById(R.id.order_user_flag);
        ivProgress = (ImageView) view.findViewById(R.id.iv_progress);
        ivOrderHead = (ImageView) view.findViewById(R.id.iv_order_head);
        btnAction = (Button) view.findViewById(R.id.btn_Click);
        btnCancelOrder = (Button) view.findViewById(R.id.btn_cancel_order);
        rbTotalComment = (RatingBar) view.findViewById(R.id.rb_total_comm);
        rbScore = (RatingBar) view.findViewById(R.id.rb_score);

        llReply = (LinearLayout) view.findViewById(R.id.ll_reply);
        llProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        llCateService = (LinearLayout) view.findViewById(R.id.cate_service);
        llNoComment = (LinearLayout) view.findViewById(R.id.ll_no_comm);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comm);

        tvCommName = (TextView) view.findViewById(R.id.comm_name);
        tvReply = (TextView) view.findViewById(R.id.tv_reply);
        tvTechnicianName = (TextView) view.findViewById(R.id.teachni_name);
        tvPage0 = (TextView) view.findViewById(R.id.tv_page_0);
        tvPage3 = (TextView) view.findViewById(R.id.tv_page_3);
        tvAssessName = (TextView) view.findViewById(R.id.tv_assess_name);
        tvOrderDay = (TextView) view.findViewById(R.id.tv_order_day);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvTeachName = (TextView) view.findViewById(R.id.tv_teach_name);
        tvOrderNum = (TextView) view.findViewById(R.id.order_num);
        tvHelpCutPrice = (TextView) view.findViewById(R.id.help_cut_price);
        tvCommScore = (TextView) view.findViewById(R.id.tv_comm_score);
        tvCommContent = (TextView) view.findViewById(R.id.comm_content);
        tvOrderSuccess = (TextView) view.findViewById(R.id.order_success);
        tvPaySuccess = (TextView) view.findViewById(R.id.pay_success);
        tvFinishService = (TextView) view.findViewById(R.id.finish_service);
        tvFinishAssess = (TextView) view.findViewById(R.id.finish_assess);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled, which is the one the assess screen is started with in
        // onClick. A RESULT_OK reloads the order; other codes or cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    initDate();
                    break;
            }
        }
    }

    /**
     * Adds one square tag per item to llCateService, using the name and background of the item's
     * category. The tags of an earlier load are removed first, since the order reloads after
     * each action.
     */
    private void addServiceTags(ArrayList<OrderDetailInfo.Items> items) {
        llCateService.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView textView = new TextView(ActOrderDetail.this);
            textView.setGravity(Gravity.CENTER);
            OrderListInfo.Services service = items.get(i).serviceCategory;

            // Splits four-character names over two lines so they fit the 50dp square; for example,
            // "ABCD" becomes "AB\nCD". Other lengths stay on one line.
            if (service.serviceName.length() == 4) {
                textView.setText(service.serviceName.substring(0, 2)
                        + "\n"
                        + service.serviceName.substring(2, service.serviceName
                        .length()));
            } else {
                textView.setText(service.serviceName);
            }

            textView.setTextColor(Color.WHITE);

            // Cycles through bgArr by id: id 1 uses index 0, and with n backgrounds id n+1 wraps
            // back to index 0. An id of 0 or less keeps the default background.
            if (service.id > 0) {
                textView.setBackgroundResource(YimeiServiceFragment.bgArr[(service.id - 1)
                        % YimeiServiceFragment.bgArr.length]);
            }

            // Each tag is a 50dp square with a 5dp gap on its right, converted to pixels for the
            // current screen.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    CommonUtils.dip2px(ActOrderDetail.this, 50), CommonUtils
                    .dip2px(ActOrderDetail.this, 50));
            lp.rightMargin = CommonUtils.dip2px(ActOrderDetail.this, 5);
            lp.gravity = Gravity.CENTER;
            textView.setLayoutParams(lp);

            llCateService.addView(textView);
        }
    }

    private void fillItemInfo() {

        // Only the first item supplies title and prices, so items must be non-empty; get(0) on an
        // empty list throws.
        OrderDetailInfo.Items item = orderDetail.items.get(0);
        tvServiceTitle.setText(item.title);
        // Prices are divided by 100 for display; for example, 12345 shows "123.45" and 100 shows
        // "1.0".
        tvPrice.setText(String.valueOf((float) item.price / 100.0));
        tvAllPrice.setText(String.valueOf((float) item.finalPrice / 100.0));

        // The discount list is shown only when it is non-null and non-empty; otherwise the list
        // view is hidden.
        if (item.discounts != null && item.discounts.size() > 0) {
            lvService.setVisibility(View.VISIBLE);
            DiscountsAdapter discountsAdapter = new DiscountsAdapter(
                    ActOrderDetail.this);
            discountsAdapter.setData(item.discounts);
            lvService.setAdapter(discountsAdapter);
        } else {
            lvService.setVisibility(View.GONE);
        }
    }

    private void loadOrder(String url) {
        // Without a network connection, no request is sent and no loading dialog appears, so the
        // content stays hidden.
        if (CheckNetWork.isOpenNetwork(ActOrderDetail.this)) {
            LoadingDialog.loadDialog(ActOrderDetail.this);
            // The response is handled by OrderDetailResultListener, which is given this activity.
            OkHttpUtils.getCallBack(this, url, new OrderDetailResultListener(
                    this));
        }
    }

    Handler handler = new OrderDetailHandler(this);

    /**
     * Fills the header with the other party and sets both button labels per role and status. A
     * customer sees the technician's portrait, rating and phone; a technician sees the customer's
     * portrait, name and order mobile.
     */
    private void bindActionButtons() {
        if (role == 0) { // 0为顾客
            // An empty portrait string falls back to default_head. Otherwise Glide loads the image
            // cropped into a circle.
            if (orderDetail.technician.portrait.equals("")) {
                ivOrderHead.setImageResource(R.drawable.default_head);
            } else {
                Glide.with(getApplicationContext())
                        .load(orderDetail.technician.portrait)
                        .transform(new GlideCircleTransform(ActOrderDetail.this))
                        .into(ivOrderHead);
            }
            rbTotalComment.setRating(orderDetail.technician.rating);
            tvTeachName.setText(orderDetail.technician.nickname);
            tvPhone.setText(orderDetail.technician.mobile);
            tvTechnicianName.setText(orderDetail.technician.nickname);

            // Branches for statuses 0 to 10 set only the properties they name. Any property left
            // untouched keeps its value from the layout or from an earlier load of this screen.
            if (orderDetail.status == 0) {
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnCancelOrder.setText("取消预约");
                btnAction.setVisibility(View.GONE);
            } else if (orderDetail.status == 1) {
                btnCancelOrder.setText("取消预约");
                btnAction.setText("马上支付");
                btnCancelOrder.setVisibility(View.VISIBLE);
            } else if (orderDetail.status == 2) {
                btnAction.setText("确认服务");
                btnCancelOrder.setText("申请退款");
                btnCancelOrder.setVisibility(View.VISIBLE);
            } else if (orderDetail.status == 3) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("点击评价");
            } else if (orderDetail.status == 4) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("订单已完成");
                // Status 4 disables taps for the customer. onClick also has no customer case for
                // status 4.
                btnAction.setClickable(false);
                btnAction.setTextColor(getResources().getColor(R.color.white));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 5) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("订单已完成");
                btnAction.setTextColor(getResources().getColor(R.color.white));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 6) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("取消退款");
            } else if (orderDetail.status == 7) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("订单已取消");
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 8) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("已退款成功");
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 9) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("订单已拒绝");
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 10) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("退款中");
                btnAction.setClickable(false);
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            }
        } else if (role == 1) {
            if (orderDetail.customer.portrait.equals("")) {
                ivOrderHead.setImageResource(R.drawable.default_head);
            } else {
                Glide.with(getApplicationContext())
                        .load(orderDetail.customer.portrait)
                        .transform(new GlideCircleTransform(ActOrderDetail.this))
                        .into(ivOrderHead);
            }
            tvTeachName.setText(orderDetail.customer.nickname);
            tvPhone.setText(orderDetail.customerMobile);
            tvTechnicianName.setText(orderDetail.customer.nickname);

            // Technician labels: status 0 offers accept and refuse, 1 and 2 offer calling the
            // customer, 4 replying to the assessment, and 6 confirming the refund. Statuses 7 to 9
            // hide both buttons.
            if (orderDetail.status == 0) {
                btnCancelOrder.setText("拒绝接单");
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnAction.setText("接受预约");
            } else if (orderDetail.status == 1) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("联系客户");
            } else if (orderDetail.status == 2) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("联系客户");
            } else if (orderDetail.status == 3) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("等待评价");
                btnAction.setClickable(false);
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 4) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("回复评价");
            } else if (orderDetail.status == 5) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("订单已完成");
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            } else if (orderDetail.status == 6) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setText("确认退款");
            } else if (orderDetail.status == 7) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
            } else if (orderDetail.status == 8) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
            } else if (orderDetail.status == 9) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setVisibility(View.GONE);
            } else if (orderDetail.status == 10) {
                btnCancelOrder.setVisibility(View.GONE);
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
                btnAction.setText("退款中");
                btnAction.setClickable(false);
            }
            // Runs after the status branch, so it sets the final clickability and background for
            // every technician status. Without a reply, the button is enabled with the login
            // style; with one, its label becomes "completed", it is disabled, and the reply is
            // shown.
            if (TextUtils.isEmpty(orderDetail.reply)) {
                llReply.setVisibility(View.GONE);
                btnAction.setClickable(true);
                btnAction.setBackgroundResource(R.drawable.shape_btn_login);
            } else {
                btnAction.setText("订单已完成");

                llReply.setVisibility(View.VISIBLE);
                if (role == 0) {
                    tvCommName.setText(orderDetail.technician.nickname);
                }
                tvReply.setText(orderDetail.reply);
                btnAction.setClickable(false);
                btnAction.setTextColor(getResources().getColor(R.color.black));
                btnAction.setBackgroundResource(R.drawable.shape_btn_logout);
            }

        }
    }

    /**
     * Status 1 marks step one, 2 or 6 step two, 3 step three, and 4 or 5 step four. Anything above
     * 6 hides the bar, and 0 or other values show the empty bar. Only the label of the reached
     * step is coloured on each load.
     */
    private void updateProgress() {
        if (orderDetail.status == 1) {
            tvOrderSuccess.setTextColor(getResources().getColor(
                    R.color.Login_color));
            ivProgress.setImageResource(R.drawable.order_progress1);
        } else if (orderDetail.status == 2 || orderDetail.status == 6) {
            tvPaySuccess.setTextColor(getResources().getColor(
                    R.color.Login_color));
            ivProgress.setImageResource(R.drawable.order_progress2);
        } else if (orderDetail.status == 3) {
            tvFinishService.setTextColor(getResources().getColor(
                    R.color.Login_color));
            ivProgress.setImageResource(R.drawable.order_progress3);
        } else if (orderDetail.status == 4 || orderDetail.status == 5) {
            tvFinishAssess.setTextColor(getResources().getColor(
                    R.color.Login_color));
            ivProgress.setImageResource(R.drawable.order_progress4);
        } else if (orderDetail.status > 6) {
            ivProgress.setVisibility(View.GONE);
            llProgress.setVisibility(View.GONE);
        } else {
            ivProgress.setImageResource(R.drawable.order_progress0);
        }
    }

    private void share() {
        // ShareSDK is initialised each time, before the share panel is built.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        // Title link, content link and site link all open the bargain page for this order's id.
        oks.setTitleUrl("http://app.example:8080/ymys-server/serviceOrder/bargainOrder?orderid="
                + orderDetail.id);
        oks.setText("伙伴们，快来帮我砍价吧！！！");
        // The share image is read from a fixed path on external storage.
        oks.setImagePath(Environment.getExternalStorageDirectory()
                + "/meijitong/logoImg/logo.png");
        oks.setUrl("http://app.example:8080/ymys-server/serviceOrder/bargainOrder?orderid="
                + orderDetail.id);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://app.example:8080/ymys-server/serviceOrder/bargainOrder?orderid="
                + orderDetail.id);
        oks.show(ActOrderDetail.this);
    }

    /**
     * Opens a comment dialog of type 2 that submits the "orderid" parameter to the
     * serviceOrder/reply path. OrderReplyCallback handles the outcome.
     */
    private void showReplyDialog() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderDetail.id + "");
        CommentDialog commentDialog = new CommentDialog(ActOrderDetail.this);
        EditText mView = new EditText(ActOrderDetail.this);
        commentDialog.setWidth(screenWidth);
        mView.setText("");
        commentDialog.setView(mView);
        commentDialog.show();
        // The hint states the 50-character limit; the length itself is not checked here.
        commentDialog.getTvHint().setText("限50个字符");
        commentDialog.getEtContent().setHint("输入您的评论");
        commentDialog.getBtnOK().setText("回复评论");
        commentDialog.setType(2);
        commentDialog.setParams(map);
        commentDialog.setPath("serviceOrder/reply?");
        commentDialog.setReplyCallBack(new OrderReplyCallback(this));
    }

    /**
     * Runs after each successful load and rebuilds the whole screen. orderDetail must be assigned
     * before the fill methods below, since each of them reads it.
     */
    protected void showOrderDetail(String result) {
        contentView.setVisibility(View.VISIBLE);
        orderDetail = gson.fromJson(result, OrderDetailInfo.class);
        // Collects up to three assessment pictures and skips null or empty ones; for example, with
        // only pic1 and pic3 set, the grid gets two images.
        ArrayList<String> imgs = new ArrayList<String>();
        if (!TextUtils.isEmpty(orderDetail.assessmentPic1)) {
            imgs.add(orderDetail.assessmentPic1);
        }
        if (!TextUtils.isEmpty(orderDetail.assessmentPic2)) {
            imgs.add(orderDetail.assessmentPic2);
        }
        if (!TextUtils.isEmpty(orderDetail.assessmentPic3)) {
            imgs.add(orderDetail.assessmentPic3);
        }

        // The help-cut-price entry needs a non-empty discountRepeats and an orderType below 2,
        // which means 0, 1, or -1 when the extra is missing.
        if (orderDetail.discountRepeats != null
                && orderDetail.discountRepeats.size() > 0 && orderType < 2) {
            tvHelpCutPrice.setVisibility(View.VISIBLE);
            tvHelpCutPrice.setOnClickListener(this);
        } else {
            tvHelpCutPrice.setVisibility(View.GONE);
        }

        fillItemInfo();

        bindActionButtons();

        if (imgs.size() > 0) {
            gvPic.setVisibility(View.VISIBLE);
            OrderPhotoAdapter adapter = new OrderPhotoAdapter(ActOrderDetail.this,
                    imgs);
            gvPic.setAdapter(adapter);
        } else {
            gvPic.setVisibility(View.GONE);
        }
        // The click listener is attached even when the grid is hidden with an empty list.
        gvPic.setOnItemClickListener(new OrderPhotoClickListener(ActOrderDetail.this, imgs));
        if (TextUtils.isEmpty(orderDetail.assessment)) {
            llNoComment.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
        } else {
            llNoComment.setVisibility(View.GONE);
            rbScore.setRating(orderDetail.rating);
            tvCommScore.setText(orderDetail.rating + "分");
            tvCommContent.setText(orderDetail.assessment);
            llComment.setVisibility(View.VISIBLE);
        }

        CommonUtils.setTime(orderDetail.dateCreated, tvDay);
        tvOrderDay.setText(orderDetail.orderTime);

        addServiceTags(orderDetail.items);
        tvOrderNum.setText(orderDetail.orderNum);
        // A non-home service shows the technician's store address; a home service shows the
        // customer's address.
        if (!orderDetail.isHomeService) {
            tvAddress.setText(orderDetail.technician.storeAddress);
        } else {
            tvAddress.setText(orderDetail.customerAddr);
        }

        updateProgress();

        // New listeners are attached on every load and replace the earlier ones.
        ivOrderHead.setOnClickListener(new OrderUserClickListener(
                ActOrderDetail.this));

        tvTechnicianName.setOnClickListener(new OrderUserClickListenerCopy(
                ActOrderDetail.this));
    }

    /**
     * Issues a GET through KJHttp behind a loading dialog. type is passed on to
     * OrderDetailHttpCallback; onClick passes 0 when accepting an order.
     */
    protected void requestUrl(String url, final int type) {
        KJHttp kjHttp = new KJHttp();
        LoadingDialog.loadDialog(ActOrderDetail.this);
        kjHttp.get(url, new OrderDetailHttpCallback(this, type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_cut_price: // 砍一刀
                // orderType 0 opens the dialog. Any other value that shows this entry (1 or -1)
                // opens the share panel.
                if (orderType == 0) {
                    showCustomDialog();
                } else {
                    share();
                }
                break;

            case R.id.tv_add_focus: // 申诉
                if (orderDetail == null) {
                    break;
                }
                Intent complain = new Intent(ActOrderDetail.this,
                        ActComplain.class);
                // The complaint always targets the other party: the technician's id for a
                // customer, and the customer's id otherwise.
                complain.putExtra("accuseId", role == 0 ? orderDetail.technician.id : orderDetail.customer.id);
                startActivity(complain);
                break;

            // The button acts on orderDetail.status, the same status that picks its label in
            // bindActionButtons.
            case R.id.btn_Click:
                if (role == 0) { // 用户
                    // Paying passes the order id, order number and total price to the payment
                    // screen.
                    if (orderDetail.status == 1) { // 支付
                        Intent payOrder = new Intent(ActOrderDetail.this,
                                ActPayOrder.class);
                        payOrder.putExtra("orderid", orderDetail.id);
                        payOrder.putExtra("orderNum", orderDetail.orderNum);
                        payOrder.putExtra("orderMoney", orderDetail.totalPrice);
                        startActivity(payOrder);
                    } else if (orderDetail.status == 2) { // 服务结束
                        showCancelDialog(orderDetail.id, "确认已经服务过了吗\n如果美容师还没有服务，请不要确认",
                                "", 1);
                    } else if (orderDetail.status == 3) { // 评价
                        Intent assess = new Intent(ActOrderDetail.this,
                                ClientAssessDialog.class);
                        assess.putExtra("orderid", orderDetail.id);
                        // Request code 0 makes onActivityResult reload the order after a
                        // successful assessment.
                        startActivityForResult(assess, 0);
                    } else if (orderDetail.status == 6) {
                        showDeleteDialog(orderDetail.id, position, 3,
                                "亲，确定要取消退款吗？");
                    }
                } else if (role == 1) {
                    switch (orderDetail.status) {
                        case 0: // 接受预约
                            int id = orderDetail.id;
                            // Appends the order id to the signed accept URL and sends it with type
                            // 0.
                            requestUrl(RequestSigner
                                            .getInstance()
                                            .buildRequestUrl(ActOrderDetail.this,
                                                    "serviceOrder/acceptOrder?")
                                            + "orderid=" + id, 0);
                            break;
                        case 6:
                            showDeleteDialog(orderDetail.id, position, 2,
                                    "亲，确认要退款吗？");
                            break;
                        case 4:
                            showReplyDialog();
                            break;
                        // Statuses 1 and 2 both open the call dialog with the customer's mobile
                        // number.
                        case 1:
                        case 2:
                            showCallDialog(orderDetail.customerMobile);
                            break;
                    }
                }
                break;

            case R.id.btn_cancel_order:
                // For a customer, status 2 opens the refund request (type 3), and any other
                // visible status opens cancel appointment (type 0). A technician only sees this
                // button at status 0, so it opens refuse order (type 2).
                if (role == 0) { // 0代表顾客
                    if (orderDetail.status == 2) {
                        showCancelDialog(orderDetail.id, "确定申请退款吗？",
                                "请输入您退款的理由", 3);
                    } else {
                        showCancelDialog(orderDetail.id, "确定取消预约吗？",
                                "请输入您取消的理由", 0);
                    }
                } else {
                    showCancelDialog(orderDetail.id, "确定要拒绝接单吗？", "请输入您拒绝的理由",
                            2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initDate() {
        // Also called to reload from onActivityResult and handlePayResult. Role labels are reset
        // each time before the detail is fetched again.
        super.initDate();

        if (role == 1) {
            tvPage3.setVisibility(View.VISIBLE);
            tvPage0.setVisibility(View.GONE);
            tvAssessName.setText("服务评价 ");
            tvCommName.setText("我");
            tvOrderSuccess.setText("接受预约");
            tvPaySuccess.setText("支付成功");

            tvFinishService.setText("我已服务");
            tvFinishAssess.setText("服务评价");

            ivUserFlag.setVisibility(View.GONE);
            rbTotalComment.setVisibility(View.GONE);
        } else {
            ivUserFlag.setVisibility(View.VISIBLE);
            rbTotalComment.setVisibility(View.VISIBLE);

            tvPage3.setVisibility(View.GONE);
            tvPage0.setVisibility(View.VISIBLE);
            tvAssessName.setText("我的评价 ");
            tvOrderSuccess.setText("预约成功");
            btnAction.setVisibility(View.VISIBLE);
            tvPaySuccess.setText("支付成功");
            tvFinishService.setText("服务完成");
            tvFinishAssess.setText("评价完成");
        }

        // orderType 7 or more hides the progress bar before any data arrives; updateProgress also
        // hides it for any status above 6.
        if (orderType >= 7) {
            ivProgress.setVisibility(View.GONE);
            llProgress.setVisibility(View.GONE);
        }
        // The order id is appended to the signed detail URL; it is 0 when the Intent carried none.
        String url = RequestSigner.getInstance().buildRequestUrl(
                ActOrderDetail.this, "serviceOrder/orderDetail?");
        loadOrder(url + "orderid=" + orderId);
    }

    // 更新订单列表所需通知
    public void sendOrderListUpdate() {
        // Carries the list tab and position so the order list can locate the entry to refresh.
        // Position is -1 when the caller passed none.
        Intent intent = new Intent("update_order_list");
        // The list tab is read from the "tab" extra, not from orderType.
        intent.putExtra("type", getIntent().getIntExtra("tab", -1));
        intent.putExtra("position", position);
        sendBroadcast(intent);
    }

    /**
     * Broadcasts "updataInfo" with isUpdate set to true; onDestroy sends it every time this screen
     * closes.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("updataInfo");
        intent.putExtra("isUpdate", true);
        sendBroadcast(intent);
    }

    /**
     * Shows a screen-wide dialog prefilled with the given phone number.
     */
    protected void showCallDialog(String phone) {
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(ActOrderDetail.this);
        callPhoneDialog.setWidth(screenWidth);
        callPhoneDialog.setPhone(phone);
        callPhoneDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUpdateBroadcast();
    }

    /**
     * The orderId parameter hides the field of the same name: 0 selects the first toast and any
     * other value the second. Only a "success" status acts, by broadcasting a list update and
     * reloading; any other status does nothing.
     */
    protected void handlePayResult(String result, int orderId) {
        ResultInfoObject info = gson.fromJson(result, ResultInfoObject.class);
        if (info.status.equals("success")) {
            if (orderId == 0) {
                ToastUtils.show(ActOrderDetail.this, "预约成功,请等待客户支付");
            } else {
                ToastUtils.show(ActOrderDetail.this, "支付成功,请等待客户支付");
            }
            sendOrderListUpdate();
            initDate();
        }
    }

}
