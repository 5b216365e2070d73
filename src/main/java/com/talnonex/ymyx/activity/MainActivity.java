/*
 * Main tab screen that wires a radio-button tab bar to a non-swiping pager and runs a one-shot
 * location request through a Baidu LocationClient whose results go to MainLocationListener. On
 * resume, while the static versionChecked flag is false, it fetches version JSON with KJHttp.
 * parseVersionInfo compares that JSON with the installed version code and, if the server's is
 * newer, shows a dialog whose confirm path leads to downloadApk. The downloaded file reaches
 * installApk, which launches the installer only after the archive's package name and signatures
 * match the installed app. Back presses go through a two-press exit, and the static instance and
 * locationListener fields expose this activity to other classes.
 */
package com.talnonex.ymyx.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.VersionDomain;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.dao.ZipCodeDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.NoScrollViewPager;
import com.talnonex.ymyx.widget.SystemBarTintManager;
import com.talnonex.ymyx.widget.UpdateDialog;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import org.kymjs.kjframe.KJHttp;

public class MainActivity extends FragmentActivity implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;// 标签组
	private NoScrollViewPager viewPager;// 主界面viewPager

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	// 定位方式
	private String coorType = "gcj02";// 设置国测局经纬度坐标系为gcj02(国测局坐标)
	private MainPagerAdapter pagerAdapter;// 适配器
	private ImageView serviceButton;// 我的按钮
	private UserDao userDataStore;

	/**
	 * Assigned in onCreate, so each new MainActivity replaces the previous reference.
	 */
	public static MainActivity instance;// 获取该activity实例

	public String account;// 当前账号

	public Vibrator vibrator;// 震动器

	private int versionCode; // 版本号

	private PackageInfo packageInfo;

	/**
	 * Both flags are static and outlive the activity: exitPending marks a pending back-press exit,
	 * and versionChecked gates the version request in onResume.
	 */
	static Boolean exitPending = false;
	static boolean versionChecked;

	ArrayList<Fragment> fragments;

	LocationClient locationClient;

	public static MainLocationListener locationListener;

	public final int initialTab = 0;

	Handler handler;

	private VersionDomain versionInfo;// 版本信息对象

	ZipCodeDao prefsStore;

	String zipCode;

	UpdateDialog updateDialog;

	String districtName;
	String cityName;

	/**
	 * 检测版本更新
	 */
	private void loadVersionInfo(String url) {
		// When offline the check is skipped silently. It is attempted again on the next onResume
		// while versionChecked is still false.
		if (!CheckNetWork.isOpenNetwork(MainActivity.this)) {
			return;
		}
		KJHttp kjHttp = new KJHttp();
		kjHttp.get(url, new ServerResponseCallback(this));
	}

	/**
	 * 沉浸式状态栏
	 */
	@TargetApi(19)
	private void setStatusBarTranslucent(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The translucent-status bit is OR-ed in to enable it and masked out with its complement
		// to disable it. All other window flags are kept unchanged.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_group);
		viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
		serviceButton = (ImageView) findViewById(R.id.ib_service);

		viewPager.setOffscreenPageLimit(1);// 设置了预加载的页面

		// 绑定监听器
		tabGroup.setOnCheckedChangeListener(this);

		// The listener is attached before this check, so the check runs onCheckedChanged for tab
		// initialTab, which needs serviceButton and viewPager to be bound first.
		View firstButton = tabGroup.getChildAt(initialTab);

		tabGroup.check(firstButton.getId());
	}

	/**
	 * 位置定位设置
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(locationMode);
		// 设置定位模式

		option.setCoorType(coorType);
		// 设置返回的定位结果坐标系

		option.setScanSpan(0);
		// 设置发起定位请求的间隔

		option.setIsNeedAddress(true);
		// 设置是否需要地址信息

		option.setOpenGps(true);
		// 设置是否使用gps

		option.setLocationNotify(true);
		// 设置是否当gps有效时输出GPS结果

		option.setIgnoreKillProcess(true);
		// 设置是否在stop的时候杀死定位进程

		locationClient.setLocOption(option);
	}

	/**
	 * 得到当前应用程序的版本号,用于更新版本号时调用
	 * 
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	@SuppressWarnings("deprecation")
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		// Any NameNotFoundException is caught in onCreate, which leaves versionCode at its default
		// of 0.
		packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		return packageInfo.versionCode;

	}

	/**
	 * 在界面上,用户按返回键,退出应用
	 */
	private void exitOnBackPress() {
		// The first press sets the static flag, shows the hint and schedules ResetFlagTask for
		// 2000 ms. A second press while the flag is still set finishes the activity.
		if (!exitPending) {
			exitPending = true; // 标记按退出键开始退出哦
			Toast.makeText(this, "再按一次退出美即通", Toast.LENGTH_SHORT).show();
			Timer exitTimer = new Timer();
			// 重置退出标识，防止用户在第一次点击返回键后，在保存的静态变量中永远记录了上次点击过一次退出键。
			exitTimer.schedule(new ResetFlagTask(this), 2000);// 设置退出时间为2秒钟
		} else {
			finish();
		}
	}

	/**
	 * 显示升级弹框
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("版本更新");
		// versionInfo must already have been filled by parseVersionInfo, and the server's
		// description becomes the dialog message.
		String desc = versionInfo.description;
		builder.setMessage(desc);
		LogUtils.v("版本描述===" + versionInfo.description);
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builder.setPositiveButton("立即更新", new ConfirmDialogListener(this));
		builder.setNegativeButton("以后再说", new DialogDismissListener(this));
		AlertDialog alertDialog = builder.create();// 创建一个alertDialog
		alertDialog.show();
	}

	/**
	 * 安装应用
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		// The archive is checked before any intent is built, so a mismatched file only shows a
		// toast and starts no installer.
		if (!isSignedLikeInstalledApp(file)) {
			ToastUtils.show(this, "安装包校验失败，请稍后重试");
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 由文件得到 uri
		Uri uri = Uri.fromFile(file);
		// The package-archive MIME type lets the system installer handle the view intent, and
		// FLAG_ACTIVITY_NEW_TASK starts it in its own task.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 判断安装包的包名和签名是否与当前应用一致
	 * 
	 * @param file
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedLikeInstalledApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Each failing case returns false before the installed package is looked up: an unreadable
		// archive, missing or empty signatures, or a package name different from this app's.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// the count and every signature must match.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 解析版本更新返回的JSON数据
	 * 
	 * @param data
	 */
	protected void parseVersionInfo(String data) {
		Gson gson = new Gson();
		// The dialog is shown only when the server version is greater. With installed code 5,
		// server 6 shows it, and server 5 or 4 does nothing. If getVersionCode failed, versionCode
		// is 0 and any positive server version shows the dialog.
		versionInfo = gson.fromJson(data, VersionDomain.class);

		if (versionInfo.version != versionCode) {
			if (versionInfo.version > versionCode) {
				showUpdateDialog();
			}
		}
	}

	/**
	 * 下载最新apk
	 */
	protected void downloadApk() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在

		// The progress dialog is shown before the download starts. DownloadCallback is given the
		// same path the file is written to.
		if (sdCardExist) {
			updateDialog = new UpdateDialog(this, R.style.Dialog);
			updateDialog.setScreenW(CommonUtils.getScreenW(this));
			updateDialog.show();

			String path = Environment.getExternalStorageDirectory()
					+ "/meijitong/meijitong.apk";// 获取手机内存卡的路径面
			KJHttp kjHttp = new KJHttp();// KJHTTP下来下载器
			LogUtils.e("下载url=" + versionInfo.url + "==path==" + path);
			// 下载url地址 和下载路径,
			kjHttp.download(path, versionInfo.url, new DownloadCallback(MainActivity.this, path));
		} else {
			ToastUtils.show(this, "下载失败，未检测到sd卡");
			// updateDialog is created only in the mounted branch, so here it is non-null only when
			// left over from an earlier call.
			if (updateDialog != null) {
				updateDialog.dismiss();
			}
		}
	}

	public RadioGroup getTabGroup() {
		return tabGroup;
	}

	public void onCheckedChanged(RadioGroup view, int checkedId) {
		// The loop scans every child and keeps the last checked index, and every child must be a
		// RadioButton or the cast fails. For example, with the third button checked the index is
		// 2, which selects the pre_service icon and pager page 2.
		int count = view.getChildCount();
		int activeIndex = 0;
		for (int i = 0; i < count; i++) {
			if (((RadioButton) view.getChildAt(i)).isChecked()) {
				activeIndex = i;
			}
		}
		if (activeIndex == 2) {
			serviceButton.setImageResource(R.drawable.pre_service);
		} else {
			serviceButton.setImageResource(R.drawable.normal_service);
		}

		viewPager.setCurrentItem(activeIndex, false);// false:去掉动画效果
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MyApplication.getInstance().addActivity(this);// 加入集合

		instance = this;

		prefsStore = new ZipCodeDao(getApplicationContext());// 实例化市县存储类

		// 定位初始化
		locationClient = new LocationClient(getApplicationContext());
		// 实现定位监听函数

		locationListener = new MainLocationListener(this);

		// The listener is registered and the options are set by initLocation before start and
		// requestLocation, so the first result reaches it with those options.
		locationClient.registerLocationListener(locationListener);
		vibrator = (Vibrator) getApplicationContext().getSystemService(
				Service.VIBRATOR_SERVICE);

		initLocation();
		locationClient.start();
		locationClient.requestLocation();

		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
		// status bar and get no tint.
		if (Build.VERSION.SDK_INT >= 19) {
			setStatusBarTranslucent(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.Theme_color);
		}

		userDataStore = new UserDao(getApplicationContext());
		// The logged-in account comes from the "account" entry of the stored login state map and
		// is cast to String.
		account = (String) userDataStore.getLoginState().get("account");

		LogUtils.i("登录后得到的用户账号是==" + account);

		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

		try {
			versionCode = getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Tabs are bound and the first tab is checked before the pager gets its adapter.
		initViews();
		viewPager.setAdapter(pagerAdapter);// 设置适配器

		// The handler is bound to the main looper.
		handler = new DownloadProgressHandler(MainActivity.this,
				getApplicationContext().getMainLooper());// handler消息
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped before super.onDestroy. The
		// unregister call is wrapped so that a failure there still lets stop run.
		if (locationClient != null && locationListener != null) {
			try {
				locationClient.unRegisterLocationListener(locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key, including back, returns false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOnBackPress();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is repeated on each resume for as long as the static versionChecked flag
		// stays false.
		if (!versionChecked) {//检测版本更新
			loadVersionInfo(
					"http://server.example:8080/ymys-server/download/andriodVersion");
		}

		StatService.onResume(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		StatService.onStop(this);
	}

}
