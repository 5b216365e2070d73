package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.bean.FocusUserInfo;

class FansItemClickListener implements AdapterView.OnItemClickListener {
	
	MyFansAct fansActivity;
	
	FansItemClickListener(MyFansAct activity) {
		fansActivity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击条目把对应的Id传递过去
		Intent intent = new Intent(fansActivity,ActAccountInfo.class);
		// The position indexes the adapter's rows, which may be a filtered list.
		// Users of type 1 send realName as "userNick"; all others send nickname.
		intent.putExtra("userId",((FocusUserInfo) fansActivity.adapter.getItem(position)).id);
		if(((FocusUserInfo) fansActivity.adapter.getItem(position)).type==1){
			intent.putExtra("userNick",((FocusUserInfo) fansActivity.adapter.getItem(position)).realName);
		}else{
			intent.putExtra("userNick",((FocusUserInfo) fansActivity.adapter.getItem(position)).nickname);
		}
		fansActivity.startActivity(intent);
	}
}
