/*
 * Collects a doctor's real name, ID card number and license number, plus photos of the ID card and
 * the license, and submits them for verification. Gallery picks arrive in onActivityResult, are
 * shrunk by Bimp, rewritten as JPEG files and previewed, and their paths stay in cardPicPath and
 * licensePicPath. The submit button checks all five inputs and then requestSign runs
 * AuthoritySignTask on a worker thread. uploadPhoto and submitAuthority are not called within this
 * class; they take a signature and the stored picture URLs and are open to the helpers that
 * receive this activity. initDate wires views that bindViews finds in initViews, so initViews must
 * run first.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * 认证医生
 */
public class AuthorityDocAct extends BaseActivity implements View.OnClickListener {

	/**
	 * Inflated from act_auth_doc in initViews; every view lookup in bindViews goes through it
	 * instead of the activity window.
	 */
	private View rootView;
	private EditText realNameEdit;// 真实姓名
	private EditText idCardNumEdit;// 身份证号码
	private EditText licenseNumEdit;// 执业证号码
	private ImageView licensePicView;// 执业证图片

	private ImageView cardPicView;// 身份证图片

	private LinearLayout cardSelectLayout;// 选择身份证照片
	private LinearLayout licenseSelectLayout;// 选择执业证照片

	private Button submitButton;// 提交认证
	private Button cancelButton;// 取消
	private String realName;// 真实姓名字符串
	private String idCardNum;// 身份证号码字符串
	private String licenseNum;// 执业证号码字符串
	/**
	 * Not assigned in this class; submitAuthority sends whatever this and idCardPicUrl hold, so
	 * null goes out if nothing filled them.
	 */
	String licensePicUrl;// 执业证照字符串
	String idCardPicUrl;// 身份证照字符串
	ResultInfoObject resultInfo;

	/**
	 * Read from the saved login state in initViews; it goes into the request map and into every
	 * upload file id.
	 */
	private String account;// 用户账号

	/**
	 * onActivityResult tells the two pickers apart by these codes, 1 for the ID card and 9 for the
	 * license.
	 */
	private final int REQUEST_CARD = 1, REQUEST_LICENSE = 9;
	/**
	 * Passed as uploadType to uploadPhoto and on to the upload listener, so each finished upload
	 * can be matched to its picture.
	 */
	private final String CARD_TYPE = "card", LICENSE_TYPE = "license";

	/**
	 * Stays null until a picked image has been saved; validateAndSubmit refuses to submit while
	 * either path is null.
	 */
	protected String cardPicPath = null;// 身份证路径
	protected String licensePicPath = null;// 执业证路径

	/**
	 * Created in initViews; uploadPhoto dereferences it, so it must not run earlier.
	 */
	private UploadManager uploadManager = null;

	// 腾讯云空间名称
	private String bucket = "mxpictest";
	// 腾讯云appid
	private String appId = "YOUR_APP_ID";

	/**
	 * 处理异步任务
	 */
	Handler handler = new AuthorityDocHandler(this);

	/**
	 * 把图片转换文件,并返回文件路径
	 * 
	 * @param b
	 * @return
	 */
	private String saveBitmapToFile(Bitmap b) {
		// Writes a full-quality JPEG into meijitong under external storage, named by the current
		// millisecond, creating the folder when missing. If the write throws, null is returned.
		String fileName = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(),
					"/meijitong/" + System.currentTimeMillis() + ".jpg");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			fileName = file.getAbsolutePath();
		} catch (Exception e) {
			Log.e("Demo", "choose file error!", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		realNameEdit = (EditText) rootView.findViewById(R.id.auth_doc_name);
		idCardNumEdit = (EditText) rootView.findViewById(R.id.auth_doc_card);
		licenseNumEdit = (EditText) rootView.findViewById(R.id.doc_card_ID);
		licensePicView = (ImageView) rootView.findViewById(R.id.iv_license_pic);
		cardPicView = (ImageView) rootView.findViewById(R.id.iv_card_pic);
		cardSelectLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_select_card);
		licenseSelectLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_select_license);

		submitButton = (Button) rootView.findViewById(R.id.btn_post_checking);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

	}

	/**
	 * 从图库选择照片
	 * 
	 * @param requestType
	 */
	private void pickImage(int requestType) {
		// The picker answers through onActivityResult, with requestType handed back as the request
		// code.
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		startActivityForResult(new Intent(Intent.ACTION_PICK, uri), requestType);
	}

	/**
	 * 检查数据是否合法,然后提交数据
	 */
	private void validateAndSubmit() {
		realName = realNameEdit.getText().toString().trim();
		idCardNum = idCardNumEdit.getText().toString().trim();
		licenseNum = licenseNumEdit.getText().toString().trim();

		// Only the first failing check shows a toast; because of trim, a name of just spaces
		// becomes "" and counts as empty.
		if (TextUtils.isEmpty(realName))
			ToastUtils.show(AuthorityDocAct.this, "名字不能为空");
		else if (TextUtils.isEmpty(idCardNum))
			ToastUtils.show(AuthorityDocAct.this, "身份证号码不能为空");
		else if (TextUtils.isEmpty(licenseNum))
			ToastUtils.show(AuthorityDocAct.this, "医师证件号码不能为空");

		else if (cardPicPath == null)
			ToastUtils.show(AuthorityDocAct.this, "医师身份证图片不能为空");
		else if (licensePicPath == null)
			ToastUtils.show(AuthorityDocAct.this, "医师证件图片不能为空");
		else
			submit();
	}

	/**
	 * 提交数据
	 */
	private void submit() {
		// Submitting only starts signing; the trimmed fields saved in validateAndSubmit wait in
		// their fields until submitAuthority reads them.
		requestSign();
	}

	/**
	 * 请求签名
	 */
	private void requestSign() {
		// The URL is the base from RequestSigner for the sign path, followed by type=0.
		StringBuilder urlBuilder = new StringBuilder();
		String urlStr = RequestSigner.getInstance().buildRequestUrl(
				AuthorityDocAct.this, "surcurity/sign?");
		urlBuilder.append(urlStr);
		urlBuilder.append("type=" + 0);
		// With no network, nothing is sent and no message is shown.
		if (CheckNetWork.isOpenNetwork(AuthorityDocAct.this)) {
			MyThreadUtils.createThread(new AuthoritySignTask(
					AuthorityDocAct.this, urlBuilder.toString()));
		}
	}

	/**
	 * 真正提交认证请求
	 */
	final void submitAuthority() {

		// Offline this also does nothing silently; otherwise the six values go to
		// AuthorityPostTask on a new thread.
		if (CheckNetWork.isOpenNetwork(AuthorityDocAct.this)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("account", account);
			map.put("realName", realName);
			map.put("idCardNum", idCardNum);
			map.put("licenseNum", licenseNum);
			map.put("idCardPicUrl", idCardPicUrl);
			map.put("licensePicUrl", licensePicUrl);
			// 开启子线程提交认证请求
			MyThreadUtils.createThread(new AuthorityPostTask(
					AuthorityDocAct.this, map));
		}
	}

	/**
	 * 腾讯服务器上传文件
	 * 
	 * @param sign
	 * @param uploadType
	 */
	protected void uploadPhoto(String sign, String uploadType) {
		// 上传服务器的文件路径
		String filePath = cardPicPath;
		// CARD_TYPE selects the ID card path; every other type falls through to the license path.
		if (uploadType == CARD_TYPE)
			filePath = cardPicPath;
		else
			filePath = licensePicPath;

		// 监听上传结果
		PhotoUploadTask mPhotoTask = new PhotoUploadTask(filePath,
				new AuthorityUploadListener(AuthorityDocAct.this, uploadType));
		mPhotoTask.setBucket(bucket);
		// For account abc at 1000 ms the id begins test_fileId_abc1000, and the random UUID that
		// follows keeps two uploads in the same millisecond apart.
		mPhotoTask.setFileId("test_fileId_" + account
				+ System.currentTimeMillis() + UUID.randomUUID());
		// The signature from the sign request authorizes this upload.
		mPhotoTask.setAuth(sign);
		uploadManager.upload(mPhotoTask);
	}

	@Override
	public void initDate() {
		super.initDate();
		// Both the hint layout and the preview open the picker, so tapping a chosen picture
		// replaces it.
		cardSelectLayout.setOnClickListener(this);
		licenseSelectLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cardPicView.setOnClickListener(this);
		licensePicView.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("认证医生");
		// Inflated without a parent and added to flContent only after bindViews has looked up its
		// children.
		rootView = View.inflate(AuthorityDocAct.this, R.layout.act_auth_doc,
				null);
		// 从本地读取登录信息
		account = (String) new UserDao(AuthorityDocAct.this).getLoginState().get(
				"account");
		// 初始化腾讯上传服务器
		uploadManager = new UploadManager(AuthorityDocAct.this, appId,
				Const.FileType.Photo, "ymysPhoto");
		bindViews();
		flContent.addView(rootView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves any earlier pictures and paths untouched.
		if (resultCode == RESULT_OK && null != data) {

			if (requestCode == REQUEST_CARD) {
				try {
					// 获取返回的uri地址
					Uri selectedImage = data.getData();
					LogUtils.i("data==" + data);
					LogUtils.d("返回的uri的结果是:==" + selectedImage);
					// 通过uri获得照片的绝对地址(path)
					String picturePath = Utils.getPath(
							getApplicationContext(), selectedImage);
					LogUtils.d("文件地址是:" + picturePath);
					// 把该照片压缩后保存,并返回保存后的路径
					cardPicPath = saveBitmapToFile(Bimp
							.revitionImageSize(picturePath));
					// A null path means the save failed, so the hint layout returns, the preview
					// hides, and validation blocks submission.
					if (cardPicPath != null) {
						// 加载该图片至内存
						Bitmap bitmap = Utils.convertToBitmap(cardPicPath,
								CommonUtils.dip2px(AuthorityDocAct.this, 350),
								CommonUtils.dip2px(AuthorityDocAct.this, 300));
						// 设置图片可见
						cardPicView.setVisibility(View.VISIBLE);
						// 隐藏显示图片的文字说明
						cardSelectLayout.setVisibility(View.GONE);
						// 设置图片
						cardPicView.setImageBitmap(bitmap);
					} else {
						cardSelectLayout.setVisibility(View.VISIBLE);
						cardPicView.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					Log.e("Demo", "choose file error!", e);
				}
			} else if (requestCode == REQUEST_LICENSE) {
				try {
					LogUtils.i("data==" + data);
					// 获取返回的uri地址
					Uri selectedImage = data.getData();
					LogUtils.d("返回的uri的结果是:==" + selectedImage);
					String picturePath = Utils.getPath(
							getApplicationContext(), selectedImage);
					LogUtils.d("文件地址是:" + picturePath);
					// 通过路径获得图片,并缩小图片
					Bitmap bitmap = Bimp.revitionImageSize(picturePath);
					licensePicPath = saveBitmapToFile(bitmap);
					// A null path leaves the license views as they were.
					if (licensePicPath != null) {
						bitmap = Utils.convertToBitmap(licensePicPath, CommonUtils.dip2px(AuthorityDocAct.this, 350),
								CommonUtils.dip2px(AuthorityDocAct.this, 300));
						licenseSelectLayout.setVisibility(View.GONE);
						licensePicView.setVisibility(View.VISIBLE);

						licensePicView.setImageBitmap(bitmap);
					}
					LogUtils.d(String.valueOf(bitmap.getByteCount()));
				} catch (Exception e) {
					Log.e("Demo", "choose file error!", e);
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Each picture has two triggers, its hint layout and its preview image, and both lead to
		// the same request code.
		switch (v.getId()) {
		// 选择身份证照
		case R.id.ll_select_card:
		case R.id.iv_card_pic:
			pickImage(REQUEST_CARD);
			break;
		// 选择执业证照
		case R.id.ll_select_license:
		case R.id.iv_license_pic:
			pickImage(REQUEST_LICENSE);
			break;

		// 提交认证信息
		case R.id.btn_post_checking:
			validateAndSubmit();
			break;

		// 取消认证
		case R.id.btn_cancel:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
