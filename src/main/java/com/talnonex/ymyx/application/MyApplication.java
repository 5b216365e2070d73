/*
 * Sets up the app process and tracks open activities. When the framework creates it, onCreate
 * stores it as the static instance, loads province data, registers the crash handler and starts
 * Bugly crash reporting. A static list shared by all instances holds activities that callers
 * register, so they can be finished one at a time or all together.
 */
package com.talnonex.ymyx.application;

import android.app.Activity;
import android.app.Application;

import com.talnonex.ymyx.utils.CrashHandler;
import com.talnonex.ymyx.utils.XmlUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication appInstance;
	/**
	 * Every activity passed to addActivity is kept here. Entries leave the list through
	 * removeActivity and exitAllActivity.
	 */
	private static List<Activity> activityLists = new ArrayList<Activity>();// 所有打开的activity

	public String zipCode = "";

	public MyApplication() {

	}

	/**
	 * Returns the object that onCreate stored; only if onCreate has not run yet does it build one
	 * itself.
	 */
	public static MyApplication getInstance() {
		if (appInstance == null) {
			appInstance = new MyApplication();
		}
		return appInstance;
	}

	/** 添加&保存 生成 activity */
	public void addActivity(Activity activity) {
		activityLists.add(activity);
	}

	public void exitAllActivity() {
		// Finishes every tracked activity first and then clears the list in one step, because
		// removing entries inside this iterator loop would break the iterator.
		Iterator<Activity> iterator = activityLists.iterator();
		while (iterator.hasNext()) {
			iterator.next().finish();
		}
		activityLists.clear();
	}
	
	/**
	 * Finishes everything and returns true only when the given activity was never added or was
	 * already removed; if it is tracked, the list is left untouched and false is returned.
	 */
	public boolean exitAllUnlessOpen(Activity activity){
		boolean exited = false;
		if(!activityLists.contains(activity)){
			exited = true;
			exitAllActivity();
		}
		return exited;
	}

	public void removeActivity(Activity a) {
		// Removal uses equals, so an untracked activity is still finished.
		activityLists.remove(a);
		a.finish();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other startup calls, so every later getInstance call returns this
		// framework-created object.
		appInstance = this;
		// 程序创建的时候执行
		XmlUtils.getInstance().initProvinceDatas(getApplicationContext());
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
