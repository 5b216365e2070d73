/*
 * Opens a followed user's page when a row is clicked, reading the FocusUserInfo at that adapter
 * position.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnonex.ymyx.bean.FocusUserInfo;

 class FocusItemClickListener implements AdapterView.OnItemClickListener {
	 MyFocusAct focusActivity;
	FocusItemClickListener(MyFocusAct activity) {
		focusActivity = activity;
	}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			//点击条目把对应的Id传递过去
			int userId = ((FocusUserInfo) focusActivity.adapter.getItem(position)).id;
			// Type 1 users go to ActUserIntroduce with realName as userNick; any other type goes
			// to ActAccountInfo with nickname, and both carry the same userId extra.
			if(((FocusUserInfo) focusActivity.adapter.getItem(position)).type==1){
				Intent intent = new Intent(focusActivity,ActUserIntroduce.class);
				intent.putExtra("userId",userId);
				intent.putExtra("userNick",((FocusUserInfo) focusActivity.adapter.getItem(position)).realName);
				focusActivity.startActivity(intent);
			}else{
				Intent intent = new Intent(focusActivity,ActAccountInfo.class);
				intent.putExtra("userId",userId);
				intent.putExtra("userNick", ((FocusUserInfo) focusActivity.adapter.getItem(position)).nickname);
				focusActivity.startActivity(intent);
			}
		}

}
