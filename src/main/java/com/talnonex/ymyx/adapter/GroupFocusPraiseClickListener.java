/*
 * On tap, sends a URL prepared by the caller to the adapter's postServer with kind 2, together
 * with the row holder and position. The appreciate listener, by contrast, builds its own URL and
 * uses kind 1.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class GroupFocusPraiseClickListener implements OnClickListener {
    private final GroupFocusViewHolder holder;
    private final String url;
    private final int position;
    final GroupFocusAdapter adapter;

    GroupFocusPraiseClickListener(GroupFocusAdapter adapter,
            GroupFocusViewHolder holder, String url, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.postServer(holder, url, 2, position);
    }
}
