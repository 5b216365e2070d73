/*
 * Lets the logged-in user edit profile fields on a screen whose layout depends on the type extra:
 * 1 shows title, school, achievement and concept rows, and 3 shows introduction, store address,
 * service categories and up to three service-area tags. initViews parses the intent JSON, inflates
 * the layout and binds the views for that type; initDate then fills them. Text fields are edited
 * through a shared ChangeUserInfoDialog with a DocInfoFieldCallback. Areas go through
 * SelectAreaDialog and sendUpdateRequest, a KJHttp GET. handleUpdateResult applies a server reply
 * to the area tags and to the parallel three-slot rowTexts and rowValues arrays.
 */
package com.talnonex.ymyx.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.ChangeUserInfoDialog;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.SelectAreaDialog;
import com.talnonex.ymyx.widget.SelectServiceDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;

public class ActUpdateDocInfo extends BaseActivity implements
		View.OnClickListener {
	private View contentView;
	private com.talnonex.ymyx.dao.UserDao dataStore;
	int pendingIndex;
	private SelectServiceDialog serviceDialog;
	LinearLayout categoryContainer;
	private TextView titleText, schoolText, achieveText, conceptText;
	private TextView introText, addressText;
	private RelativeLayout nickNameLayout, schoolLayout, achieveLayout,
			conceptLayout, serviceAreaLayout, introLayout, addressLayout,
			categoryLayout;
	private ChangeUserInfoDialog changeInfoDialog;
	private int screenWidth;
	/**
	 * Parallel arrays indexed by area slot 0 to 2, holding each slot's shown name and id; created
	 * only in the type 3 branch of initDate.
	 */
	String[] rowTexts;
	String[] rowValues;
	LoginUserInfoObject userInfo;
	/**
	 * Read from the intent with default 0; only 1 and 3 get a layout and views.
	 */
	private int userType;
	Gson gson;
	private ResultInfoObject resultInfo;
	private LinearLayout areaContainer;
	private ImageView addAreaButton;

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * 显示选择服务类型的dialog
	 */
	final void showServiceDialog() {
		// A new dialog is built on each call with type 1 and full screen width; its result
		// callback is attached after it is shown.
		serviceDialog = new SelectServiceDialog(this);
		serviceDialog.setType(1);
		serviceDialog.setWidth(screenWidth);
		serviceDialog.show();
		serviceDialog.setReturnData(new ServiceSelectCallback(
				this));
	}

	/**
	 * 初始化视图
	 */
	private void bindViews(View contentView, int userType) {
		// Only the views of the given type are looked up and get listeners; for any other type
		// nothing is bound and those fields stay null.
		if (userType == 1) {// 医生控件
			titleText = (TextView) contentView.findViewById(R.id.tv_nick_name);
			schoolText = (TextView) contentView.findViewById(R.id.tv_school);
			achieveText = (TextView) contentView
					.findViewById(R.id.tv_main_success);
			conceptText = (TextView) contentView
					.findViewById(R.id.tv_profession_idea);
			nickNameLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_nick_name);
			schoolLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_school);
			achieveLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_main_achieve);
			conceptLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_concept_idea);
			nickNameLayout.setOnClickListener(this);
			schoolLayout.setOnClickListener(this);
			achieveLayout.setOnClickListener(this);
			conceptLayout.setOnClickListener(this);
		} else if (userType == 3) {// 美容师控件
			// 初始化视图
			introText = (TextView) contentView.findViewById(R.id.tv_introduce);
			addressText = (TextView) contentView
					.findViewById(R.id.tv_ser_address);
			areaContainer = (LinearLayout) contentView
					.findViewById(R.id.ll_area);
			categoryContainer = (LinearLayout) contentView
					.findViewById(R.id.ll_category);
			addAreaButton = (ImageView) contentView
					.findViewById(R.id.add_serve_area);
			serviceAreaLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_ser_area);
			introLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_introduce);
			addressLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_ser_address);
			categoryLayout = (RelativeLayout) contentView
					.findViewById(R.id.rl_ser_category);

			// 绑定事件
			serviceAreaLayout.setOnClickListener(this);
			addressLayout.setOnClickListener(this);
			categoryLayout.setOnClickListener(this);
			addAreaButton.setOnClickListener(this);
			introLayout.setOnClickListener(this);
		}
	}

	/**
	 * 显示所选择的区的dialog
	 */
	@SuppressWarnings("deprecation")
	void showAreaDialog(TextView tvContainer, int type) {
		// onClick passes a null view when adding a new area, and handleUpdateResult treats a null
		// view as an add rather than an edit of an existing tag.
		SelectAreaDialog areadialog = new SelectAreaDialog(this);
		areadialog.setWidth(screenWidth);
		areadialog.setType(type);
		areadialog.setFlag(1);
		areadialog.show();
		areadialog.setCallBackData(new AreaSelectCallback(this,
				tvContainer));
		areadialog.setDelCallBack(new AreaDeleteCallback(this, tvContainer));
	}

	/**
	 * 保存字段信息
	 * 
	 * @param field
	 * @param value
	 */
	void saveField(String field, String value) {
		// Writes one field for the current account to the local store only; it sends nothing to
		// the server.
		dataStore.updateUserField(userInfo.account, field, value);
	}

	/**
	 * 显示编辑界面的dialog
	 */
	@SuppressWarnings("deprecation")
	private void showEditDialog(String btnTxt, String field, String etHint,
			TextView tvContainer) {
		// The same dialog is reused for every field: it is told the field key, given an empty
		// EditText, and its hint and button text are set after show.
		changeInfoDialog.setUpdateInfo(field);
		EditText et = new EditText(this);
		et.setText("");
		changeInfoDialog.setView(et);
		changeInfoDialog.show();
		changeInfoDialog.getEtContent().setHint(etHint);
		changeInfoDialog.getBtnOK().setText(btnTxt);
		changeInfoDialog.setReturnData(new DocInfoFieldCallback(this,
				tvContainer, field));
	}
	/**
	 * 添加区标签
	 * 
	 * 
	 * @param string
	 * @param index
	 */
	protected void addAreaTag(String string, int index) {
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		// Area tags fill their slot in both directions, with 5 dp margins all round.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.bottomMargin = CommonUtils.dip2px(this, 5);
		params.leftMargin = CommonUtils.dip2px(this, 5);
		params.rightMargin = CommonUtils.dip2px(this, 5);
		params.topMargin = CommonUtils.dip2px(this, 5);
		params.gravity = Gravity.CENTER;
		textView.setLayoutParams(params);
		textView.setText(string);
		textView.setTextSize(16);
		// 设置tag
		textView.setTag(index);
		// 注册监听器
		textView.setOnClickListener(new AreaClickListener(this));
		// 把区域添加到区域容器
		areaContainer.addView(textView,
				Math.min(index, areaContainer.getChildCount()));
		// The tag is inserted at its slot index clamped to the current child count, e.g. slot 2
		// with one tag shown goes to position 1; once three tags are shown the add button hides.
		if (areaContainer.getChildCount() == 3) {
			addAreaButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 发送网络请求修改区域
	 * 
	 * @param url
	 *            请求路径
	 * @param areatext
	 *            区域容器
	 * @param string
	 *            所选区
	 * @param index
	 *            区域的索引位置
	 * @param value
	 *            区域位置id值
	 */
	protected void sendUpdateRequest(final String url,
			final TextView areatext, final String string, final int index,
			final String value) {
		// A new client is made per request, and the loading dialog is shown before the GET; the
		// callback carries the area view, name, slot index and id for handleUpdateResult.
		KJHttp kjHttp = new KJHttp();
		LoadingDialog.loadDialog(this);
		kjHttp.get(url, new UpdateAreaCallBack(this,areatext,
				string, index, value));
	}

	/**
	 * 添加服务类别视图
	 * 
	 * @param list
	 */
	@SuppressWarnings("deprecation")
	protected void addCategoryViews(ArrayList<ServiceCategory> list) {
		for (int i = 0; i < list.size(); i++) {
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			// A four-character service name is split into two lines of two characters; other
			// lengths are shown unchanged.
			if (list.get(i).serviceName.length() == 4) {
				String serviceName = list.get(i).serviceName;
				String str1 = serviceName.substring(0, 2);
				String str2 = serviceName.substring(2);
				textView.setText(str1 + "\n" + str2);
			} else {
				textView.setText(list.get(i).serviceName);
			}
			textView.setTextColor(Color.WHITE);
			// TagView底色
			if (list.get(i).id <= YimeiServiceFragment.bgArr.length) {// 不循环
				textView.setBackgroundResource(YimeiServiceFragment.bgArr[list
						.get(i).id - 1]);
			} else {// 循环
				textView.setBackgroundResource(YimeiServiceFragment.bgArr[(list.get(i)
						.id - 1)
						% YimeiServiceFragment.bgArr.length]);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = CommonUtils.dip2px(this, 5);
			params.rightMargin = CommonUtils.dip2px(this, 5);
			params.gravity = Gravity.CENTER;
			textView.setLayoutParams(params);
			// 注册监听器
			textView.setTag(i);
			textView.setOnClickListener(new SubmitClickListener(this));
			categoryContainer.addView(textView);
		}

	}

	protected void handleUpdateResult(String value2, TextView areatext,
			String string, int index, String value) {
		// Only the status "success" counts; any other status just shows a failure toast and leaves
		// the views and arrays unchanged.
		resultInfo = gson.fromJson(value2, ResultInfoObject.class);
		if (resultInfo.status.equals("success")) {
			// A null view means a new area: a tag is added at the slot and its id stored.
			if (areatext == null) {
				// 添加区域,返回的是areas索引
				addAreaTag(string, index);
				rowValues[index] = value;
			} else {
				// A value equal to this marker means a delete: the tag is removed, the add button
				// reappears below three tags, and the slot's id is cleared.
				if (value.equals(("999999"))) {
					// ---删除区域,返回的是areas索引
					areaContainer.removeView(areatext);
					if (areaContainer.getChildCount() < 3) {
						addAreaButton.setVisibility(View.VISIBLE);
					}
					rowValues[index] = "";
				} else {
					areatext.setText(string);// 设置所选区
					rowValues[index] = value;
				}
			}
			// After every success the slot's name is overwritten with the passed string, deletes
			// included.
			areaContainer.invalidate();
			rowTexts[index] = string;
			ToastUtils.show(this, "\u4fee\u6539\u6210\u529f");
		} else {
			ToastUtils.show(this, "\u4fee\u6539\u5931\u8d25\u4e86\uff01");
		}
	}

	@Override
	public void initDate() {
		super.initDate();
		// userInfo stays null when the intent JSON was empty, and then no field is filled.
		if (userInfo != null) {
			// The else branch runs for every type other than 1, but only type 3 has views bound to
			// fill.
			if (userType == 1) {// 填充医生余下控件
				titleText.setText(userInfo.title);
				schoolText.setText(userInfo.graduateFrom);
				achieveText.setText(userInfo.achievment);
				conceptText.setText(userInfo.concept);
			} else {// 填充美容余下控件
				if (TextUtils.isEmpty(userInfo.introduction)) {
					introText.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u7b80\u4ecb");
				} else {
					introText.setText(userInfo.introduction);
				}
				if (TextUtils.isEmpty(userInfo.storeAddress)) {
					addressText.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u9a7b\u5e97\u5730\u5740");
				} else {
					addressText.setText(userInfo.storeAddress);
				}
				// 初始化服务类型数据视图
				Iterator<Map.Entry<Integer, String>> iterator = userInfo.serviceCategories
						.entrySet().iterator();
				// Converts the id-to-name map into ServiceCategory objects in the map's iteration
				// order.
				ArrayList<ServiceCategory> list = new ArrayList<ServiceCategory>();
				while (iterator.hasNext()) {
					ServiceCategory category = new ServiceCategory();
					Map.Entry<Integer, String> entry = iterator.next();
					Integer key = entry.getKey();
					String value = entry.getValue();
					category.id = key.intValue();
					category.serviceName = value;
					list.add(category);
				}
				addCategoryViews(list);
				// Slots keep their area index even when an entry is empty, e.g. areas ["A","","C"]
				// give tags for slots 0 and 2, with C inserted at position min(2,1) = 1.
				rowValues = new String[3];
				rowTexts = new String[3];
				for (int i = 0; i < userInfo.areas.size(); i++) {
					rowTexts[i] = userInfo.areas.get(i);
					if (!userInfo.areas.get(i).equals("")) {
						addAreaTag(userInfo.areas.get(i), i);
					}
				}
			}
		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initViews() {
		super.initViews();
		// The type decides which layout is inflated below; with neither 1 nor 3, contentView stays
		// null.
		userType = getIntent().getIntExtra("type", 0);
		String userInfoData = getIntent().getStringExtra("userInfo");
		if (userType == 1) {// 医生
			contentView = View.inflate(this, R.layout.act_update_doc_info, null);
		} else if (userType == 3) {// 美容师
			contentView = View.inflate(this, R.layout.act_update_technician,
					null);
		}

		gson = new Gson();
		// 防止json转对象发生exception
		if (!TextUtils.isEmpty(userInfoData)) {
			userInfo = gson.fromJson(userInfoData,
					LoginUserInfoObject.class);
		}
		tvTitle.setText("\u4fee\u6539\u4e2a\u4eba\u4fe1\u606f");
		// 初始化公共控件
		bindViews(contentView, userType);
		
		// The store, screen width and shared edit dialog are set up before the content is
		// attached.
		dataStore = new com.talnonex.ymyx.dao.UserDao(this);
		screenWidth = CommonUtils.getScreenW(this);
		changeInfoDialog = new ChangeUserInfoDialog(this);
		changeInfoDialog.setWidth(screenWidth);
		flContent.addView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_nick_name:// 职称
			// Each text row opens the shared dialog with its own button text, field key, hint and
			// target view.
			showEditDialog("\u4fee\u6539\u804c\u79f0", "title", "\u8bf7\u8f93\u5165\u60a8\u76ee\u524d\u7684\u533b\u5e08\u804c\u79f0", titleText);
			break;
		case R.id.add_serve_area:// 添加区域
			// A null view with type 1 starts adding a new area rather than editing one.
			showAreaDialog(null, 1);
			break;
		case R.id.rl_ser_category:// 添加服务类别
			showServiceDialog();
			break;
		case R.id.rl_school:// 毕业院校
			showEditDialog("\u4fee\u6539\u9662\u6821", "graduateFrom", "\u8bf7\u8f93\u5165\u60a8\u7684\u6bd5\u4e1a\u9662\u6821",
					schoolText);
			break;
		case R.id.rl_main_achieve:// 主要成就
			showEditDialog("\u4fee\u6539\u4e3b\u8981\u6210\u5c31", "achievment", "\u8bf7\u8f93\u5165\u60a8\u7684\u4e3b\u8981\u6210\u5c31",
					achieveText);
			break;
		case R.id.rl_concept_idea:// 职业理念
			showEditDialog("\u4fee\u6539\u804c\u4e1a\u7406\u5ff5", "concept", "\u8bf7\u8f93\u5165\u60a8\u7684\u804c\u4e1a\u7406\u5ff5", conceptText);
			break;
		case R.id.rl_introduce:// 简介
			showEditDialog("\u4fee\u6539\u4e2a\u4eba\u7b80\u4ecb", "introduction", "\u8bf7\u8f93\u5165\u60a8\u7684\u4e2a\u4eba\u7b80\u4ecb",
					introText);
			break;
		case R.id.rl_ser_address:// 驻店地址
			showEditDialog("\u4fee\u6539\u9a7b\u5e97\u5730\u5740", "storeAddress", "\u8bf7\u8f93\u5165\u60a8\u7684\u5e97\u94fa\u5730\u5740",
					addressText);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
