/*
 * Shows a dialog with three linked wheels (province, city, district) that pick an address from the
 * data held in XmlUtils static fields. Turning a wheel refills the wheels below it and rewrites
 * XmlUtils' current province, city, district and zip-code fields, which every later step reads.
 * setType, setWidth and setFlag take effect only if called before the dialog is created. On OK,
 * checkCityInfo builds the address strings; type 0 sends them to the server on a worker thread and
 * the handler reports the reply on the main thread, while other types pass them to the
 * ReturnAreaObject callback.
 */
package com.talnonex.ymyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectAreaDialog extends AlertDialog implements View.OnClickListener,
		OnWheelChangedListener {

	Context context;
	private Button btnOK;
	private Button btnUpdate;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private LinearLayout llAlter;
	/**
	 * Layout width supplied through setWidth; onCreate shrinks it to 90% for the content
	 * container, so a width never set gives a zero-width layout.
	 */
	private int width;
	private String area;
	/**
	 * @Fields type : 类型 ,0--点击ok处理登陆后地址的修改, 1--不处理只返回相关地址信息,2--替换或者删除添加的地址
	 */
	private int type = 0;
	/**
	 * When 1, checkCityInfo returns the shorter form of area (a single name instead of two joined
	 * names).
	 */
	private int flag = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Space-separated address built by checkCityInfo; it is sent to the server and, on success,
	 * handed to returnData.
	 */
	String address;
	String account;
	private XmlUtils util;

	protected static final int RESULT = 1;
	protected static final int FAILED = 2;
	private String updateInfo;

	/**
	 * RESULT reads regresultObject, which the worker thread assigns before posting the message, so
	 * the value is in place when this runs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RESULT:
				if (regresultObject.status.equals("success")) {
					if (returnData != null) {
						returnData.updateData(address);
					}
				} else {
					// Code 50100 gets a network-quality toast, 30100 and 30101 send the user to
					// log in again, and any other failure shows the server's message.
					if (regresultObject.code == 50100) {
						ToastUtils.show(context, "当前网络状态较差...");
					} else if (regresultObject.code == 30100
							|| regresultObject.code == 30101) {
						// LoginActivity is started only when exitAllUnlessOpen returns true; the
						// re-login toast is shown in both cases.
						if (MyApplication.getInstance().exitAllUnlessOpen(
								LoginActivity.foregroundActivity)) {
							context.startActivity(new Intent(context,
									LoginActivity.class));
						}
						ToastUtils.show(context, "请重新登陆...");
					} else {
						ToastUtils.show(context, regresultObject.message);
					}
				}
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

	/**
	 * Written by the worker thread in connServer and read by the handler on the main thread.
	 */
	ResultInfoObject regresultObject;

	ChangeUserInfoDialog.ReturnData returnData;
	private ReturnAreaObject callBackData;
	private DeleteArea delCallBack;
	/**
	 * True only while the last wheel change came from the district wheel; updateAreas then keeps
	 * the chosen district and zip code instead of resetting them to the first entry.
	 */
	public boolean distIsChange;

	public interface ReturnAreaObject {
		public void callBackData(String area, String zipcode);
	}

	public interface DeleteArea {
		public void delCallBack();
	}

	public SelectAreaDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public SelectAreaDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public SelectAreaDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_area);
		util = XmlUtils.getInstance();

		initView();

		// Type 2 shows the second button and relabels OK, so the dialog edits or removes an
		// existing address.
		if (type == 2) {
			btnUpdate.setVisibility(View.VISIBLE);
			btnOK.setText("修改");
		} else {
			btnUpdate.setVisibility(View.GONE);
		}
		// For example, setWidth(1000) gives a 900-pixel-wide centred container.
		width = (int) (width * 0.9);
		FrameLayout.LayoutParams paramsLin = new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.MATCH_PARENT);
		paramsLin.gravity = Gravity.CENTER;
		llAlter.setLayoutParams(paramsLin);

		// The logged-in account is read once here and sent with the address update.
		UserDao mDao = new UserDao(context);
		Map state = mDao.getLoginState();
		account = (String) state.get("account");
		setCanceledOnTouchOutside(true);
		setUpListener();
		setUpData();
	}

	private void initView() {
		llAlter = (LinearLayout) findViewById(R.id.ll_alter);
		btnOK = (Button) findViewById(R.id.btn_ok);
		btnUpdate = (Button) findViewById(R.id.btn_update);

		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
	}

	/**
	 * updateCities already calls updateAreas, so the district wheel and current fields are filled
	 * twice; both calls end in the same state.
	 */
	private void setUpData() {
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context,
				XmlUtils.mProvinceDatas));
		// 可见条目数
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		btnOK.setOnClickListener(this);
		btnUpdate.setOnClickListener(this);
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Relies on mCurrentProviceName being set first, which updateCities does before calling
		// here.
		int curr = mViewCity.getCurrentItem();
		XmlUtils.mCurrentCityName = XmlUtils.mCitisDatasMap
				.get(XmlUtils.mCurrentProviceName)[curr];
		String[] areas = XmlUtils.mDistrictDatasMap
				.get(XmlUtils.mCurrentCityName);

		// A city with no district list gets one empty entry so the wheel still has an item to
		// show.
		if (null == areas) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, areas));
		mViewDistrict.setCurrentItem(0);
		// After a province or city change the district falls back to the first entry, and the zip
		// code is looked up by city, then district.
		if (!distIsChange) {
			XmlUtils.mCurrentDistrictName = XmlUtils.mDistrictDatasMap
					.get(XmlUtils.mCurrentCityName)[0];
			XmlUtils.mCurrentZipCode = XmlUtils.mZipcodeDatasMap.get(
					XmlUtils.mCurrentCityName).get(
					XmlUtils.mCurrentDistrictName);
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int curr = mViewProvince.getCurrentItem();
		XmlUtils.mCurrentProviceName = XmlUtils.mProvinceDatas[curr];
		String[] cities = XmlUtils.mCitisDatasMap
				.get(XmlUtils.mCurrentProviceName);
		if (null == cities) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Cleared first so a province or city change resets the district; set again only for the
		// district wheel.
		distIsChange = false;
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			distIsChange = true;
			// The district name indexes the current city's list, and the zip code is found through
			// the city's district-to-zip map.
			int currentItem = mViewDistrict.getCurrentItem();
			XmlUtils.mCurrentDistrictName = XmlUtils.mDistrictDatasMap
					.get(XmlUtils.mCurrentCityName)[currentItem];
			XmlUtils.mCurrentZipCode = XmlUtils.mZipcodeDatasMap.get(
					XmlUtils.mCurrentCityName).get(
					XmlUtils.mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:

			// Must run before both branches, since the server request and the callback read
			// address and area.
			checkCityInfo();
			if (type == 0) {
				connServer();
			} else {
				if (callBackData != null) {
					callBackData.callBackData(area, XmlUtils.mCurrentZipCode);
				}
			}
			// The dialog closes at once, without waiting for the request; the handler calls
			// dismiss again when RESULT arrives.
			dismiss();
			break;
		case R.id.btn_update:
			if (delCallBack != null) {
				delCallBack.delCallBack();
			}
			dismiss();
			break;
		}
	}

	private void checkCityInfo() {
		// For these four provinces the city level is left out of the address. With province P,
		// city C, district D, address becomes "P D" and area "PD", or C when flag is 1; otherwise
		// address is "P C D" and area "CD", or D when flag is 1.
		if (XmlUtils.mCurrentProviceName.equals("北京")
				|| XmlUtils.mCurrentProviceName.equals("天津")
				|| XmlUtils.mCurrentProviceName.equals("上海")
				|| XmlUtils.mCurrentProviceName.equals("重庆")) {
			address = XmlUtils.mCurrentProviceName + " "
					+ XmlUtils.mCurrentDistrictName;
			if (flag == 1) {
				area = XmlUtils.mCurrentCityName;
			} else {
				area = XmlUtils.mCurrentProviceName
						+ XmlUtils.mCurrentDistrictName;
			}
		} else {
			address = XmlUtils.mCurrentProviceName + " "
					+ XmlUtils.mCurrentCityName + " "
					+ XmlUtils.mCurrentDistrictName;
			if (flag == 1) {
				area = XmlUtils.mCurrentDistrictName;
			} else {
				area = XmlUtils.mCurrentCityName + XmlUtils.mCurrentDistrictName;
			}
		}

	}

	private void connServer() {
		// Without a network connection nothing is sent and no message is shown.
		if (CheckNetWork.isOpenNetwork(getContext())) {
			final HashMap<String, String> map = new HashMap<String, String>();
			MyThreadUtils.createThread(new Runnable() {
				@Override
				public void run() {
					map.put("account", account);
					map.put("addStr", address);
					map.put("zipcode", XmlUtils.mCurrentZipCode);
					// The blocking request runs on the worker thread; a null result means failure
					// and is reported as FAILED.
					regresultObject = Utils.updataArea(context, map);
					if (regresultObject != null) {
						LogUtils.d("拿到了不为空的返回结果"
								+ regresultObject.status.toString());
						Message.obtain(handler, RESULT).sendToTarget();
					} else {
						LogUtils.d("拿到了==空的返回结果");
						Message.obtain(handler, FAILED).sendToTarget();
					}
				}

			});
		}

	}

	/**
	 * 显示选中结果
	 */
	public void showSelectedResult() {
		// Shows the current province and zip code from the shared XmlUtils fields.
		Toast.makeText(context,
				"当前选中:" + XmlUtils.mCurrentProviceName + ","
						+ XmlUtils.mCurrentZipCode, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Read only in onCreate, so it must be set before the dialog is first shown.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public void setReturnData(ChangeUserInfoDialog.ReturnData returnData) {
		this.returnData = returnData;
	}

	public ChangeUserInfoDialog.ReturnData getReturnData() {
		return returnData;
	}

	public Button getBtnOK() {
		return btnOK;
	}

	public void setBtnOK(Button btnOK) {
		this.btnOK = btnOK;
	}

	public void setCallBackData(ReturnAreaObject callBackData) {
		this.callBackData = callBackData;
	}

	public ReturnAreaObject getCallBackData() {
		return callBackData;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * Read in checkCityInfo each time OK is pressed, so it may change while the dialog is open.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Invoked by the second button, which onCreate shows only for type 2.
	 */
	public void setDelCallBack(DeleteArea delCallBack) {
		this.delCallBack = delCallBack;
	}

	public DeleteArea getDelCallBack() {
		return delCallBack;
	}
}
