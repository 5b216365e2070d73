/*
 * Lets the user write a post of text plus either photos or one recorded video, then sends it to
 * the server. initViews must run before initDate, because initDate uses the views and the paths
 * list that initViews creates. The list paths holds the files to upload; in video mode its first
 * entry is the video and the next is the saved thumbnail copy. With no media the publish endpoint
 * is called at once; with media a signature is first requested on a worker thread (type 0 for
 * photos, 1 for video), and uploadPhotos and uploadVideo pass that auth to the Tencent Cloud
 * upload managers. The static Bimp lists are shared with the grid adapter and are cleared on
 * cancel and on destroy.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.BitmapHelper;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.FileUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CustomVideoView;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;
import com.talnonex.ymyx.widget.alertdialog.AlertView;
import com.tencent.upload.Const.FileType;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.kymjs.kjframe.KJHttp;

/**
 * 这是发布圈文的界面
 */

public class ReleaseArtical extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;// 圈文主文
	private GridView gridView;
	private Button postButton;// 发布按钮
	private Button cancelButton;// 取消按钮
	private RelativeLayout videoContainer;// 视频界面的prepared之前的蒙版

	private ImageView videoImage;// 视频的缩略图
	private ImageView playButton;// 播放按钮

	private FrameLayout videoFrame;
	private String account;
	String publishUrl;
	String userId;
	String content;
	/**
	 * Built fresh on every press of the post button, so each attempt starts with an empty media
	 * list.
	 */
	JSONArray medias;
	ArrayList<String> uploadedPaths;
	String videoSign;

	private View contentView;
	ArrayList<String> paths;
	ReleaseArticalGridAdapter gridAdapter;
	/**
	 * A final field with a constant value, so it can serve as the case label in onActivityResult
	 * that matches the camera result.
	 */
	protected final int imageRequestCode = 2;
	String signReply;
	private String videoPath;
	private UploadManager videoUploader;
	/**
	 * Read from the intent extra "videoMode". It decides whether paths[0] is the video, which
	 * changes where uploadPhotos starts and which branch the post button takes.
	 */
	boolean videoMode = false;
	private String videoAppId = "videotest";
	private String photoBucket = "mxpictest";
	/**
	 * Passed to both UploadManager instances built in initViews.
	 */
	private String appId = "YOUR_TENCENT_CLOUD_APP_ID";

	CustomVideoView videoView;
	private UploadManager photoUploader = null;

	/**
	 * 保存Bitmap图片
	 * 
	 * @param mbitmap
	 */

	final void saveBitmap(Bitmap mbitmap, String fileName) {
		// Writes a compressed copy under the meijitong folder, created if missing. The millisecond
		// suffix makes each name unique. The path is added to paths only after a successful write.
		// If writing fails, paths is left unchanged and the error is only logged.
		Bitmap boy = BitmapHelper.compress(mbitmap);
		File f = new File(Environment.getExternalStorageDirectory(),
				"/meijitong/" + fileName + System.currentTimeMillis() + ".jpg");
		f.getParentFile().mkdirs();
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			boy.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			// 保存在ArrayList中
			paths.add(f.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * gridView的事件处理
	 */
	private void initGridView() {
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 创建gridView的适配器对象
		gridAdapter = new ReleaseArticalGridAdapter(this, this);
		gridAdapter.update();
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new ReleaseGridItemClickListener(this));
	}

	/**
	 * 初始化视频播放器组件的参数
	 */
	private void initVideoPlayer() {
		// The player is set up only when the play button is pressed, not when the screen opens, so
		// the video is not prepared until the user asks for it.
		videoView.setVideoPath(videoPath);
		LogUtils.i("本地视频路径==" + paths.get(0));
		videoView.setOnPreparedListener(new AudioPreparedListener(this));
		videoView.setMediaController(new MediaController(this));
	}

	/**
	 * 上传视频回调函数
	 */
	private void startVideoUpload(String url) {
		// Unlike startPhotoUpload there is no offline branch. In video mode both starts run
		// together, and the photo one already closes the dialog and shows the toast.
		if (CheckNetWork.isOpenNetwork(this)) {
			ReleaseUploadRunnable runnableobj = new ReleaseUploadRunnable(this,
					url);
			MyThreadUtils.createThread(runnableobj);
		}

	}

	/**
	 * 与服务器交互回调函数
	 */
	private void startPhotoUpload(String url) {
		if (CheckNetWork.isOpenNetwork(this)) {
			ArticalRequestTask runnableobj = new ArticalRequestTask(this, url);
			MyThreadUtils.createThread(runnableobj);
		} else {
			LoadingDialog.closeDialog();
			ToastUtils.show(this, "当前无网络，发送失败");
		}
	}

	/**
	 * 发布文章接口回调函数
	 * 
	 */
	final void postArticle(String url) {
		// KJHttp runs the GET and delivers the response to ArticalPublishCallBack.
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp kjh = new KJHttp();
			kjh.get(url, new ArticalPublishCallBack(this));
		} else {
			LoadingDialog.closeDialog();
			ToastUtils.show(this, "当前无网络，发送失败");
		}

	}

	protected Handler handler = new ReleaseArticalHandler(this);
	private String capturePath = "";

	/**
	 * 打开相机拍照
	 */
	public void openCamera() {
		// 启动系统照相机的action
		android.content.Intent cameraIntent = new android.content.Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// The path is kept in capturePath before the camera starts, because the result intent
		// carries no path and onActivityResult adds this stored path to Bimp.drr.
		File out = new File(Environment.getExternalStorageDirectory()
				+ "/meijitong/", System.currentTimeMillis() + ".jpg");
		out.getParentFile().mkdirs();
		// 获取照片拍摄路径
		capturePath = out.getPath();
		Uri uri = Uri.fromFile(out);

		// 创建Intent的Extra对象，将照片文件对应的Uri添加进去
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(cameraIntent, imageRequestCode);
	}

	/**
	 * 弹窗选项的点击处理
	 */
	private AlertItemListener alertListener = new ReleaseItemClickListener(this);

	/**
	 * 显示选择图片来源的弹窗
	 */
	public void alertShow(View v) {
		// The two items are 拍照 and 从相册中选取, in that order; ReleaseItemClickListener receives the
		// choice.
		new AlertView(null, null, "取消", null, new String[] { "拍照", "从相册中选取" },
				this, AlertView.Style.ActionSheet, alertListener)

		.setCancelable(true).show();
	}

	/**
	 * 上传到腾讯云
	 * 
	 * @param auth 签名校验码
	 */
	protected void uploadPhotos(String auth) {
		// One task is created per path, each with its own listener. The file id joins account,
		// millis and a random UUID, so two tasks started in the same millisecond still get
		// different ids. In video mode paths[0] is the video, which uploadVideo sends, so only the
		// thumbnail is uploaded here.
		for (int index = videoMode ? 1 : 0; index < paths.size(); index++) {
			PhotoUploadTask task = new PhotoUploadTask(paths.get(index),

					new ArticalPublishUploadListener(this));
			task.setBucket(photoBucket);
			task.setFileId("test_fileId_" + account
					+ System.currentTimeMillis() + UUID.randomUUID());
			task.setAuth(auth);
			photoUploader.upload(task);
		}

	}

	/**
	 * 上传视频到腾讯云
	 * 
	 * @param auth 签名校验码
	 */
	protected void uploadVideo(String auth) {
		LogUtils.d("上传视频时集合的长度" + paths.size());
		long time = System.currentTimeMillis();
		// The remote name joins account and upload time. With account u1 and time 1000 it becomes
		// /mxvediotest/u1-1000.mp4.
		String videoName = "/mxvediotest/" + account + "-" + time + ".mp4";
		LogUtils.e("filePath" + paths.get(0));
		// It uploads videoPath, not paths[0], but initDate adds videoPath as paths[0] in video
		// mode, so both point to the same file.
		VideoUploadTask task = new VideoUploadTask(videoAppId, videoPath,
				videoName, "", null, new ArticalImageUploadListener(this));
		task.setAuth(auth);
		videoUploader.upload(task);
	}

	/**
	 * 处理接口返回值的函数
	 */
	protected void handlePublishResult(String result) {
		Gson gson = new Gson();
		ResultInfoObject resultInfoObject = gson.fromJson(result,
				ResultInfoObject.class);
		// On success the dialog is closed, the temp image folder is emptied, an ordered
		// update_zoom broadcast goes out, and the activity is removed from the application's list.
		// On failure only a toast is shown.
		if (resultInfoObject.status.equals("success")) {
			LoadingDialog.closeDialog();// 关闭dialog
			ToastUtils.show(this, "发布圈文成功");
			FileUtils.deleteDir();// 清空缓存的图片的零时文件夹
			Intent intent = new Intent();
			intent.setAction("update_zoom");
			sendOrderedBroadcast(intent, null);
			MyApplication.getInstance().removeActivity(this);

		} else {
			ToastUtils.show(this, "圈文发送失败");

		}
	}

	@Override
	public void initDate() {
		super.initDate();
		uploadedPaths = new ArrayList<String>();

		// Video mode with no path falls back to the photo grid, so the screen is still usable.
		if (videoMode == true) {
			if (videoPath == null || videoPath.equals("")) {
				gridView.setVisibility(View.VISIBLE);
				videoFrame.setVisibility(View.GONE);
			} else {
				// Added first so that uploadPhotos, which starts at index 1 in video mode, skips
				// it.
				paths.add(videoPath);// 添加到集合中
				gridView.setVisibility(View.GONE);
				videoFrame.setVisibility(View.VISIBLE);
				// 创建显示层的缩略图
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
						MediaStore.Images.Thumbnails.MINI_KIND);
				// Takes the file name without folder or extension. For /sd/rec/clip01.mp4 the name
				// is clip01.
				String name = videoPath.substring(
						videoPath.lastIndexOf("/") + 1,
						videoPath.lastIndexOf("."));
				if (bitmap != null) {
					// The compressed copy is only shown on screen. saveBitmap compresses the
					// original again itself and, on success, stores its path right after the video
					// in paths.
					Bitmap thumbBitmap = BitmapHelper.compress(bitmap);
					saveBitmap(bitmap, name);
					videoImage.setImageBitmap(thumbBitmap);
				} else {
					// With no thumbnail the grid is shown again and the user is told that the
					// recording failed.
					gridView.setVisibility(View.VISIBLE);
					videoFrame.setVisibility(View.GONE);
					ToastUtils.show(this, "视频录制失败");
				}

			}
		} else {
			gridView.setVisibility(View.VISIBLE);
			videoFrame.setVisibility(View.GONE);
		}

	}

	@Override
	public void initViews() {
		super.initViews();

		tvTitle.setText("发布圈文");
		// Clears photo paths left in the static list by an earlier use of this screen.
		Bimp.drr.clear();
		paths = new ArrayList<String>();
		MyApplication.getInstance().addActivity(this);
		contentView = View.inflate(this, R.layout.act_release_artical, null);
		// 获取其他界面当中链接过来的附加参数
		videoPath = getIntent().getStringExtra("filePath");
		videoMode = getIntent().getBooleanExtra("videoMode", false);
		LogUtils.v("返回回来的视频路径=" + videoPath + "是否是视频模式" + videoMode);
		// 获取用户的信息
		UserDao userDao = new UserDao(this);
		// getLoginState returns a map; its account and id entries are used to name uploaded files
		// and as writerId when publishing.
		account = (String) userDao.getLoginState().get("account");
		userId = (String) userDao.getLoginState().get("id");
		// 实例化控件
		contentEdit = (EditText) contentView
				.findViewById(R.id.et_new_pwd_again);
		gridView = (GridView) contentView.findViewById(R.id.noScrollgridview);
		postButton = (Button) contentView.findViewById(R.id.btn_post_Zone);
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel_zone);
		videoContainer = (RelativeLayout) contentView
				.findViewById(R.id.rl_video_container);
		videoImage = (ImageView) contentView.findViewById(R.id.video_img);
		playButton = (ImageView) contentView.findViewById(R.id.iv_btn_play);
		videoView = (CustomVideoView) contentView.findViewById(R.id.vv_paly);
		videoFrame = (FrameLayout) contentView.findViewById(R.id.fl_video);
		// 腾讯云上传实例
		photoUploader = new UploadManager(this, appId, FileType.Photo,
				"ymysPhoto");
		videoUploader = new UploadManager(this, appId, FileType.Video,
				"ymysVideo");
		// 初始化点击事件
		postButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		// 初始化gridView
		initGridView();
		// 将整个界面加载进来
		flContent.addView(contentView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case imageRequestCode: // 回调拍照
			// A capture is accepted only while fewer than nine paths are held, which matches the
			// adapter hiding the add cell at position 9.
			if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
				Bimp.drr.add(capturePath);
				gridAdapter.update();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_btn_play:// 播放按钮
			// Hides the thumbnail overlay so the video view shows.
			videoContainer.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			// 播放视频
			initVideoPlayer();
			break;
		case R.id.btn_post_Zone:// 发布按钮
			content = contentEdit.getText().toString().trim();
			// 存放fileIdList的集合
			medias = new JSONArray();
			if (videoMode == false) {// 发布图文
				LoadingDialog.loadDialog(this);
				LogUtils.e("视频模式的pathList集合长度" + paths.size());
				// 如果图片个数为默认情况
				if (paths.size() == 0) {
					if (TextUtils.isEmpty(content)) {
						LoadingDialog.closeDialog();
						ToastUtils.show(this, "请输入圈文或者选择图片发布");
					} else {
						// 获取接口
						publishUrl = RequestSigner.getInstance()
								.buildRequestUrl(this, "beautyZone/publish?");
						// 将数据提交到服务器完成发布动作
						postArticle(publishUrl + "writerId=" + userId
								+ "&medias=" + URLEncoder.encode(medias.toString()) + "&content="
								+ URLEncoder.encode(content));
					}
				} else {
					// 发布动作
					LogUtils.e("初始化拼接json数据了，");
					// 获取签名校验码
					String url = RequestSigner.getInstance().buildRequestUrl(
							this, "surcurity/sign?");
					// type=0 asks for a photo signature; the video branch also asks with type=1.
					startPhotoUpload(url + "type=" + 0);
				}
			} else if (videoMode == true) {// 发布视频
				LogUtils.e("视频模式的pathList集合长度" + paths.size());
				LoadingDialog.loadDialog(this);
				String url = RequestSigner.getInstance().buildRequestUrl(this,
						"surcurity/sign?");
				// Both signature requests start on their own threads at once, one for the
				// thumbnail photo and one for the video.
				startPhotoUpload(url + "type=" + 0);
				startVideoUpload(url + "type=" + 1);
			}
			break;
		case R.id.btn_cancel_zone:// 取消按钮
			// Resets the static Bimp state before closing, so the next screen starts with no
			// photos.
			Bimp.max = 0;
			Bimp.drr.clear();
			Bimp.bmp.clear();
			gridAdapter.update();
			gridAdapter.notifyDataSetChanged();
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		// 单独删除视频和整个系列的弹窗图片
		if (videoPath != null) {
			// The cut ends one character before the last slash. For /sd/rec/a.mp4 this gives
			// /sd/re; its last slash is at 3, so fileName becomes rec/a.mp4, the last folder plus
			// the file name.
			String videoFold = videoPath.substring(0,
					videoPath.lastIndexOf("/") - 1);
			int fileNameSeparator = videoFold.lastIndexOf("/");
			String fileName = videoPath.substring(fileNameSeparator + 1);
			FileUtils.delFile(fileName);
		}
		// Also removes the thumbnail and photo copies that saveBitmap wrote.
		if (paths != null) {
			for (String path : paths) {
				FileUtils.delImgPic(path, this);
			}
		}
		gridAdapter.update();
		gridAdapter.notifyDataSetChanged();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Drops the copies whose photo PhotoActivity removed (it deletes their files), so they are
		// not uploaded, then loads the bitmaps newly added to Bimp.
		for (int i = paths.size() - 1; i >= 0; i--) {
			if (!new File(paths.get(i)).exists()) {
				paths.remove(i);
			}
		}
		gridAdapter.update();
		super.onRestart();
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
