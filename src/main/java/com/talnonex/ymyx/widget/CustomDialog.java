/*
 * Shows either a payment-result dialog or a plain notice with one OK button, chosen by type when
 * onCreate runs. For type 1 the layout reflects status, and its confirm button calls the
 * OnListener before dismissing; any other type just dismisses on OK. setType, setStatus and
 * setWidth must be called before the dialog is first shown.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

/**
 * 自定义对话框
 * 
 */
public class CustomDialog extends AlertDialog implements View.OnClickListener {

	private LinearLayout ll_dalog;
	private int width;//对话框的宽度
	private OnListener onListener;//提供个接口，进行网络请求的回调
    
	//支付成功对话框组件
	private Button btnOK,//普通按钮
	               btnSure;//自定义按钮
	private ImageView hintPic;//提示类型的图片
	private TextView tvHint,//提示的内容
	                 tvStatus;//提示的状态
	/**
	 * 1 selects the payment layout; any other value, including the default 0, selects the plain
	 * layout.
	 */
	private int type;//提示的类型
	private String status;//订单支付的返回结果
	public interface OnListener{//网络请求接口

		//网络请求方法
		public void requestNetwork();
	}
	
	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CustomDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	
	public TextView getTvHint() {
		return tvHint;
	}

	public TextView getTvStatus() {
		return tvStatus;
	}

	public int getWidth() {
		return width;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			dismiss();//取消对话框
			break;
		case R.id.btn_sure://支付结果的确定按钮
			// The listener runs before dismiss; without one the button only closes the dialog.
			if(onListener!=null){
				onListener.requestNetwork();
			}
			dismiss();
			
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(type==1){//支付对话框
			setContentView(R.layout.dialog_pay_success);
			
			tvStatus=(TextView) findViewById(R.id.tv_status);
			tvHint=(TextView) findViewById(R.id.pay_hint);
			hintPic=(ImageView) findViewById(R.id.pic_hint);
			btnSure=(Button) findViewById(R.id.btn_sure);
			btnSure.setOnClickListener(this);
			
			// For type 1 status must be non-null; "success" shows the hint text, and anything else
			// swaps in the warning image and hides the text.
			if(status.equals("success")){
				tvHint.setVisibility(View.VISIBLE);
			}else{
				hintPic.setImageResource(R.drawable.cancel_warn);
				tvHint.setVisibility(View.GONE);
			}
		}else{
			setContentView(R.layout.dialog);        // 加载布局文件
			btnOK = (Button) findViewById(R.id.btn_dialog_ok);
			// 获取“确定”按钮，并添加Listener
			btnOK.setOnClickListener(this);
		}
		
		// Both layouts must contain ll_dalog, because it is resized whichever layout was loaded.
		ll_dalog = (LinearLayout) findViewById(R.id.ll_dalog);
		
		// 85% here, e.g. setWidth(1000) gives 850 px.
		width = (int) (width * 0.85); //对话框的宽取设定宽度的0.85
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		ll_dalog.setLayoutParams(params);
		
		// Touches outside do not close it, so the user must press a button; the back key can still
		// cancel it, since setCancelable is not changed here.
		setCanceledOnTouchOutside(false);

	}

	public void setOnListener(OnListener onListener) {
		this.onListener = onListener;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
