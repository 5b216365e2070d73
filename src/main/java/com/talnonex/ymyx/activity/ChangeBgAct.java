/*
 * Lets the user pick a new profile background from the gallery, preview it and upload it. The
 * current background URL comes in the bgimg extra and is shown in initDate. A pick is shrunk by
 * Bimp and saved through FileUtils, and its path is kept in bgImagePath. The save button posts
 * message 1 to ChangeBgHandler, but only after a bitmap has been chosen. requestSign and
 * uploadPhoto are not called here; they take a signing URL and then a signature. initViews looks
 * up the views that initDate wires, so it must run first.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.BitmapHelper;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.FileUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.IOException;
import java.util.UUID;

/**
 * 个人中心设置背景图片
 */
public class ChangeBgAct extends BaseActivity implements View.OnClickListener {

	private View rootView;
	private ImageView bgImageView;
	private Button changeBgButton;
	private Button saveBgButton;
	private Bitmap bgBitmap;// 背景图
	/**
	 * Read from the saved login state in initViews; it becomes part of each upload file id.
	 */
	String account;
	String signReply;
	private String bgImageUrl;

	/** 从相册选择图片的请求码 */
	private static int REQUEST_PICK = 1;
	/** 当前使用的请求码 */
	private int requestCode = REQUEST_PICK;


	/**
	 * Set on each successful pick; uploadPhoto uploads the file at this path.
	 */
	protected String bgImagePath = null;// 背景地址

	/**
	 * Built in initDate, so uploadPhoto needs initDate to have run.
	 */
	private UploadManager uploadManager = null;
	
	// 腾讯云空间名称
	private String bucket = "mxpictest";
	// 腾讯云appid
	private String appId = "YOUR_APP_ID";

	/**
	 * 处理异步任务
	 */
	Handler handler = new ChangeBgHandler(this);

	/**
	 * 选择图片
	 */
	private void pickImage() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		startActivityForResult(new Intent(Intent.ACTION_PICK, uri),
				requestCode);
	}



	/**
	 * 请求签名
	 */

	final void requestSign(String url) {
		// Offline, neither the loading dialog nor the sign task starts.
		if (CheckNetWork.isOpenNetwork(ChangeBgAct.this)) {
			LoadingDialog.loadDialog(ChangeBgAct.this);
			MyThreadUtils.createThread(new ChangeBgSignTask(ChangeBgAct.this,
					url));
		}
	}

	/**
	 * 上传文件至服务器
	 * 
	 * @param sign
	 */
	protected void uploadPhoto(String sign) {
		// 上传服务器的文件路径
		String filePath = bgImagePath;

		// 监听上传结果
		PhotoUploadTask mPhotoTask = new PhotoUploadTask(filePath,
				new ChangeBgUploadListener(ChangeBgAct.this));
		mPhotoTask.setBucket(bucket);
		// Account, current milliseconds and a random UUID keep each upload id distinct, e.g.
		// test_fileId_abc1000 followed by the UUID.
		mPhotoTask.setFileId("test_fileId_" + account
				+ System.currentTimeMillis() + UUID.randomUUID());
		mPhotoTask.setAuth(sign);
		uploadManager.upload(mPhotoTask);
	}

	@Override
	public void initDate() {
		super.initDate();
		tvTitle.setText("设置背景");
		// The old background is shown only when the bgimg extra was present.
		if (bgImageUrl != null)
			BitmapHelper.display(bgImageView, bgImageUrl);
		// 初始化腾讯上传服务器
		uploadManager = new UploadManager(ChangeBgAct.this, appId,
				Const.FileType.Photo, "ymysPhoto");
		changeBgButton.setOnClickListener(this);
		saveBgButton.setOnClickListener(this);

	}

	@Override
	public void initViews() {
		super.initViews();
		rootView = View.inflate(ChangeBgAct.this, R.layout.act_set_background,
				null);
		// 从本地读取登录信息
		account = (String) new UserDao(ChangeBgAct.this).getLoginState().get(
				"account");

		Intent intent = getIntent();
		bgImageUrl = intent.getStringExtra("bgimg");

		bgImageView = (ImageView) rootView.findViewById(R.id.iv_me_bg);
		changeBgButton = (Button) rootView.findViewById(R.id.change_bg);
		saveBgButton = (Button) rootView.findViewById(R.id.save_bg);

		flContent.addView(rootView);
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (resultCode == RESULT_OK && null != data) {
			// requestCode holds REQUEST_PICK, 1, so only gallery picks from pickImage are handled.
			if (reqCode == requestCode) {// 相册获取照片
				try {
					// 获取返回的uri地址
					Uri selectedImage = data.getData();
					LogUtils.d("返回的uri的结果是:==" + selectedImage);
					// 通过uri获得照片的绝对地址(path)
					String picturePath = Utils.getPath(
							getApplicationContext(), selectedImage);
					LogUtils.d("文件地址是:" + picturePath);
					// 获得背景图片
					bgBitmap = Bimp.revitionImageSize(picturePath);
					// 保存图片
					bgImagePath = FileUtils.saveBitmap(bgBitmap,
							System.currentTimeMillis() + ".jpg");
					if (bgBitmap != null)
						LogUtils.d(String.valueOf(bgBitmap.getByteCount()));
					// A null bitmap shows the placeholder drawable, and the save button then does
					// nothing because onClick checks bgBitmap.
					if (bgBitmap != null)
						bgImageView.setImageBitmap(bgBitmap);// 设置图片
					else
						bgImageView.setImageResource(R.drawable.pictures);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 更换背景图片
		case R.id.change_bg:
			pickImage();
			break;
		// 保存图片
		case R.id.save_bg:
			// Message what 1 is delivered to ChangeBgHandler on the main thread; nothing is sent
			// until a picture has been decoded.
			if (bgBitmap != null)
				Message.obtain(handler, 1).sendToTarget();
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
