/*
 * Shows the service categories held in MySelfFragment.cateLists as tappable coloured tags, lets
 * the user pick several, and on OK either saves the choice to the server or hands it to a
 * CallBackData. onCreate sizes the layout, makes sure a selection list exists, sets the hint by
 * type and has initData build one tag per category. Selected tags use bgArrSelect and the rest use
 * YimeiServiceFragment.bgArr. MyListener toggles a category in selectLists on each tap. With type
 * 1, onClick builds a signed user/update URL and updateInfo sends it on a worker thread; the raw
 * reply is kept in result, and handler turns it into a toast and, on success, into the callback.
 * setData, setType and setWidth are read in onCreate, so they must be set before the dialog is
 * first shown.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.fragment.MySelfFragment;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectServiceDialog extends AlertDialog implements
        android.view.View.OnClickListener {

    private Button btnOk;// 服务选择完成的按钮
    private LinearLayout llService;
    private int width;
    /**
     * Receives the selection directly on OK when type is not 1, or after a successful save when it
     * is.
     */
    private CallBackData returnData;// 回调类
    private LinearLayout llDialog;

    /**
     * Backgrounds for the selected state, paired by index with YimeiServiceFragment.bgArr for the
     * unselected state.
     */
    public int[] bgArrSelect = {R.drawable.tag_select1,
            R.drawable.tag_select2, R.drawable.tag_select3,
            R.drawable.tag_select4, R.drawable.tag_select5,
            R.drawable.tag_select6, R.drawable.tag_select7,
            R.drawable.tag_select8, R.drawable.tag_select9};
    /**
     * All categories offered; each tag stores its index in this list as its view tag.
     */
    ArrayList<ServiceCategory> cateLists;
    /**
     * Currently chosen categories; the list given to setData is edited in place, and onCreate
     * creates an empty one if none was given.
     */
    ArrayList<ServiceCategory> selectLists;
    private TextView tvHint;
    /**
     * Created only on the type 1 OK path before the request is sent, and that is the only path
     * that produces the handler messages that use it.
     */
    Gson gson;
    /**
     * Logged-in user's id from the login state, sent as the id parameter.
     */
    private String id;
    private int type;// 1表示确定后直接提交修改，其他值通过回调返回选择结果
    Context mContext;
    /**
     * Raw server reply, written on the worker thread and read by handler.
     */
    String result;

    public SelectServiceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public SelectServiceDialog(Context context, boolean cancelable,
                               OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public SelectServiceDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        for (int i = 0; i < cateLists.size(); i++) {
            TextView tvSelect = new TextView(mContext);
            tvSelect.setGravity(Gravity.CENTER);
            // Four-character names are split two and two over two lines, e.g. "abcd" becomes "ab"
            // and "cd".
            if (cateLists.get(i).serviceName.length() == 4) {
                String str = cateLists.get(i).serviceName;
                str = str.substring(0, 2) + "\n" + str.substring(2);
                tvSelect.setText(str);
            } else {
                tvSelect.setText(cateLists.get(i).serviceName);
            }
            tvSelect.setTextColor(Color.WHITE);
            // When there are at least as many categories as backgrounds, either background
            // wraps by modulo. E.g. with n backgrounds, index n+1 uses bgArr[1].
            if (cateLists.size() < YimeiServiceFragment.bgArr.length) {
                // Tags already in selectLists start with the selected drawable; contains relies on
                // ServiceCategory equality.
                if (selectLists != null) {
                    if (selectLists.contains(cateLists.get(i))) {
                        tvSelect.setBackgroundResource(bgArrSelect[i]);
                    } else {
                        tvSelect
                                .setBackgroundResource(YimeiServiceFragment.bgArr[i]);
                    }
                } else {
                    tvSelect.setBackgroundResource(YimeiServiceFragment.bgArr[i]);
                }
            } else {
                if (selectLists != null) {
                    if (selectLists.contains(cateLists.get(i))) {
                        tvSelect.setBackgroundResource(bgArrSelect[i % bgArrSelect.length]);
                    } else {
                        tvSelect
                                .setBackgroundResource(YimeiServiceFragment.bgArr[i
                                        % YimeiServiceFragment.bgArr.length]);
                    }
                } else {
                    tvSelect
                            .setBackgroundResource(YimeiServiceFragment.bgArr[i
                                    % YimeiServiceFragment.bgArr.length]);
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = CommonUtils.dip2px(mContext, 5);
            params.leftMargin = CommonUtils.dip2px(mContext, 5);
            params.rightMargin = CommonUtils.dip2px(mContext, 5);
            params.topMargin = CommonUtils.dip2px(mContext, 5);
            params.gravity = Gravity.CENTER;
            tvSelect.setLayoutParams(params);
            // The stored index lets MyListener find the category again.
            tvSelect.setTag(i);
            tvSelect.setOnClickListener(new MyListener());
            llService.addView(tvSelect);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        llDialog = (LinearLayout) findViewById(R.id.ll_dialog);
        btnOk = (Button) findViewById(R.id.btn_OK_service);
        llService = (LinearLayout) findViewById(R.id.ll_service);
        tvHint = (TextView) findViewById(R.id.hint);
    }

    /**
     * 修改用户信息
     */
    private void updateInfo(final String url,
                            final HashMap<String, String> params) {
        // Without network nothing is sent and no message appears, though onClick still closes the
        // dialog.
        if (CheckNetWork.isOpenNetwork(mContext)) {
            MyThreadUtils.createThread(new Runnable() {
                @Override
                public void run() {
                    // The reply is sorted by substring: any reply containing "success" goes to
                    // message 0, any other non-null reply to 1, and null to 2.
                    result = HttpUtils.httpClientGet(url, params);
                    LogUtils.e(result);
                    if (result != null) {
                        if (result.contains("success")) {
                            Message.obtain(handler, 0).sendToTarget();
                        } else {
                            Message.obtain(handler, 1).sendToTarget();// 异常请检查
                        }
                    } else {
                        Message.obtain(handler, 2).sendToTarget();// 服务器不给力
                    }
                }
            });
        }
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_OK_service:
                if (type == 1) {
                    gson = new Gson();
                    ArrayList<Integer> lists = new ArrayList<Integer>();
                    // Only ids are sent; ArrayList.toString turns ids 3 and 7 into "[3, 7]" for
                    // the serviceCategoryList parameter.
                    for (int i = 0; i < selectLists.size(); i++) {
                        lists.add(selectLists.get(i).id);
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    // RequestSigner builds the full URL for the user/update endpoint from this
                    // path.
                    String url = RequestSigner.getInstance().buildRequestUrl(
                            mContext, "user/update?");
                    params.put("id", id);
                    params.put("serviceCategoryList", lists + "");
                    updateInfo(url, params);
                } else {
                    if (returnData != null) {
                        returnData.callBack(selectLists);
                    }
                }
                // Dismissed at once on both paths; for type 1 the outcome arrives later as a toast
                // through handler.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_service);
        initView();
        // Shares the list held in MySelfFragment, which must already be filled, because initData
        // iterates it directly.
        cateLists = MySelfFragment.cateLists;
        // 90% of the width given through setWidth.
        width = (int) (width * 0.9);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        llDialog.setLayoutParams(params);

        if (selectLists == null) {
            selectLists = new ArrayList<ServiceCategory>();
        }
        // Type 0 asks for a first selection, and any other type asks the user to choose again.
        if (type == 0) {
            tvHint.setText("选择您的服务类别(可多选)");
        } else {
            tvHint.setText("请重新选择您的服务类别(可多选)");
        }
        btnOk.setOnClickListener(this);
        initData();
        id = (String) new UserDao(mContext).getLoginState().get("id");
        setCanceledOnTouchOutside(true);
    }

    /**
     * 解析Json串
     *
     * @param result 服务器返回的Json串
     */
    protected void parseJson(String result) {
        // status must equal "success" exactly, so a reply that only contains the word elsewhere
        // reaches the failure toast.
        ResultInfoObject regresultObject = gson.fromJson(result,
                ResultInfoObject.class);
        if (regresultObject.status.equals("success")) {
            if (returnData != null) {
                returnData.callBack(selectLists);
            }
            ToastUtils.show(mContext, "修改成功！");
        } else {
            ToastUtils.show(mContext, "修改失败，请重试");
        }

    }

    public void setData(ArrayList<ServiceCategory> selectLists) {
        this.selectLists = selectLists;
    }

    public void setReturnData(CallBackData returnData) {
        this.returnData = returnData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 回调类，多选完成后，点击确定按钮后回调对应的方法
     */
    public interface CallBackData {
        /**
         * Called with the live selection list, not a copy.
         */
        public void callBack(ArrayList<ServiceCategory> selected);
    }

    class MyListener implements View.OnClickListener {
        public void onClick(View v) {
            // 获取该TextView对应的标签
            int index = (Integer) v.getTag();
            // A tap toggles membership and swaps the background between the selected and normal
            // drawable of the same index, wrapped as in initData.
            if (selectLists.contains(cateLists.get(index))) {
                // The removal and the contains check both go through ServiceCategory equality.
                selectLists.remove(cateLists.get(index));
                v.setBackgroundResource(YimeiServiceFragment.bgArr[index % YimeiServiceFragment.bgArr.length]);
            } else {
                selectLists.add(cateLists.get(index));
                v.setBackgroundResource(bgArrSelect[index % bgArrSelect.length]);

            }
        }
    }

    // 处理修改请求的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The codes come from updateInfo: 0 for a reply mentioning success, 1 for any
                // other reply, 2 for no reply.
                case 0:
                    parseJson(result);
                    break;
                case 1:
                    // 服务器封装的异常信息
                    ErrorInfo errorInfo = null;
                    // Non-success replies are read as JSON with a message field; gson was assigned
                    // before the request was sent.
                    errorInfo = gson.fromJson(result, ErrorInfo.class);
                    String error = errorInfo.message;
                    ToastUtils.show(mContext, error);
                    break;

                case 2:
                    // 服务器不给力
                    ToastUtils.show(mContext, "服务器异常，请稍后再试");
                    break;
            }
        }
    };
}
