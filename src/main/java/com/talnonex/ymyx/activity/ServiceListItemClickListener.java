/*
 * Opens ActServiceDetail for the tapped service and finishes the list. When type is 1 it also
 * passes type and techInfo as "userInfo"; otherwise it sends only the service id.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ServiceListItemClickListener implements OnItemClickListener {
    final ActServiceList list;

    ServiceListItemClickListener(ActServiceList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent i;
        if (list.type == 1) {
            i = new Intent(list,
                    ActServiceDetail.class);
            // The position indexes services directly, so the rows must stay in the same order as
            // that list.
            i.putExtra("id", list.services.get(position).id);
            i.putExtra("type", list.type);
            i.putExtra("userInfo", list.techInfo);
        } else {
            i = new Intent(list,
                    ActServiceDetail.class);
            i.putExtra("id", list.services.get(position).id);
        }
        list.startActivity(i);
        list.finish();
    }
}
