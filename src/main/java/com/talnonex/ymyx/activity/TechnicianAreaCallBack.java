/*
 * Applies a picked area to the technician selection screen and reloads the list. It shows and
 * stores the area and zipcode, then builds the list URL on a RequestSigner base with the zipcode
 * and ratingFilter. It adds sercatid only when serCateId is nonzero and gender only when one is
 * set, then hands the URL to fetchList.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.SelectAreaDialog.ReturnAreaObject;

class TechnicianAreaCallBack implements ReturnAreaObject {
    final ActSelectTechnician technician;

    TechnicianAreaCallBack(ActSelectTechnician technician) {
        this.technician = technician;
    }

    @Override
    public void callBackData(String area, String zipcode) {
        technician.areaText.setText(area);
        technician.area = area;
        technician.zipcode = zipcode;
        String url = null;
        // serCateId 0 means no category parameter. For example, zipcode 100000, category 0, rating
        // 2 and an empty gender give "zipcode=100000&rating=2" after the base.
        if (technician.serCateId != 0) {
            url = RequestSigner.getInstance().buildRequestUrl(technician, "technician/list?")
                    + "zipcode="
                    + technician.zipcode
                    + "&sercatid="
                    + technician.serCateId
                    + "&rating="
                    + technician.ratingFilter;
            if (!technician.gender.equals("")) {
                url += "&gender=" + technician.gender;
            }
        } else {
            url = RequestSigner.getInstance().buildRequestUrl(technician, "technician/list?")
                    + "zipcode="
                    + technician.zipcode
                    + "&rating="
                    + technician.ratingFilter;
            if (!technician.gender.equals("")) {
                url += "&gender=" + technician.gender;
            }

        }
        LogUtils.i("选择区域后的url==" + url);
        technician.fetchList(url);
    }
}
