/*
 * A full-screen splash screen. onCreate registers the WeChat API, sets up and starts Tencent MTA
 * statistics, and copies the logo asset to external storage. Each onResume requests the advert
 * image list: online, GuideDataTask runs on a worker thread; offline, message 0 is sent to
 * SplashHandler after 2000 ms. The static instance field gives other code a reference to the
 * current splash activity.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// 这是引导登陆界面
public class SplashActivity extends Activity {

	UserDao cacheHelper;
	ArrayList<String> imageUrls;
	private String savedPath;// 图片的保存地址
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateDone = 2;
	String logoPath;
	Handler handler = new SplashHandler(this);
	/**
	 * Set in onCreate and never cleared here, so it keeps pointing to the last splash activity
	 * created.
	 */
	public static SplashActivity instance;

	/**
	 * 加载Logo图片
	 * 
	 * @return
	 */
	private Bitmap loadLogoBitmap() {
		Bitmap bmp = null;
		AssetManager am = getResources().getAssets();
		try {
			// If the asset can't be read the method returns null. saveBitmapToSd then fails when
			// it calls compress, deletes the empty file and returns false.
			InputStream is = am.open("logo.png");
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * 首页界面初始化数据
	 */
	private void downloadAdverts(String url) {
		// 判断网络连接情况
		if (CheckNetWork.isOpenNetwork(this)) {
			// 获取滚动广告图片，载入内存
			GuideDataTask runnable = new GuideDataTask(this, url);
			MyThreadUtils.createThread(runnable);
		} else {
			// With no network no adverts are fetched; message 0 is handled by SplashHandler two
			// seconds later.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * SD卡图片缓存
	 */
	public boolean saveBitmapToSd(String path, String fileName, Bitmap bm) {
		String sdcardPath = Environment.getExternalStorageDirectory()
				.toString();
		String dir = sdcardPath + "/" + "meijitong" + "/" + path;
		File imgDir = new File(dir);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}

		try {
			File CompressFile = null;
			// The result is also kept in savedPath. For path logoImg and name logo it is
			// <external>/meijitong/logoImg/logo.png.
			savedPath = imgDir.getPath() + "/" + fileName + ".png";
			CompressFile = new File(savedPath);
			FileOutputStream fos = null;
			// An existing file is kept as it is and the method still returns true, so the logo is
			// written only once.
			if (!CompressFile.exists()) {
				fos = new FileOutputStream(CompressFile);
				boolean saved = false;
				try {
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					saved = true;
				} finally {
					fos.close();
					// A partial file is removed so that the exists check above lets the next call
					// write it again.
					if (!saved) {
						CompressFile.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 定义全屏产参数
		// 创建布局
		setContentView(R.layout.activity_splash);
		instance = this;
		// 微信分享注册
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WX_APP_ID");
		// 调用腾讯数据分析组件的配置
		StatConfig.setDebugEnable(true);
		// This event is recorded before startStatService runs below.
		StatService.trackCustomEvent(this, "onCreate", "");
		// 关闭异常堆栈打印开关
		StatConfig.setAutoExceptionCaught(false);
		StatConfig.setEnableSmartReporting(true);
		StatConfig.setSendPeriodMinutes(1440);// 一天发送一次信息
		// The PERIOD strategy sends on the interval set just above rather than on each event.
		StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
		try {
			// If MTA fails to start, the error is only logged and the splash goes on.
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.4");
		} catch (MtaSDkException e) {
			// 腾讯移动分析启动失败
			LogUtils.e("MTA start failed.");
			LogUtils.e(e.toString());
		}
		// -------------------读取APP的Logo，并保存到SD卡
		Bitmap logo = loadLogoBitmap();
		saveBitmapToSd("logoImg", "logo", logo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ----------------初始化数据时，抓取接口
		String url = "http://server.example:8080/ymys-server/download/advPics";
		downloadAdverts(url);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
