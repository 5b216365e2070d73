/*
 * Lets the logged-in user pick a gender from a radio group and saves it to the server when OK is
 * pressed. onCreate sizes the layout from setWidth, checks the first option, reads the account
 * from the login state and tracks the checked option's position in index. onClick turns that
 * position into a text value, and connServer sends it on a worker thread. The reply comes back
 * through handler, which runs on the thread that constructed the dialog. On success the new value
 * goes to the ReturnData callback; the dialog closes after any server reply but stays open when no
 * reply arrives.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;

/**
 * 选择性别弹出的Dialog
 */
public class SelectGender extends AlertDialog implements
        View.OnClickListener{
    private Button btnOK;// 选择结束后点击的按钮
    /**
     * Receives the saved value, but only after the server reports success.
     */
    ChangeUserInfoDialog.ReturnData returnData;

    private RadioGroup group;
    Context context;
    /**
     * Passed to Utils.updata as the field being changed; set through setUpdateInfo.
     */
    String updateInfo;
    /**
     * Value sent to the server, set from index on each OK press.
     */
    String content;
    /**
     * Position of the checked radio button; it starts at 0 to match the first option checked in
     * onCreate.
     */
    int index = 0;
    private LinearLayout llAlter;
    private int width;// dialog 宽度
    String account;
    /**
     * Written by the worker thread in connServer and read by handler once RESULT arrives.
     */
    ResultInfoObject regresultObject;

    public SelectGender(Context context) {
        super(context);
        this.context = context;
    }

    public SelectGender(Context context, boolean cancelable,
                        OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public SelectGender(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 连接服务器
     */
    private void connServer() {
        // With no network nothing is sent and no message is shown.
        if (CheckNetWork.isOpenNetwork(getContext())) {
            // content is still null here only if the first press hit a position other than 0 or 1.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(getContext(), "修改内容不能为空");
            } else {
                MyThreadUtils.createThread(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking server call, run off the main thread; a null return is reported
                        // as a network failure.
                        regresultObject = Utils.updata(context, account,
                                updateInfo, content);
                        if (regresultObject != null) {
                            LogUtils.d("拿到了不为空的返回结果"
                                    + regresultObject.status.toString());
                            // Sends control to handler, so the toast and dismiss run on the
                            // handler's thread.
                            Message.obtain(handler, RESULT).sendToTarget();
                        } else {
                            LogUtils.d("拿到了==空的返回结果");
                            Message.obtain(handler, FAILED).sendToTarget();
                        }
                    }
                });
            }
        }
    }

    protected static final int FAILED = 2;
    protected static final int RESULT = 1;
    Handler handler = new Handler()

    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT:
                    // status must equal "success"; any other status keeps the old value and shows
                    // a failure toast.
                    if (regresultObject.status.equals("success")) {
                        if (returnData != null) {
                            returnData.updateData(content);
                        }
                    } else {
                        ToastUtils.show(getContext(), "修改失败");
                    }
                    // Closes after either server answer, whereas FAILED leaves the dialog open for
                    // another try.
                    dismiss();
                    break;

                case FAILED:
                    ToastUtils.show(getContext(), "网络异常,请检查网络");
                    break;

                default:
                    break;
            }
        }
    };

    public Button getBtnOK() {
        return btnOK;
    }

    public ChangeUserInfoDialog.ReturnData getReturnData() {
        return returnData;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Only positions 0 and 1 map to a value; any other position leaves content as it
                // was.
                if (index == 0) {
                    content = "男";
                } else if (index == 1) {
                    content = "女";
                }
                connServer();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_gender);
        llAlter = (LinearLayout) findViewById(R.id.ll_alter);
        group = (RadioGroup) findViewById(R.id.rg_gender);
        btnOK = (Button) findViewById(R.id.btn_ok);
        // 90% of the width given through setWidth, or 0 if it was never set.
        width = (int) (width * 0.9);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        llAlter.setLayoutParams(params);

        View view = group.getChildAt(0);
        // The first option is checked before the listener is attached, so index keeps its initial
        // 0.
        group.check(view.getId());
        // 获取当前登陆用户的账号
        account = (String) new UserDao(context).getLoginState().get("account");
        // 记录当前选中选项的下标
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans every child and keeps the position of the checked one; each child must be
                // a RadioButton or the cast fails.
                int j = group.getChildCount();
                for (int i = 0; i < j; i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.isChecked()) {
                        index = i;
                    }
                }
            }
        });

        btnOK.setOnClickListener(this);
        // 设置触摸对话框以外的地方取消对话框
        setCanceledOnTouchOutside(true);
    }

    public void setBtnOK(Button btnOK) {
        this.btnOK = btnOK;
    }

    public void setReturnData(ChangeUserInfoDialog.ReturnData returnData) {
        this.returnData = returnData;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
