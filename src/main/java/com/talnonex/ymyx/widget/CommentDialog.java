/*
 * Collects text for one of three server requests chosen by type: a main comment, a reply to a
 * comment, or a reply to a customer. A click builds url from path through RequestSigner, then
 * connServer checks the network and empty input and runs the request on a worker thread, adding
 * the text to the caller's params map. The worker stores the result in commentsList or in and
 * posts RESULT or FAILED to handler. handler reports through ReturnData for comments or through
 * CallBack for customer replies. Callers set path, params, type and width before use.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.NewsDetailBean;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *评论，回复等功能对话框的逻辑实现
 * 
 */
public class CommentDialog extends AlertDialog implements
		View.OnClickListener {

	// 参数设置
	private LinearLayout llAlter;
	private int width;// 对话框的宽度
	EditText etContent;// 具体内容的输入框
	private TextView tvHint;// 本次操作的提示
	private Button btnOK;// 本次操作的确定按钮
	/**
	 * Receives the comment list for types MAIN_COMM and REPLY_COMM.
	 */
	ReturnData result;// 接收操作结果的回调接口
	private String path;// 请求服务器的路由路径
	/**
	 * The same map object passed to setParams; the worker adds "content" or "reply" to it, so the
	 * caller's map is modified.
	 */
	HashMap<String, String> params;// 请求服务器的参数
	private NewsDetailBean data;// 新闻详情页的Javabean类
	/**
	 * Compared with MAIN_COMM, REPLY_COMM and REPLY_CUSTOMER; the default 0 matches MAIN_COMM.
	 */
	int type;// 本次操作的类型
	String content;
	String url;// 请求服务器的url
	/**
	 * Filled only for REPLY_CUSTOMER; its message is shown as a toast on success.
	 */
	ResultInfoObject in;
	ArrayList<CommentsInfo> commentsList;// 服务器返回的评论列表数据

	/**
	 * Set by every constructor, and onClick passes it to RequestSigner when
	 * building the url.
	 */
	private Context mContext;

	public CommentDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public CommentDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public CommentDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	private void connServer() {
		if (!CheckNetWork.isOpenNetwork(getContext())) {
			return;
		}
		// Input that is empty after the trim in onClick shows a toast and sends nothing.
		if (TextUtils.isEmpty(content)) {// 输入值为空
			ToastUtils.show(getContext(), "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
		} else {

			MyThreadUtils.createThread(new Runnable() {// 联网操作必须在子线程中进行

						@Override
						public void run() {
							// A type other than the three constants makes the worker do nothing
							// and post no message, so the dialog stays open.
							if (type == MAIN_COMM) {//主评论
								params.put("content", content);
								commentsList = Utils.commOrResponse(url,
										params);
								if (commentsList != null) {// 拿到的数据不为空
									Message.obtain(handler, RESULT)
											.sendToTarget();
								} else {// 返回为空
									LogUtils.d("\u62ff\u5230\u4e86==\u7a7a\u7684\u8fd4\u56de\u7ed3\u679c");
									Message.obtain(handler,FAILED).sendToTarget();
								}
							} else if (type == REPLY_COMM) {//回复
								params.put("content", content);
								commentsList = Utils.commOrResponse(url,
										params);
								if (commentsList != null) {// 拿到的数据不为空
									Message.obtain(handler, RESULT).sendToTarget();
								} else {// 返回为空
									LogUtils.d("\u62ff\u5230\u4e86==\u7a7a\u7684\u8fd4\u56de\u7ed3\u679c");
									Message.obtain(handler,FAILED).sendToTarget();
								}
							} else if (type == REPLY_CUSTOMER) {// 回复客户
								// Customer replies use the key "reply" and go through
								// Utils.addOrUnFocus, which returns a ResultInfoObject instead of
								// a comment list.
								params.put("reply", content);
								in = Utils.addOrUnFocus(
										url, params);
								if (in != null) {
									Message.obtain(handler,RESULT).sendToTarget();
								} else {
									LogUtils.d("\u62ff\u5230\u4e86==\u7a7a\u7684\u8fd4\u56de\u7ed3\u679c");
									Message.obtain(handler,FAILED).sendToTarget();
								}

							}

						}
					});
		}
	}

	public Button getBtnOK() {
		return btnOK;
	}

	public NewsDetailBean getData() {
		return data;
	}

	public EditText getEtContent() {
		return etContent;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public String getPath() {
		return path;
	}

	public ReturnData getResult() {
		return result;
	}

	public TextView getTvHint() {
		return tvHint;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public interface ReturnData {// 接收返回数据的回调接口
		public void updateData(ArrayList<CommentsInfo> commentsInfos);
	}

	protected final int RESULT = 1;// 获取到网络数据的标记
	protected final int FAILED = 2;// 获取网络失败的标记

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT:// 获取后台返回的数据

				// Branches on type again, so type must not change between the click and the
				// result.
				if (type == REPLY_CUSTOMER) {// 回复客户请求
					ToastUtils.show(getContext(), in.message);
					if(replyCallBack!=null){
						replyCallBack.updateReply(content);
					}
					if (etContent != null) {// 输入框不为空，清空输入框
						etContent.setText("");
					}
				} else {// 评论或者回复请求
					if (result != null) {//回调不为空
						result.updateData(commentsList);// 调用自定义逻辑
					}
					if (etContent != null) {
						etContent.setText("");
					}
				}
				// Dismissed after every RESULT; FAILED only shows a toast so the user can retry
				// with the same text.
				dismiss();// 取消对话框
				break;

			case FAILED:
				ToastUtils.show(getContext(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		// Runs for any view with this listener, but onCreate registers only btnOK. url is rebuilt
		// on each click from the current path.
		content = etContent.getText().toString().trim();
		url = RequestSigner.getInstance().buildRequestUrl(mContext, path);
		connServer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_info);

		llAlter = (LinearLayout) findViewById(R.id.ll_alter);
		etContent = (EditText) findViewById(R.id.et_input_info);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		btnOK = (Button) findViewById(R.id.btn_ok);

		// e.g. setWidth(1000) gives a 900 px wide content area.
		width = (int) (width * 0.9);// 对话框的宽取设定宽度的0.9
		// This local params holds layout parameters and hides the request-parameter field of the
		// same name; the field is not touched here.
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

	public void setData(NewsDetailBean data) {
		this.data = data;
	}

	public void setEtContent(EditText etContent) {
		this.etContent = etContent;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public void setPath(String path) {
		this.path = path;
	}

    /**
     * Used only for REPLY_CUSTOMER; it receives the submitted text.
     */
    CallBack replyCallBack;
	public void setReplyCallBack(CallBack replyCallBack) {
		this.replyCallBack = replyCallBack;
	}

	public interface CallBack{
		void updateReply(String reply);
	}
	public void setResult(ReturnData result) {
		this.result = result;
	}

	public void setTvHint(TextView tvHint) {
		this.tvHint = tvHint;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Plain instance ints, not static constants; setType expects one of these three values.
	 */
	int MAIN_COMM = 0;
	int REPLY_COMM = 1;
	int REPLY_CUSTOMER = 2;
}
