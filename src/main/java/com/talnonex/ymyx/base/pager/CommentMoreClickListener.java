/*
 * Opens the full comment screen from the preview's trailing button, passing the pager's whole
 * comment list, its item id and type 1, the same extras CommentPager.onItemClick sends.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnonex.ymyx.activity.ActComment;

class CommentMoreClickListener implements View.OnClickListener {

	final CommentPreviewAdapter adapter;

	CommentMoreClickListener(CommentPreviewAdapter previewAdapter) {
		super();
		adapter = previewAdapter;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context,ActComment.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("jsonStr",adapter.pager.comments);
		bundle.putInt("id", adapter.pager.itemId);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
