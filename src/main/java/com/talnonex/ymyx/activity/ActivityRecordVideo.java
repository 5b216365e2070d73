/*
 * Records a short video and hands the file to ReleaseArtical in video mode. onCreate keeps the
 * screen on, tints the status bar on API 19 and above, and wires the shoot button's touch listener
 * and the close listener. finishActivity stops the recorder and forwards the file path, but only
 * while isFinish is true. onSaveInstanceState clears isFinish and stops the recorder, and onResume
 * sets it again, so a finish requested while the screen is being saved does not open the next
 * screen.
 */
package com.talnonex.ymyx.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.MovieRecorderView;
import com.talnonex.ymyx.widget.SystemBarTintManager;

/**
 * 自定义录像类
 *
 */
public class ActivityRecordVideo extends Activity {

	Handler handler = new RecordVideoHandler(
			ActivityRecordVideo.this);
	MovieRecorderView mRecorderView;
	private Button mShootBtn;
    private ImageView ivClose;
	private boolean isFinish = true;
	boolean isSend = false;
	private TextView tvTitle;
/**
 * The recorder is stopped before the file path is read. The path is passed along with
 * videoMode=true, and this activity then closes.
 */
final void finishActivity() {
    if(isFinish){
 	   	mRecorderView.stop();
 	   	String filePath = mRecorderView.getmVecordFile().getAbsolutePath();
 	   	LogUtils.i("录制视频的格式==" + filePath);
 	   	Intent intent = new Intent(ActivityRecordVideo.this,
 	   	ReleaseArtical.class);
 	   	intent.putExtra("filePath",filePath);
 	   	intent.putExtra("videoMode", true);
 	   	startActivity(intent);
 	   	finish();
    }
  
    }
//沉浸式状态栏
@TargetApi(19)
private void setTranslucentStatus(boolean on) {
	// Sets or clears the translucent-status flag in the window attributes. The flag takes effect
	// only once the attributes are written back with setAttributes.
	Window win = getWindow();
	WindowManager.LayoutParams winParams = win.getAttributes();
	final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	if (on) {
		winParams.flags |= bits;  
	} else {
		winParams.flags &= ~bits;
	}
	win.setAttributes(winParams);
}
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        setContentView(R.layout.act_record_video);
	        //设置状态栏
	  		if(Build.VERSION.SDK_INT>=19){
				setTranslucentStatus(true);
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setStatusBarTintResource(R.color.Theme_color);
				
			}
	        mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
	     
	        ivClose = (ImageView) findViewById(R.id.iv_back);
	        mShootBtn = (Button) findViewById(R.id.shoot_button);
	        tvTitle = (TextView) findViewById(R.id.tv_title);
			tvTitle.setText("拍摄小视频");
	 		//设置触摸事件
	 		mShootBtn.setOnTouchListener(new RecordTouchListener(ActivityRecordVideo.this));
	 		ivClose.setOnClickListener(new RecordCloseListener(ActivityRecordVideo.this));
	 	
	    }
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }
	    @Override
	    public void onPause() {
			super.onPause();
	    }
	    @Override
	    public void onResume() {
	        super.onResume();
	        // Allows finishActivity to hand off again once the activity is back in the foreground.
	        isFinish = true;
	    }
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	   super.onSaveInstanceState(outState);
	    // Blocks finishActivity from starting ReleaseArtical after the state is saved, and stops
	    // the recording here.
	    isFinish =false;
	    	mRecorderView.stop();
	    }
	    @Override
	    protected void onStop() {
	        super.onStop();
	    }
}
