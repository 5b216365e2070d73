/*
 * Collects a star rating, a text review and optional photos for one order, and submits them as an
 * assessment. onCreate reads the order id from the intent, sizes the layout to the screen, creates
 * the upload manager, and wires up the photo grid and listeners. When the publish button is
 * pressed, onClick checks the input and builds assessParams. With no saved photos in photoPaths,
 * those parameters go straight to submitAssessment; otherwise a signature request goes out first,
 * and uploadPhotos uses that sign for every file. Chosen images live in the shared Bimp
 * collections, which onDestroy empties so the next dialog starts blank.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.BitmapHelper;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.FileUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;
import com.talnonex.ymyx.widget.alertdialog.AlertView;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class ClientAssessDialog extends Activity implements View.OnClickListener {

	private Button publishButton;
	private GridView photoGrid;
	private LinearLayout commLayout;
	RatingBar ratingBar;
	TextView scoreView;
	private EditText contentEdit;
	private String content;
	
	/**
	 * Read from the "orderid" intent extra, and 0 when the extra is missing; sent to the server as
	 * the "orderid" parameter.
	 */
	private int orderId;							//订单id
	HashMap<String, String> assessParams;			//评论参数
	ResultInfoObject resultInfo;					//服务器返回的信息
	String signResult;
	String signReply;								//签名请求返回的原始结果
	
	private int gridWidth;							//当前布局宽度
	/**
	 * Filled only by saveCompressed; whether it holds any paths decides whether publishing submits
	 * at once or requests a sign first, and onDestroy deletes every file in it.
	 */
	ArrayList<String> photoPaths;					//选中的照片的路径
	ArrayList<String> selectedPaths ;
	/**
	 * 初始化照片的对话框
	 */
	
	private AlertItemListener alertListener = new ClientAssessItemClickListener(this);
	
	/**
	 * 网格相关变量
	 */
	ClientAssessGridAdapter gridAdapter;//网格界面的适配器
	
	protected Handler uiHandler = new ClientAssessHandler(this);
      /**
	 * 图片上传的相关变量
	 */
	
	private final int msgUploadDone = 0x10;		//上传全部图片成功
	private final int msgUploadError = 0x11;	//上传图片失败
	private final int msgSignDone = 0x13;		//验证签名信息成功
	private final int msgSignError = 0x14;		//验证签名信息失败
	private final int msgSubmitDone = 0x12;		//最终提交
	
	private String lastFilePath;//记录上次上传文件夹路径
	
	private UploadManager uploadManager;//图片上传管理器
	/**
	 * Set by takePhoto before the camera starts and read back in onActivityResult for request code
	 * 2; it stays empty until the first photo is taken.
	 */
	private String cameraPath = "";//相机照片用来缓存压缩处理用的路径
	private String bucket = "mxpictest";//相册名
	private String appId = "YOUR_APP_ID";//相册appid

	/**
	 * Shrinks the bitmap with BitmapHelper, then writes it as a PNG under /meijitong/ on external
	 * storage; the file name is the given name plus the current milliseconds. The path goes into
	 * photoPaths only after flush and close succeed, so a failed write leaves the list as it was.
	 */
	final void saveCompressed(Bitmap bm, String name) {
		
		bm = BitmapHelper.compress(bm);
		
		File file = new File(Environment.getExternalStorageDirectory(),"/meijitong/"+name+System.currentTimeMillis() + ".jpg");
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			photoPaths.add(file.getAbsolutePath());
		     
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 提交评论
	 * @param params
	 */
	void submitAssessment(HashMap<String, String> params) {
		
		// Returns without any message when there is no network, so nothing is sent.
		if (!CheckNetWork.isOpenNetwork(this)) {
			return ;
		}
		
		String tail = "serviceOrder/assessment?";
		
		//获取请求的链接
		String url = RequestSigner.getInstance().buildRequestUrl(this, tail);
		
		// The request runs on another thread because Android does not allow network calls on the
		// main thread.
		MyThreadUtils.createThread(new ClientAssessFocusTask(this, url, params));
	}

	/**
	 * 请求签名的run方法
	 * @param url					请求的链接
	 */
	private void requestSign(String url) {
		
		if (!CheckNetWork.isOpenNetwork(this)) {
			return ;
		}
		
		MyThreadUtils.createThread(new ClientAssessSubmitTask(this, url));
	}
	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		
		ratingBar.setOnRatingBarChangeListener(new ClientAssessRatingListener(this));
		
		publishButton.setOnClickListener(this);
		
	}
	
	private void initGrid() {
		// A transparent selector, so grid cells show no highlight when pressed.
		photoGrid.setSelector(new ColorDrawable(0));
		gridAdapter = new ClientAssessGridAdapter(this,this);
		// Starts the background image load before the grid is attached.
		gridAdapter.update();
		photoGrid.setAdapter(gridAdapter);
		photoGrid.setOnItemClickListener(new ClientAssessGridClickListener(this));
	}
    /**
     * Creates /meijitong/ if needed so the camera can write there, then keeps the target path in
     * cameraPath. The path is also passed as EXTRA_OUTPUT, so the full-size picture is saved to
     * that file; request code 2 is the one onActivityResult matches.
     */
    public void takePhoto(){
    	 Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         String fileName = String.valueOf(System.currentTimeMillis());
         File file = new File(Environment.getExternalStorageDirectory()+ "/meijitong/", fileName + ".jpg");
         file.getParentFile().mkdirs();

         cameraPath = file.getPath(); 
         Uri imageUri = Uri.fromFile(file);
         openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
         startActivityForResult(openCameraIntent, 2);
    }
	/**
	 * Queues one PhotoUploadTask per saved path, all with the same sign and each with its own
	 * listener. Each file id joins the current milliseconds with a random UUID, so two tasks made
	 * in the same millisecond still get different ids.
	 */
	protected void uploadPhotos(String sign) {
		for(int i = 0; i < photoPaths.size(); i++){
			PhotoUploadTask photoUploadTask = new PhotoUploadTask(photoPaths.get(i), new ClientAssessUploadListener(this));//文件，上传回调
			photoUploadTask.setBucket(bucket);//相册名
			photoUploadTask.setFileId("test_fileId_"+System.currentTimeMillis()+UUID.randomUUID());
			photoUploadTask.setAuth(sign);
			uploadManager.upload(photoUploadTask);
		}
    }
	
	/**
	 * Opens an action sheet with a cancel entry and two choices, take a photo or pick from the
	 * album; alertListener handles the chosen item.
	 */
	public void alertShow(View view){
		new AlertView(null,null, "取消", null,
				new String[] { "拍照", "从相册中选取" }, this,
				AlertView.Style.ActionSheet, alertListener).setCancelable(true).show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2://拍照
			// Adds the camera file only if the camera returned RESULT_OK and fewer than 9 paths
			// are held, so the list never grows past 9; if the camera is cancelled, its path is
			// dropped.
			if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
				Bimp.drr.add(cameraPath);
				gridAdapter.update();
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
    	switch (view.getId()) {
		case R.id.publish_comm:			
			// Trimmed, so text made only of spaces counts as empty.
			content = contentEdit.getText().toString().trim();
			float score = ratingBar.getRating();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(this, "亲，多少说两句吧!");
				return ;
			}
			
			// A rating of 0 means no star was chosen.
			if (score == 0) {
				ToastUtils.show(this, "亲，请给我评个分吧!");
				return ;
			}
			
			assessParams = new HashMap<String, String>();
			assessParams.put("orderid", String.valueOf(orderId));		//订单id
			assessParams.put("assessment", content);					//评论内容
			// The float rating is sent as text, so 4 stars is sent as "4.0".
			assessParams.put("rating", String.valueOf(score));
			
			if (photoPaths.size() == 0) {								//如果没有评论照片
				//提交评论内容
				submitAssessment(assessParams);
			} else {
				//请求签名
				String signUrl = "surcurity/sign?";
				String tail = RequestSigner.getInstance().buildRequestUrl(this, signUrl);
				// "type=0" is added directly to the end of the built signing URL.
				requestSign(tail+"type="+0);
			}
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_client_assess);
		
		commLayout = (LinearLayout) findViewById(R.id.ll_comm);
		ratingBar = (RatingBar) findViewById(R.id.rb_score_comm);
		
		orderId = getIntent().getIntExtra("orderid", 0);
		
		scoreView = (TextView) findViewById(R.id.tv_comm_score);	
		photoGrid = (GridView) findViewById(R.id.gv_assess);		
		contentEdit = (EditText) findViewById(R.id.et_user_assess);	
		publishButton = (Button)findViewById(R.id.publish_comm);	
		
		gridWidth = CommonUtils.getScreenW(this);
		// 95% of the screen width, centred in the frame; a 1080 px screen gives 1026 px.
		gridWidth = (int) (gridWidth * 0.95);// 当前整体布局宽度
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(gridWidth, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		commLayout.setLayoutParams(layoutParams);
		
		photoPaths = new ArrayList<String>();
		selectedPaths = new ArrayList<String>();
		// Created once here; uploadPhotos reuses it for every task.
		uploadManager = new UploadManager(this,appId,Const.FileType.Photo,"ymysPhoto");
		
		initGrid();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		// Empties the shared image state so the next assessment does not show these photos.
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
		if (lastFilePath != null) {
			// Keeps the last folder name and the file name. For "/x/dir/f.jpg", start is 6, sub is
			// "/x/di", end is 2, and "dir/f.jpg" is passed to delFile.
			int start = lastFilePath.lastIndexOf("/");
			String sub = lastFilePath.substring(0,start-1);
			int end = sub.lastIndexOf("/");
			FileUtils.delFile(lastFilePath.substring(end + 1));
		}
		if (photoPaths != null) {
			for (String path : photoPaths) {
				FileUtils.delImgPic(path, this);
			}
		}
		// Reloads the grid after the shared lists were cleared.
		gridAdapter.update();
		gridAdapter.notifyDataSetChanged();
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		// Reloads the grid when the user comes back, for example from another screen that changed
		// the chosen images.
		gridAdapter.update();
		super.onRestart();
	}
}
