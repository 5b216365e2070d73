/*
 * Booking screen for a service item. It reads the item, technician, area, zipcode and category
 * from the launching Intent, pre-fills the contact fields from the logged-in user, and asks the
 * server for a price for the item and zipcode. The user can pick a time through SelectDateTime and
 * an area through SelectAreaDialog, or choose a new technician through ActSelectTechnician,
 * started for result with request code 0; the result refreshes the technician and recalculates the
 * price. postOrder validates the form, builds a parameter map and submits it on a background
 * thread. initViews must run before initDate, which relies on the bound views, userInfo and the
 * Intent fields; gson, created in initDate, is used by showPriceInfo.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.DiscountsAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.OrderCaculateInfo;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.view.NewsCommentListView;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.SelectAreaDialog;
import com.talnonex.ymyx.widget.SelectDateTime;

import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

/**
 * 预约下单
 */
public class ActPostOrder extends BaseActivity implements View.OnClickListener {

	private TextView serviceTitleView;// 预约提示信息
	private TextView userNameView;// 美容师姓名
	@SuppressWarnings("unused")
	private TextView againView;// 重新选择美容师
	@SuppressWarnings("unused")
	private TextView serviceTitleTextView;// 服务项目标题
	@SuppressWarnings("unused")
	private TextView allPriceView;// 合计金额
	@SuppressWarnings("unused")
	private TextView priceView;// 服务项目原价
	@SuppressWarnings("unused")
	TextView serviceAddressView;// 服务地区
	@SuppressWarnings({ "unused", "unused" })
	TextView dayView;
	TextView addressView;
	private Button postOrderButton;
	EditText detailAddressEdit;// 详细地址
	private EditText telePhoneEdit;// 联系方式
	private EditText contactsEdit;// 联系人
	private EditText remarkEdit;// 预约留言
	private ImageView headIconView;// 美容师头像
	private RatingBar scoreBar;    //美容师评分
	@SuppressWarnings({ "unused", "unused" })
	private LinearLayout serviceCategoryLayout;
	private LinearLayout timeLayout;// 选择时间
	LinearLayout addressLayout;// 选择地区
	/**
	 * This flag decides whether postOrder requires an area and a detail address and sends
	 * customerAddr, or sends storeAddress instead. bindListeners starts it as true.
	 */
	boolean isHomeService;// 是否上门服务
	private SelectDateTime dateTimeSelector;
	private RadioGroup orderRadioGroup;
	private int screenWidth;
	private OrderCaculateInfo calculateInfo;
	@SuppressWarnings("unused")
	private NewsCommentListView commentListView; // 优惠信息列表
	@SuppressWarnings("unused")
	ResultInfoObject resultInfo;
	private LoginUserInfoObject userInfo;
	@SuppressWarnings("unused")
	View lineView;

	private int serviceItemId; // 服务项目id
	private String serviceTitle;// 服务项目标题
	private String area;// 服务地区名
	private int technicianId;// 技师ID
	private String technicianIcon; // 美容师头像链接
	private String technicianName; //美容师姓名
	private float technicianRating;//美容师评分
	String zipcode; // 地区码
	private String categoryName;//预约项目类型
	private int serCateId;//预约项目类型id
	private String customerId;// 用户ID
	private String customerAddress;// 服务地址
	String storeAddress;// 美容院地址

	/**
	 * orderTime stays null until a time is chosen, and postOrder refuses to submit while it is
	 * null or empty.
	 */
	String orderTime;// 预约时间
	Gson gson;

	Handler handler = new PostOrderHandler(this);

	/**
	 * 绑定各个监听事件
	 */
	private void bindListeners() {
		againView.setOnClickListener(this);
		postOrderButton.setOnClickListener(this);
		serviceAddressView.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		userNameView.setOnClickListener(this);
		headIconView.setOnClickListener(this);
		// The default is home service with the first radio child checked; the flag and the
		// selection are set together so they agree. Later changes go through
		// PostOrderCheckedListener.
		isHomeService = true;
		orderRadioGroup.check(orderRadioGroup.getChildAt(0).getId());
		orderRadioGroup.setOnCheckedChangeListener(new PostOrderCheckedListener(this));
	}

	/**
	 * 绑定控件id
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		lineView = view.findViewById(R.id.line);
		commentListView = (NewsCommentListView) view.findViewById(R.id.lv_service);
		serviceTitleView = (TextView) view.findViewById(R.id.service_title);
		userNameView = (TextView) view.findViewById(R.id.user_name);
		addressView = (TextView) view.findViewById(R.id.tv_address);
		againView = (TextView) view.findViewById(R.id.tv_again);
		serviceTitleTextView = (TextView) view.findViewById(R.id.tv_service_title);
		allPriceView = (TextView) view.findViewById(R.id.all_price);
		priceView = (TextView) view.findViewById(R.id.tv_price);
		dayView = (TextView) view.findViewById(R.id.tv_day);
		serviceCategoryLayout = (LinearLayout) view.findViewById(R.id.ll_ser_category);
		addressLayout = (LinearLayout) view.findViewById(R.id.ll_address);
		timeLayout = (LinearLayout) view.findViewById(R.id.ll_time);
		headIconView = (ImageView) view.findViewById(R.id.iv_head_icon);
		scoreBar = (RatingBar) view.findViewById(R.id.rb_score);
		serviceAddressView = (TextView) view.findViewById(R.id.service_address);
		detailAddressEdit = (EditText) view.findViewById(R.id.detail_address);
		telePhoneEdit = (EditText) view.findViewById(R.id.tele_phone);
		contactsEdit = (EditText) view.findViewById(R.id.contacts);
		remarkEdit = (EditText) view.findViewById(R.id.et_remark);
		postOrderButton = (Button) view.findViewById(R.id.post_order);
		orderRadioGroup = (RadioGroup) view.findViewById(R.id.rg_post_order);
	}

	/**
	 * 提交订单
	 * @param url
	 * @param params
	 */
	private void submitOrder(String url, HashMap<String, String> params){
		// When the network is not open this does nothing at all: no dialog, no message, no
		// request.
		if (CheckNetWork.isOpenNetwork(this)) {
			LoadingDialog.loadDialog(this);
			MyThreadUtils.createThread(new PostOrderRequestTask(this,url,params));
		}
	}
	/**
	 * 添加服务类别标签
	 */
	@SuppressWarnings("deprecation")
	private void addCategoryTag() {
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		// A category name of exactly four characters is split into two lines of two characters
		// each, to fit the 50dp square tag. Any other length is shown on one line.
		if (categoryName.length()==4) {
			textView.setText(categoryName.substring(0,2)+"\n"+categoryName.substring(2));
		}else{
			textView.setText(categoryName);
		}
		
		textView.setTextColor(Color.WHITE);
		// serCateId is treated as 1-based and wraps around the background array, so with 4
		// backgrounds id 5 uses index 0. The default of 0, used when the extra is missing, leaves
		// the tag without a background.
		if (serCateId > 0) {
			textView.setBackgroundResource(YimeiServiceFragment.bgArr[(serCateId-1) % YimeiServiceFragment.bgArr.length]);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				CommonUtils.dip2px(this, 50), CommonUtils.dip2px(this, 50));
		params.leftMargin = CommonUtils.dip2px(this, 5);
		params.gravity = Gravity.CENTER;
		textView.setLayoutParams(params);
		serviceCategoryLayout.addView(textView);

	}

	/**
	 * 计算价格
	 */
	private void calculatePrice(String url) {
		// With no network, no request is made and the price views keep their previous contents.
		if (CheckNetWork.isOpenNetwork(ActPostOrder.this)) {
			KJHttp kjh = new KJHttp();
			kjh.get(url, new PostOrderHttpCallBack(this));		
		}

	}

	/**
	 * 刷新美容师信息
	 */
	private void refreshTechnician() {
		// A null or empty icon URL shows the default head drawable. Otherwise Glide loads the
		// image with a circular transform.
		if (technicianIcon != null && !technicianIcon.equals("")) {
			Glide.with(getApplicationContext()).load(technicianIcon)
			.transform(new GlideCircleTransform(this)).into(headIconView);

		} else {
			headIconView.setImageResource(R.drawable.default_head);
		}
		userNameView.setText(technicianName);
		scoreBar.setRating(technicianRating);
	}




	/**
	 * 提交订单
	 */
	private void postOrder() {
		String area = serviceAddressView.getText().toString().trim();
		String detailAddress = detailAddressEdit.getText().toString().trim();
		String telephone = telePhoneEdit.getText().toString().trim();
		String contacts = contactsEdit.getText().toString().trim();
		String remark = remarkEdit.getText().toString().trim();

		// An empty store address from the Intent is replaced by the typed detail address, which is
		// what gets sent as storeAddress when the booking is not home service.
		if (storeAddress.isEmpty()) {
			storeAddress = detailAddressEdit.getText().toString().trim();
		}

		// Checks run in order: time, then technician, then (for home service only) area and detail
		// address. The first failure shows a toast and stops without submitting.
		if (orderTime == null || orderTime.equals("")) {
			ToastUtils.show(this, "请选择您要预约的时间");
			return;
		}
		// -1 is the default from the "Technician.id" extra and from the selection result when no
		// technician was given.
		if (technicianId == -1) {
			ToastUtils.show(this, "请选择您要预约的美容师！！！");
			return;
		}

		if (isHomeService) {
			if (area == null || area.equals("")) {
				ToastUtils.show(this, "请指定正确的服务地区");
				return;
			}
			// The detail-address placeholder text counts as empty, just like an empty field.
			if (detailAddress == null || detailAddress.equals("")
					|| detailAddress.equals("如门牌号等详细信息")) {
				ToastUtils.show(this, "请给出详细的服务地址");
				return;
			}
			// The area and the detail address are joined with no separator to form
			// customerAddress.
			StringBuffer buffer = new StringBuffer();
			buffer.append(area).append(detailAddress);
			customerAddress = buffer.toString();
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("customer.id", customerId);
		// Numeric ids are sent as decimal strings, and isHomeService as "true" or "false". Exactly
		// one of customerAddr or storeAddress is sent, depending on the flag.
		map.put("serviceitems", serviceItemId + "");
		map.put("ordertime", orderTime);
		map.put("technician.id", technicianId + "");
		if (isHomeService) {
			map.put("customerAddr", customerAddress);
		} else {
			map.put("storeAddress", storeAddress);
		}
		map.put("customerMobile", telephone);
		map.put("isHomeService", isHomeService + "");
		map.put("customerName", contacts);
		map.put("zipcode", zipcode);
		// remark is sent only when the user typed something.
		if (remark != null && !remark.equals("")) {
			map.put("remark", remark);
		}
		String url = RequestSigner.getInstance().buildRequestUrl(this,
				"serviceOrder/submit?");
		submitOrder(url, map);
	}

	@Override
	public void initDate() {
		super.initDate();
		serviceTitleView.setText(serviceTitle);
		refreshTechnician();
		gson = new Gson();
		// userInfo was loaded in initViews from UserDao using the stored login account.
		telePhoneEdit.setText(userInfo.mobile);
		contactsEdit.setText(userInfo.nickname);
		serviceAddressView.setText(area);
		String url = RequestSigner.getInstance().buildRequestUrl(this,
				"serviceItem/calculatePrice?");
		// The query is appended after the signer's trailing '?', giving
		// "...calculatePrice?itemId=7&zipcode=<zipcode>" for item 7.
		url += "itemId=" + serviceItemId + "&zipcode=" + zipcode;
		LogUtils.d("提交订单前计算价格" + url);
		calculatePrice(url);
	}

	/**
	 * 显示价格
	 * 
	 * @param result
	 */
	protected void showPriceInfo(String result) {
		// gson is created in initDate, so this must not run before it. Prices are in cents: a
		// price of 12800 is shown as "128.0".
		calculateInfo = gson.fromJson(result, OrderCaculateInfo.class);
		serviceTitleTextView.setText(calculateInfo.title);
		priceView.setText(String.valueOf((float)calculateInfo.price/100.0));
		allPriceView.setText(String.valueOf((float)calculateInfo.finalPrice/100.0));
		// The discount list is shown only when discounts is non-null and non-empty; otherwise it
		// is hidden.
		if (calculateInfo.discounts != null && calculateInfo.discounts.size() > 0) {
			commentListView.setVisibility(View.VISIBLE);
			DiscountsAdapter adapter = new DiscountsAdapter(this);
			adapter.setData(calculateInfo.discounts);
			commentListView.setAdapter(adapter);
		}else{
			commentListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("我要预约");
		View view = View.inflate(this, R.layout.act_pre_order, null);
		// Missing extras default to -1 for the item id, technician id and rating, and to 0 for
		// serCateId.
		serviceItemId = getIntent().getIntExtra("id", -1);
		serviceTitle = getIntent().getStringExtra("serviceTitle");
		serCateId = getIntent().getIntExtra("serCateId", 0);
		technicianId = getIntent().getIntExtra("Technician.id", -1);
		technicianIcon = getIntent().getStringExtra("technician.icon");
		technicianRating = getIntent().getFloatExtra("technician.rating", -1);
		technicianName = getIntent().getStringExtra("technician.name");
		storeAddress = getIntent().getStringExtra("technician.storeAddress");
		zipcode = getIntent().getStringExtra("zipcode");
		area = getIntent().getStringExtra("area");
		categoryName = getIntent().getStringExtra("categoryName");
		bindViews(view);
		bindListeners();
		screenWidth = CommonUtils.getScreenW(this);
		UserDao userDao = new UserDao(this);
		// The login-state map supplies both the account, used to load userInfo, and the id sent as
		// "customer.id".
		String account = (String) userDao.getLoginState().get("account");
		customerId = (String) userDao.getLoginState().get("id");
		userInfo = userDao.getUserInfo(account);
		addCategoryTag();
		dateTimeSelector = new SelectDateTime(this);
		flContent.addView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only for RESULT_OK with non-null data. Request code 0 is the
		// technician selection started from tv_again.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 0:
				// All technician fields, plus the area and zipcode, are replaced from the result.
				// The price is then recalculated because the zipcode may have changed.
				technicianId = data.getIntExtra("Technician.id", -1);
				technicianIcon = data.getStringExtra("technician.icon");
				technicianRating = data.getFloatExtra("technician.rating", -1);
				technicianName = data.getStringExtra("technician.name");
				storeAddress = data.getStringExtra("technician.storeAddress");
				zipcode = data.getStringExtra("zipcode");
				area = data.getStringExtra("area");
				serviceAddressView.setText(area);
				refreshTechnician();
				String url = RequestSigner.getInstance().buildRequestUrl(this,
						"serviceItem/calculatePrice?");
				url += "itemId=" + serviceItemId + "&zipcode=" + zipcode;
				calculatePrice(url);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_time:
			dateTimeSelector.setWidth(screenWidth);
			dateTimeSelector.setmCallBackTime(new PostOrderTimeCallBack(this));
			dateTimeSelector.show();
			break;
		case R.id.service_address:
			SelectAreaDialog selectAreaDialog = new SelectAreaDialog(this);
			selectAreaDialog.setWidth(screenWidth);
			selectAreaDialog.setUpdateInfo("area");
			selectAreaDialog.setType(1);
			selectAreaDialog.show();
			// The data callback is attached after show(). PostOrderAreaCallBack receives the
			// chosen area.
			selectAreaDialog.setCallBackData(new PostOrderAreaCallBack(this));
			break;
		case R.id.iv_head_icon:
			intent = new Intent(this, ActAccountInfo.class);
			intent.putExtra("userId", technicianId);
			intent.putExtra("userNick", technicianName);
			startActivity(intent);
			break;
		case R.id.user_name:
			intent = new Intent(this, ActAccountInfo.class);
			intent.putExtra("userId", technicianId);
			intent.putExtra("userNick", technicianName);
			startActivity(intent);
			break;
		case R.id.tv_again:
			intent = new Intent(this, ActSelectTechnician.class);
			// Type 3 and the category id are passed to the selection screen. Its result returns to
			// onActivityResult with request code 0.
			intent.putExtra("type", 3);
			intent.putExtra("serCateId", serCateId);
			startActivityForResult(intent, 0);
			break;
		case R.id.post_order:
			// A logged-in user whose type is 3 is blocked with a toast and cannot submit a
			// booking; everyone else goes through postOrder's validation.
			if (userInfo.type == 3) {
				ToastUtils.show(ActPostOrder.this, "亲，您本人是美容师，不能预约服务哦");
			}else{
				postOrder();
			}
			
			break;
		default:
			break;
		}
	}

}
