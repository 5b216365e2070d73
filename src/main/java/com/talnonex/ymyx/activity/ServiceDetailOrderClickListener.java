/*
 * Handles the order button on the service detail screen and then finishes that screen. When type
 * is 1 it opens ActPostOrder directly with the service fields, the userInfo fields as technician
 * extras, and the area and zipcode. Otherwise it opens ActSelectTechnician with type 1 and only
 * the service fields.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ServiceDetailOrderClickListener implements OnClickListener {
    final ActServiceDetail detail;

    ServiceDetailOrderClickListener(ActServiceDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The receiving screen reads these extras by key name. Renaming a key here, including the
        // capitalised "Technician.id", needs the same change where it is read.
        if (detail.type == 1) {
            intent = new Intent(detail,
                    ActPostOrder.class);
            intent.putExtra("id", detail.serviceDetail.id);
            intent.putExtra("serviceTitle", detail.serviceDetail.title);
            intent.putExtra("categoryName", detail.serviceDetail.category.serviceName);
            intent.putExtra("serCateId",
                    detail.serviceDetail.category.id);
            intent.putExtra("Technician.id", detail.userInfo.id); // 阿姨id
            intent.putExtra("technician.icon", detail.userInfo.portrait);
            intent.putExtra("technician.rating", detail.userInfo.rating);
            intent.putExtra("technician.name", detail.userInfo.nickname);
            intent.putExtra("technician.storeAddress",
                    detail.userInfo.storeAddress);
            intent.putExtra("zipcode", detail.zipcode);
            intent.putExtra("area", detail.area);
        } else {
            intent = new Intent(
                    detail, ActSelectTechnician.class);
            intent.putExtra("id", detail.serviceDetail.id);

            intent.putExtra("type", 1);
            intent.putExtra("serviceTitle",
                    detail.serviceDetail.title);
            intent.putExtra("categoryName", detail.serviceDetail.category.serviceName);
            intent.putExtra("serCateId", detail.serviceDetail.category.id);
        }

        detail.startActivity(intent);
        detail.finish();
    }
}
