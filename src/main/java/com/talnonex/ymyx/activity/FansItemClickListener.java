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
		// The position indexes focusUsers directly, so the list must be in the adapter's order.
		// Users of type 1 send realName as "userNick"; all others send nickname.
		intent.putExtra("userId",fansActivity.focusUsers.get(position).id);
		if(fansActivity.focusUsers.get(position).type==1){
			intent.putExtra("userNick",fansActivity.focusUsers.get(position).realName);
		}else{
			intent.putExtra("userNick",fansActivity.focusUsers.get(position).nickname);
		}
		fansActivity.startActivity(intent);
	}
}
