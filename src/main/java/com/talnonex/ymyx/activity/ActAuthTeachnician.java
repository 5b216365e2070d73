/*
 * Collects a beautician certification application: real name, optional ID card and license
 * numbers, address, gender, service categories from a dialog, service-area tags, and a license
 * photo picked from the gallery. A picked photo is resized, saved to external storage and
 * previewed, and the saved path becomes the upload source. Tapping submit rebuilds submitUrl and
 * submitParams, then submitForm validates the form and appends the area codes. requestSignUrl
 * fetches a signature on a worker thread. uploadLicensePhoto sends the photo with a signature
 * string, and submitToServer posts the validated fields on another worker thread. The fields set
 * in submitForm are shared state that submitToServer reads later.
 */
package com.talnonex.ymyx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.ServiceCategory;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.fragment.MySelfFragment;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.SelectAreaDialog;
import com.talnonex.ymyx.widget.SelectServiceDialog;
import com.tencent.upload.Const.FileType;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 申请认证做一个美容师
 */
public class ActAuthTeachnician extends BaseActivity implements View.OnClickListener {

	/**
	 * Set only in submitForm, from genderIndex.
	 */
	private String gender;
	private EditText realNameInput, licenseInput, idCardInput, addressInput;
	private RadioGroup genderGroup;
	/**
	 * In pixels; it sets the width of both the category and the area dialogs.
	 */
	private int screenWidth;// 屏幕宽度
	private SelectServiceDialog serviceDialog;
	private ArrayList<ServiceCategory> allCategories;
	/**
	 * Passed back into the category dialog to show the earlier choice; submitForm requires it to
	 * be non-empty.
	 */
	ArrayList<ServiceCategory> selectedCategories;
	/**
	 * Each entry becomes one numbered zipcode query parameter on submit.
	 */
	ArrayList<String> serviceAreaCodes;
	TextView hintText;
	/** 添加服务类别、选择执业证图片的布局 */
	private LinearLayout addHintLayout, selectLicenseLayout;
	/** 显示执业证图片的view */
	private ImageView licensePicView;
	ImageView addAreaView;
	LinearLayout categoryLayout, areaLayout;
	private Button submitButton, cancelButton;
	/**
	 * Captured by submitForm and read later by submitToServer; technicianId comes from the stored
	 * login state.
	 */
	private String realName, idCardNum, licenseNum, storeAddress, technicianId;
	private Bitmap licenseBitmap;
	/**
	 * Rebuilt from selectedCategories on every submit attempt.
	 */
	private ArrayList<Integer> categoryIds;
	/**
	 * Stays -1 until a gender radio is checked; 0 maps to 男 and 1 to 女, and any other value blocks
	 * the submit.
	 */
	int genderIndex = -1;
	/**
	 * A final field with a constant initializer, so it can serve as a case label in
	 * onActivityResult.
	 */
	private final int pickRequestCode = 9;
	/** 保存选择的执业证图片的路径 */
	protected String licenseImagePath = null;
	/**
	 * Replaced with a new map on every submit tap.
	 */
	HashMap<String, String> submitParams;
	/** 上传图片返回的url */
	String licensePicUrl;
	/** 美容师认证提交结果对象 */
	ResultInfoObject resultInfo;
	/** 提交认证信息的url */
	String submitUrl;

	/* 用来上传图片等 */
	private UploadManager uploadManager = null;
	/**
	 * Given to every PhotoUploadTask; the app id below goes to the UploadManager built in
	 * initViews.
	 */
	private String uploadBucket = "mxpictest";
	private String uploadAppId = "YOUR_APP_ID";

	/**
	 * 处理后台线程消息的handler
	 */
	Handler handler = new AuthTeachnicianHandler(this);

	/**
	 * 保存bitmap到文件里
	 * 
	 * @param bitmap
	 * @return 返回保存后的图片路径 ，如果失败，返回null
	 */
	private String saveBitmapToFile(Bitmap bitmap) {
		String fileName = null;
		try {
			// The name comes from the current time in milliseconds, under /meijitong/ on external
			// storage; the folder is created when missing. If the open or the write throws, the
			// error is logged and null is returned.
			File file = new File(Environment.getExternalStorageDirectory(), "/meijitong/"
					+ System.currentTimeMillis() + ".jpg");
			// The return value of mkdirs is ignored; if the folder is still missing, the stream
			// constructor throws and the method returns null.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// The finally block closes the stream even when compress or flush throws.
			try {
				// Quality 100 is the highest JPEG quality setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			fileName = file.getAbsolutePath();
		} catch (Exception e) {
			Log.e("Demo", "choose file error!", e);
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * 显示全部服务列表对话框
	 */
	final void showCategoryDialog() {
		// Type 0 is used for the category list; earlier selections are fed back only when some
		// exist.
		serviceDialog.setType(0);
		serviceDialog.setWidth(screenWidth);
		if (selectedCategories != null) {
			serviceDialog.setData(selectedCategories);
		}
		serviceDialog.show();
		// The result callback is attached after show().
		serviceDialog.setReturnData(new ServiceSelectCallBack(this));
	}

	/**
	 * 获取我的相片
	 * 
	 * @param requestCode
	 */
	private void startImagePick(int requestCode) {
		// The chosen image comes back through onActivityResult with the same request code.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode); // 响应onActivityResult()的方法。
	}

	/**
	 * 绑定各个组件
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		addHintLayout = (LinearLayout) view.findViewById(R.id.tv_add_hint);
		hintText = (TextView) view.findViewById(R.id.hint);
		realNameInput = (EditText) view.findViewById(R.id.auth_doc_name);
		addressInput = (EditText) view.findViewById(R.id.service_address);
		idCardInput = (EditText) view.findViewById(R.id.auth_doc_card);
		licenseInput = (EditText) view.findViewById(R.id.doc_card_ID);
		licensePicView = (ImageView) view.findViewById(R.id.iv_license_pic);
		addAreaView = (ImageView) view.findViewById(R.id.add_serve_area);

		categoryLayout = (LinearLayout) view.findViewById(R.id.ll_category);
		areaLayout = (LinearLayout) view.findViewById(R.id.ll_area);
		selectLicenseLayout = (LinearLayout) view.findViewById(R.id.ll_select_license);
		genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);

		submitButton = (Button) view.findViewById(R.id.btn_post_checking);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);

	}

	/**
	 * 打开选择地区对话框
	 */
	void showAreaDialog(TextView addView, int type) {
		// A new dialog is built on every call. The add button passes type 1 and a null view, and
		// both callbacks receive that view.
		SelectAreaDialog areaDialog = new SelectAreaDialog(this);
		areaDialog.setWidth(screenWidth);
		areaDialog.setType(type);
		areaDialog.show();
		areaDialog.setCallBackData(new TeachnicianAreaCallBack(this, addView));
		areaDialog.setDelCallBack(new TeachnicianAreaDeleteCallBack(this, addView));
	}

	/**
	 * 提交申请，检测性别、姓名、服务地址、执业证图片、服务类别和服务区域是否填写
	 */
	private void submitForm() {
		// Trimmed values are stored in fields so that submitToServer can reuse them after the
		// signature request.
		realName = realNameInput.getText().toString().trim();
		idCardNum = idCardInput.getText().toString().trim();
		licenseNum = licenseInput.getText().toString().trim();
		storeAddress = addressInput.getText().toString().trim();
		// Gender is checked first and returns early. After it, the checks run in order: address,
		// name, license image, categories, then areas. Only the first failure is shown. The ID
		// card and license numbers are optional.
		if (genderIndex == 0) {
			gender = "男";
		} else if (genderIndex == 1) {
			gender = "女";
		} else {
			ToastUtils.show(this, "请选择您的性别");
			return;
		}
		if (TextUtils.isEmpty(storeAddress)) {
			ToastUtils.show(this, "请选择您能够提供服务的地址");
		} else if (TextUtils.isEmpty(realName)) {
			ToastUtils.show(this, "名字不能为空");
		} else if (licenseImagePath == null) {
			ToastUtils.show(this, "美容师证件图片不能为空");
		} else if (selectedCategories != null && selectedCategories.size() > 0) {
			// Clearing first stops repeated submits from duplicating ids.
			categoryIds.clear();
			for (int i = 0; i < selectedCategories.size(); i++) {
				categoryIds.add(selectedCategories.get(i).id);
			}
			if (serviceAreaCodes != null && serviceAreaCodes.size() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < serviceAreaCodes.size(); i++) {
					// For example, codes ["a","b"] give "zipcode1=a&zipcode2=b&", with a trailing
					// ampersand.
					buffer.append("zipcode" + (i + 1)).append("=").append(serviceAreaCodes.get(i)).append("&");
				}
				// onClick rebuilds submitUrl before each submitForm call, so zipcode parameters do
				// not pile up across taps.
				submitUrl = submitUrl + buffer.toString();
				LogUtils.d("======邮编集合=" + serviceAreaCodes + "url=" + submitUrl);
				requestSignUrl();
			} else {
				ToastUtils.show(this, "美容师的服务区域范围不能为空");
			}
		} else {
			ToastUtils.show(this, "美容师的服务类别不能为空");
		}
	}

	/**
	 * 请求签名的url
	 */
	private void requestSignUrl() {
		// Builds the signing URL with type=0 added after the query prefix.
		String url = RequestSigner.getInstance().buildRequestUrl(this,
				"surcurity/sign?")
				+ "type="
				+ 0;
		// With the network off, nothing happens and no dialog is shown.
		if (CheckNetWork.isOpenNetwork(this)) {
			LoadingDialog.loadDialog(this);
			MyThreadUtils.createThread(new TechnicianSignTask(this, url));
		}
	}

	/**
	 * 上传信息到服务器
	 */
	final void submitToServer() {
		if (CheckNetWork.isOpenNetwork(this)) {
			// Empty ID card and license numbers are sent as empty strings, and idCardPicUrl is
			// always empty.
			submitParams.put("id", technicianId);
			submitParams.put("realName", realName);
			if (!TextUtils.isEmpty(idCardNum)) {
				submitParams.put("idCardNum", idCardNum);
			} else {
				submitParams.put("idCardNum", "");
			}
			if (!TextUtils.isEmpty(licenseNum)) {
				submitParams.put("licenseNum", licenseNum);
			} else {
				submitParams.put("licenseNum", "");
			}
			submitParams.put("idCardPicUrl", "");
			submitParams.put("gender", gender);
			submitParams.put("storeAddress", storeAddress);
			// This uses ArrayList.toString, so ids 2 and 7 are sent as "[2, 7]".
			submitParams.put("serviceCategoryList", categoryIds + "");
			submitParams.put("licensePicUrl", licensePicUrl);

			MyThreadUtils.createThread(new AuthTeachnicianSubmitRunnable(this));
		}
	}

	/**
	 * 上传到腾讯云
	 * 
	 * @param authString
	 *            签名
	 */
	protected void uploadLicensePhoto(String authString) {
		// This is the resized copy saved by onActivityResult, not the gallery original.
		String photoPath = licenseImagePath;
		// 创建上传任务
		PhotoUploadTask uploadTask = new PhotoUploadTask(photoPath, new TechnicianUploadListener(this));

		// 设置bucket
		uploadTask.setBucket(uploadBucket);

		// 设置本次上传的fileId
		String fileId = "test_fileId_" + technicianId + System.currentTimeMillis()
				+ UUID.randomUUID();
		uploadTask.setFileId(fileId);
		// 设置上传签名
		uploadTask.setAuth(authString);

		// Progress and the result are reported to the TechnicianUploadListener passed above.
		uploadManager.upload(uploadTask); // 执行上传
	}

	/**
	 * 添加服务区域到布局
	 * 
	 * @param text2
	 *            标签上显示的文本
	 * @param text1
	 *            标签tag存放的文本
	 */
	protected void addAreaTag(String text2, String text1) {
		// text2 is the visible label and text1 is kept as the view tag for the click listener.
		TextView tag = new TextView(this);
		tag.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		params.bottomMargin = CommonUtils.dip2px(this, 5);
		params.leftMargin = CommonUtils.dip2px(this, 5);
		params.rightMargin = CommonUtils.dip2px(this, 5);
		params.topMargin = CommonUtils.dip2px(this, 5);
		params.gravity = Gravity.CENTER;
		tag.setLayoutParams(params);
		tag.setText(text2);
		tag.setTag(text1);
		tag.setOnClickListener(new TeachnicianAreaClickListener(this));
		areaLayout.addView(tag);
		// Once areaLayout holds three children, the add icon is hidden so no more areas can be
		// added from it.
		if (areaLayout.getChildCount() == 3) {
			addAreaView.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加服务类别到布局
	 * 
	 * @param categories
	 */
	protected void addCategoryViews(ArrayList<ServiceCategory> categories) {
		for (int k = 0; k < categories.size(); k++) {
			TextView tag = new TextView(this);
			tag.setGravity(Gravity.CENTER);
			// Four-character names are split two and two over two lines, so "ABCD" shows as "AB"
			// over "CD".
			if (categories.get(k).serviceName.length() == 4) {
				tag.setText(categories.get(k).serviceName.substring(0, 2) + "\n"
						+ categories.get(k).serviceName.substring(2));
			} else {
				tag.setText(categories.get(k).serviceName);
			}
			tag.setTextColor(0xFFFFFFFF);
			// When the id is within the number of backgrounds, id - 1 indexes bgArr directly. Otherwise it
			// wraps, for example id 7 with 5 backgrounds gives index 6 % 5 = 1.
			if(categories.get(k).id<=YimeiServiceFragment.bgArr.length){
				tag.setBackgroundResource(YimeiServiceFragment.bgArr[categories.get(k).id-1]);
			}else{
				tag.setBackgroundResource(YimeiServiceFragment.bgArr[(categories.get(k).id-1)%YimeiServiceFragment.bgArr.length]);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
			params.leftMargin = CommonUtils.dip2px(this, 5);
			params.rightMargin = CommonUtils.dip2px(this, 5);
			params.gravity = Gravity.CENTER;
			tag.setLayoutParams(params);
			// The tag holds the index into the categories list, for the click listener.
			tag.setTag(k);
			tag.setOnClickListener(new AuthTeachnicianSubmitClickListener(this));
			categoryLayout.addView(tag);
		}
	}

	@Override
	public void initDate() {
		super.initDate();
		// These lists are created here, so submitForm works only after initDate has run.
		categoryIds = new ArrayList<Integer>();
		serviceAreaCodes = new ArrayList<String>();
		addAreaView.setOnClickListener(this);
		addHintLayout.setOnClickListener(this);
		selectLicenseLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		licensePicView.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(new TeachnicianCheckedChangeListener(this));
		licensePicView.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("认证美容师");
		View view = View.inflate(this, R.layout.act_auth_engineer, null);
		bindViews(view);
		// getWidth on the default display returns the width in pixels.
		screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		UserDao userDao = new UserDao(this);
		HashMap<String, String> result = userDao.getLoginState();
		technicianId = (String) result.get("id");
		// 腾讯云上传图片API的实例化
		uploadManager = new UploadManager(this, uploadAppId, FileType.Photo, "ymysPhoto");
		// This is a static list from another fragment; while it is null, the category dialog will
		// not open.
		allCategories = MySelfFragment.cateLists;
		flContent.addView(view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks or results with no data are ignored.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case pickRequestCode:
				try {
					LogUtils.i("data==" + data);
					Uri uri = data.getData();
					LogUtils.d("返回的uri的结果是:==" + uri);
					// The gallery URI is turned into a file path, resized by Bimp, and saved as a
					// new JPEG whose path replaces licenseImagePath. A failed save sets it back to
					// null.
					String sourcePath = Utils.getPath(getApplicationContext(), uri);
					LogUtils.d("文件地址是:" + sourcePath);
					licenseBitmap = Bimp.revitionImageSize(sourcePath);
					licenseImagePath = saveBitmapToFile(licenseBitmap);
					if (licenseImagePath != null) {
						// The saved file is decoded again at about 350 by 300 dp for the preview,
						// replacing the picker row.
						licenseBitmap = Utils.convertToBitmap(licenseImagePath,
								CommonUtils.dip2px(this, 350), CommonUtils.dip2px(this, 300));
						selectLicenseLayout.setVisibility(View.GONE);
						licensePicView.setVisibility(View.VISIBLE);
						licensePicView.setImageBitmap(licenseBitmap);
					}
					LogUtils.d(licenseBitmap.getByteCount() + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the empty picker row and the preview image reopen the gallery picker.
		case R.id.ll_select_license:
			startImagePick(pickRequestCode); // 选择执业证
			break;
		case R.id.iv_license_pic:
			startImagePick(pickRequestCode); // 选择执业证
			break;
		case R.id.btn_post_checking:
			// A fresh map and base URL on every tap keep parameters from an earlier attempt out of
			// this one.
			submitParams = new HashMap<String, String>();
			submitUrl = "";
			submitUrl = RequestSigner.getInstance().buildRequestUrl(this, "technician/submit?");
			submitForm(); // 提交
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.add_serve_area: // 美容师提供服务的服务区域的添加
			showAreaDialog(null, 1);
			break;

		case R.id.tv_add_hint:
			if (allCategories != null) {
				// A new dialog is built on each tap, and only once categories are available.
				serviceDialog = new SelectServiceDialog(this);
				showCategoryDialog();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// These references are dropped before the base class is destroyed.
		allCategories = null;
		categoryIds = null;
		selectedCategories = null;
		super.onDestroy();
	}
}
