/*
 * Holds the views of the single search result row; getView fills them and SearchResultHandler
 * reads them later.
 */
package com.talnonex.ymyx.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {
    final SearchResultAdapter adapter;
    TextView nameView, catalogView, signView, followView;
    ImageView headView, doctorView;

    SearchViewHolder(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }
}
