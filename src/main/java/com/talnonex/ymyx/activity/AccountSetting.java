/*
 * Account settings screen that shows the logged-in user's email, account, phone, app version and
 * cache size, and handles logout, password change, cache clearing and version checks. initViews
 * inflates and binds the layout and click handlers, and initDate then loads the account from
 * UserDao's login state and fills the views, so initViews must run first. A password change goes
 * from onClick through readPasswordInputs and validatePasswordInput into submitPasswordChange,
 * which hands the request to a background thread. requestVersionInfo queries the server, while
 * showUpdateDialog, downloadApk and installApk share versionInfo and updateDialog as fields.
 */
package com.talnonex.ymyx.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.bean.VersionDomain;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.DataCleanManager;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.widget.UpdateDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

public class AccountSetting extends BaseActivity implements View.OnClickListener {

	private View rootView;
	private Button logoutButton;
	private RelativeLayout cacheLayout;
	private RelativeLayout versionsLayout;

	/**
	 * Size of the app cache directory measured by DataCleanManager in initDate; refreshUserViews
	 * shows it formatted.
	 */
	private long cacheSize;
	private String account;

	private TextView emailView;
	private TextView accountView;
	private TextView phoneView;
	private TextView cacheView;
	private TextView versionView;
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText newPwdAgainInput;
	private Button changePwdButton;

	private LoginUserInfoObject userInfo;
	private PackageInfo packageInfo;
	private UserDao userStore;
	/**
	 * Hold the trimmed field text set by readPasswordInputs; validatePasswordInput later replaces
	 * oldPasswd and newPasswd with their encoded forms, so they are read again on each click.
	 */
	private String oldPasswd;
	String newPasswd;
	private String newPasswdAgain;
	ResultInfoObject resultInfo;

	protected final int modeOne = 1;
	protected final int modeTwo = 2;
	public final int modeZero = 0;
	private final int modeFour = 4;
	private final int modeFive = 5;

	int versionCode;
	VersionDomain versionInfo;
	UpdateDialog updateDialog;

	Handler handler = new AccountSettingHandler(this);

	/** 
	 * 请求版本接口  
	 */
	private void requestVersionInfo(String url) {
		// With no open network nothing is sent and no message appears;
		// AccountSettingVersionListener handles the response.
		if (CheckNetWork.isOpenNetwork(this)) {
			OkHttpUtils.getCallBack(this, url, new AccountSettingVersionListener(this));

		}
	}

	/** 保存密码 */
	final void updatePassword(final String oldPassword, final String newPassword) {
		boolean result;
		UserDao userDao = new UserDao(this);
		// Writes the new password into the local user store for this account.
		result = userDao.updateUserField(account, oldPassword, newPassword);
		// The cached userInfo takes the new value whatever the store returned, so the next
		// old-password check compares against it.
		userInfo.passwd = newPassword;
		if (result == true) {
			ToastUtils.show(this, "修改成功");
		}
	}

	public AccountSetting() {

	}

	private void bindViews() {
		logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
		cacheLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cache);
		versionsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_versions);
		emailView = (TextView) rootView.findViewById(R.id.tv_e_mail);
		accountView = (TextView) rootView.findViewById(R.id.tv_account);
		phoneView = (TextView) rootView.findViewById(R.id.tv_phone_num);
		cacheView = (TextView) rootView.findViewById(R.id.tv_cache);
		versionView = (TextView) rootView.findViewById(R.id.tv_versions);
		oldPwdInput = (EditText) rootView.findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) rootView.findViewById(R.id.et_new_pwd);
		newPwdAgainInput = (EditText) rootView.findViewById(R.id.et_new_pwd_again);
		changePwdButton = (Button) rootView.findViewById(R.id.btn_change_pwd);
	}

	private int getVersionCode() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// Also stores packageInfo, which refreshUserViews reads for versionName right after, so
		// this call must come first.
		packageInfo = packageManager.getPackageInfo(
				getPackageName(), 0);
		return packageInfo.versionCode;
	}

	private void refreshUserViews() {
		emailView.setText(userInfo.email);
		accountView.setText(userInfo.account);
		phoneView.setText(userInfo.mobile);
		try {
			// If the package lookup throws, versionCode and the version label keep their previous
			// values.
			versionCode = getVersionCode();
			versionView.setText("当前版本是" + packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the version lookup failed.
		cacheView.setText(DataCleanManager.getFormatSize(cacheSize));
	}

	private void bindClickListeners() {
		logoutButton.setOnClickListener(this);
		changePwdButton.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		versionsLayout.setOnClickListener(this);
	}

	/** 提交修改的密码 */
	private void submitPasswordChange() {
		if (CheckNetWork.isOpenNetwork(this)) {
			// Both passwords in the map were already encoded by validatePasswordInput.
			HashMap<String, String> user = new HashMap<String, String>();
			user.put("account", account);
			user.put("passwd", oldPasswd);
			user.put("newPasswd", newPasswd);
			// PasswordChangeRunnable gets this activity and the map and runs on a thread from
			// MyThreadUtils.
			MyThreadUtils.createThread(new PasswordChangeRunnable(this, user));
		}
	}

	/**
	 * Checks in order and stops at the first failure with a toast: old password empty, encoded old
	 * password not equal to userInfo.passwd, new empty, repeat empty, new and repeat differ, new
	 * equal to old. Example: old "abc", new "abc", repeat "abc" passes every check but the last
	 * and gets the same-password message.
	 */
	private void validatePasswordInput() {
		if (TextUtils.isEmpty(oldPasswd)) {
			ToastUtils.show(this, "请输入旧密码");
		} else {
			try {
				if (!Utils.encode(oldPasswd).equals(userInfo.passwd)) {
					ToastUtils.show(this, "旧密码输入不正确");
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(newPasswd)) {
				ToastUtils.show(this, "新密码不能为空");
			} else if (TextUtils.isEmpty(newPasswdAgain)) {
				ToastUtils.show(this, "重复密码不能为空");
			} else if (!newPasswd.equals(newPasswdAgain)) {
				ToastUtils.show(this, "新密码前后输入不一致");
			} else if (oldPasswd.equals(newPasswd)) {
				ToastUtils.show(this, "新旧密码一致，请重新输入");
			} else {
				try {
					// Only the old and new values are encoded; the repeat stays raw because it is
					// not sent.
					oldPasswd = Utils.encode(oldPasswd);
					newPasswd = Utils.encode(newPasswd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				submitPasswordChange();
			}
		}
	}

	/**
	 * Surrounding whitespace is trimmed, so "  pw " counts as "pw" in every check.
	 */
	private void readPasswordInputs() {
		oldPasswd = oldPwdInput.getText().toString().trim();
		newPasswd = newPwdInput.getText().toString().trim();
		newPasswdAgain = newPwdAgainInput.getText().toString().trim();
	}

	/** 
	 * 版本更新对话框  
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本更新");
		builder.setMessage(versionInfo.description);

		builder.setPositiveButton("立即更新", new AccountSettingClickListener(this));

		builder.setNegativeButton("以后再说", new DismissDialogListener(this));
		builder.create().show();
	}

	/** 安装包与当前应用的包名和签名是否一致 */
	private boolean matchesInstalledApp(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] own = installed.signatures;
			return own != null && Arrays.equals(own, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 安装APK */
	protected void installApk(File file) {
		// A null file or a failed match stops here with a toast, and the installer is not
		// launched.
		if (file == null || !matchesInstalledApp(file)) {
			ToastUtils.show(this, "安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// NEW_TASK lets the installer activity start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/** 下载APK */
	protected void downloadApk() {
		// Download needs mounted external storage; otherwise a toast appears and any dialog from
		// an earlier attempt is dismissed.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The progress dialog is given the screen width before it is shown.
			updateDialog = new UpdateDialog(this, R.style.Dialog);
			int screnW = CommonUtils.getScreenW(this);
			updateDialog.setScreenW(screnW);
			updateDialog.show();
			String savePath = Environment
					.getExternalStorageDirectory() + "/meijitong/meijitong.apk";
			KJHttp ajax2 = new KJHttp();
			// Fetches versionInfo.url into savePath, and the callback receives the same path.
			ajax2.download(savePath, versionInfo.url,
					new AccountSettingDownloadCallback(this, savePath));
		} else {
			ToastUtils.show(this, "下载失败，未检测到sd卡");
			if (updateDialog != null) {
				updateDialog.dismiss();
			}
		}
	}

	@Override
	public void initDate() {
		super.initDate();

		userStore = new UserDao(this);
		// account is null when no one is logged in; then userInfo stays unset and the views are
		// left blank.
		account = (String) userStore.getLoginState().get("account");

		try {
			// If measuring fails, cacheSize keeps its previous value, zero on first load.
			cacheSize = DataCleanManager.getFolderSize(getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (account != null) {
			userInfo = userStore.getUserInfo(account);
			refreshUserViews();
		}

	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("账户设置");
		// Inflated and bound here so initDate can fill the views, then added to the base
		// activity's content frame.
		rootView = View.inflate(this, R.layout.activity_account_set, null);
		bindViews();
		bindClickListeners();
		flContent.addView(rootView);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.btn_logout:
			UserDao logoutStore = new UserDao(this);
			// Clears stored user info, list info and login state; navigation happens only when
			// clearing user info returned true.
			boolean result2 = logoutStore.clearUserInfo();
			logoutStore.clearListInfo();
			logoutStore.clearLoginState();
			if (result2) {
				// 当前退出登录哪个页面 先将当前的页面销毁
				intent = new Intent(this, LoginActivity.class);
				// Opens the login screen, then removes this activity and MainActivity.instance
				// through MyApplication.
				startActivity(intent);
				// 关掉当前的活动界面
				MyApplication.getInstance().removeActivity(this);
				// 登录退出后销毁MainActivity
				MyApplication.getInstance()
						.removeActivity(com.talnonex.ymyx.activity.MainActivity.instance);

			}
			break;
		case R.id.btn_change_pwd:
			readPasswordInputs();
			validatePasswordInput();
			break;
		case R.id.rl_cache:
			// Cleans the internal cache, then measures the directory again so the label shows what
			// remains.
			DataCleanManager.cleanInternalCache(getApplicationContext());

			try {
				cacheView.setText(DataCleanManager.getFormatSize(DataCleanManager
						.getFolderSize(this.getCacheDir())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_versions:
			String url = "http://server.example:8080/ymys-server/download/andriodVersion";
			requestVersionInfo(url);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
