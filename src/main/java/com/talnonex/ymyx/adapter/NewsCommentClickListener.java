/*
 * Opens ActComment for the adapter's current news item, passing its comment list, id and a type of
 * 0 in a Bundle.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnonex.ymyx.activity.ActComment;

class NewsCommentClickListener implements View.OnClickListener
{
	final NewsDetailListAdapter adapter;

	NewsCommentClickListener(NewsDetailListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent =new Intent(adapter.mContext,ActComment.class);
		Bundle bundle = new Bundle();
		// The comments travel as a parcelable list under the key "jsonStr", so ActComment has to
		// read them under that key.
		bundle.putParcelableArrayList("jsonStr", adapter.data.comments);
		bundle.putInt("id", adapter.data.id);
		bundle.putInt("type", 0);
		intent.putExtras(bundle );
		adapter.mContext.startActivity(intent);
	}

}
