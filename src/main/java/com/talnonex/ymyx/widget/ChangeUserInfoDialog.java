/*
 * Lets the user edit one profile field and sends the change to the server. Tapping OK takes the
 * trimmed input, and connServer checks the network, rejects empty input and, for a nickname,
 * applies CommonUtils.isNickName. It then shows a loading dialog and runs Utils.updata on a worker
 * thread. The worker stores its result in regresultObject and posts RESULT or FAILED to handler,
 * which runs on the thread that created the dialog and branches on the result's status and code.
 * setUpdateInfo must be called before OK is tapped, and setWidth before the dialog is first shown.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;

import java.util.Map;

/**
 * 修改用户资料的对话框
 * 
 */
public class ChangeUserInfoDialog extends AlertDialog implements
		View.OnClickListener {

	// 参数设置
	private LinearLayout llAlter;
	/**
	 * Set by setWidth and scaled once in onCreate.
	 */
	private int width;// 对话框的宽度
	EditText etContent;// 具体修改内容的输入框
	private TextView tvHint;// 本次修改的提示
	private Button btnOK;// 本次修改的确定按钮

	// 接收修改内容的回调接口
	public interface ReturnData {
		public void updateData(String info);
	}

	Context context;
	/**
	 * Field key sent to the server; the value "nickname" also triggers the nickname format check.
	 */
	String updateInfo;
	/**
	 * On success this receives the text the user submitted, not data from the server's response.
	 */
	ReturnData returnData;// 具体执行的逻辑
	/**
	 * Written by the worker thread and read by handler only after the message posted from that
	 * same thread arrives.
	 */
	ResultInfoObject regresultObject;
	private UserDao dao;
	String content;
	/**
	 * Read in onCreate from the saved login state and sent with every update.
	 */
	String account;

	public ChangeUserInfoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ChangeUserInfoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public ChangeUserInfoDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	private void connServer() {
		// Without a network it returns silently, with no toast from here and no loading dialog.
		if (!CheckNetWork.isOpenNetwork(getContext())) {//判断是否有网络
			return;
		}
		if (TextUtils.isEmpty(content)) {// 输入值为空
			ToastUtils.show(getContext(), "\u4fee\u6539\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!");
		} else {
			if (updateInfo.equals("nickname")) {// 修改的是昵称
				if (!CommonUtils.isNickName(content)) {
					ToastUtils
							.show(getContext(),
									"\u6635\u79f0\u5fc5\u987b\u4ee5\u5b57\u6bcd\u6216\u8005\u6c49\u5b57\u5f00\u5934\uff0c\u603b\u957f\u5ea6\u4e3a2-10\u4e2a");
					// An invalid nickname shows a toast and returns before the loading dialog
					// appears, so the dialog stays open for another try.
					return;
				}
			}
			LoadingDialog.loadDialog(context);

			MyThreadUtils.createThread(new Runnable() {// 联网操作必须在子线程中进行

						@Override
						public void run() {
							regresultObject = Utils.updata(context,
									account, updateInfo,
									content);
							// A null result counts as a failure; FAILED leaves the dialog and its
							// input in place.
							if (regresultObject != null) {// 数据不为空
								LogUtils.d("\u62ff\u5230\u4e86\u4e0d\u4e3a\u7a7a\u7684\u8fd4\u56de\u7ed3\u679c"+regresultObject.status.toString());
								Message.obtain(handler,RESULT).sendToTarget();
							} else {// 数据为空
								LogUtils.d("\u62ff\u5230\u4e86==\u7a7a\u7684\u8fd4\u56de\u7ed3\u679c");
								Message.obtain(handler,FAILED).sendToTarget();
							}

						}
					});
		}
	}

	public Button getBtnOK() {
		return btnOK;
	}

	public EditText getEtContent() {
		return etContent;
	}

	public ReturnData getReturnData() {
		return returnData;
	}

	public TextView getTvHint() {
		return tvHint;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	//获取网络数据失败
	protected static final int FAILED = 2;
	//获取网络返回的数据
	protected static final int RESULT = 1;
	
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT://获取后台返回的数据
				// Checked in this order: status "success" first, then code 50100, then codes
				// 30100/30101; any other result shows the server's own message.
				if (regresultObject.status.equals("success")) {
					if(returnData!=null){
						returnData.updateData(content);// 调用自定义逻辑
					}
				}else if(regresultObject.code==50100){
					ToastUtils.show(context, "\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u8f83\u5dee...");
				} else if (regresultObject.code == 30100
						|| regresultObject.code == 30101) {
					// The login screen is started only when exitAllUnlessOpen returns true for
					// LoginActivity.foregroundActivity. The toast below is shown either way.
					if(MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)){
						context.startActivity(new Intent(context,
								LoginActivity.class));
					}
					ToastUtils.show(context, "\u8bf7\u91cd\u65b0\u767b\u9646...");
				} else {
					ToastUtils.show(context, regresultObject.message);
				}
				// Every RESULT branch, including error codes, clears the input and dismisses; only
				// FAILED leaves the dialog open.
				if(etContent!=null){
					etContent.setText("");
				}
			    dismiss();// 取消对话框
			    LoadingDialog.closeDialog();
				break;

			// Only closes the loading dialog and shows a toast, so the user can retry with the
			// same text.
			case FAILED:
				LoadingDialog.closeDialog();
				ToastUtils.show(getContext(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:// 确定修改

			// Trimmed, so input made only of whitespace counts as empty in connServer.
			content = etContent.getText().toString().trim();
			connServer();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_info);

		llAlter = (LinearLayout) findViewById(R.id.ll_alter);
		etContent = (EditText) findViewById(R.id.et_input_info);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		btnOK = (Button) findViewById(R.id.btn_ok);
		dao=new UserDao(context);
		Map<String, String>map=dao.getLoginState();// 得到数据库中保存的登陆状态
		// Taken from the "account" key of UserDao's login-state map; it is null if the key is
		// absent.
		account=(String) map.get("account");
		
		// e.g. setWidth(1000) gives a 900 px wide content area.
		width = (int) (width * 0.9);// 对话框的宽取设定宽度的0.9
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		llAlter.setLayoutParams(params);

		btnOK.setOnClickListener(this);

		setCanceledOnTouchOutside(true);
	}

	public void setBtnOK(Button btnOK) {
		this.btnOK = btnOK;
	}

	public void setEtContent(EditText etContent) {
		this.etContent = etContent;
	}

	public void setReturnData(ReturnData returnData) {
		this.returnData = returnData;
	}

	public void setTvHint(TextView tvHint) {
		this.tvHint = tvHint;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
