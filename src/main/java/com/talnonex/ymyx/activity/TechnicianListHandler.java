/*
 * Applies TechnicianListResultListener's codes on the technician selection screen after closing
 * the loading dialog. 111 hides the hint, shows the grid and renders the body. 112 hands the error
 * body to SPUtils.setErrorResult. 113 shows the hint, sets the count label to 0 and hides the
 * grid. Other codes are ignored.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class TechnicianListHandler extends Handler {
    final ActSelectTechnician technician;

    TechnicianListHandler(ActSelectTechnician technician) {
        this.technician = technician;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.closeDialog();
        switch (msg.what) {
            case 111:
                technician.hintView.setVisibility(View.GONE);
                technician.technicianGrid.setVisibility(View.VISIBLE);
                technician.showTechnicians((String) msg.obj);
                break;
            case 112:
                SPUtils.setErrorResult(technician, technician.gson, (String) msg.obj);
                break;
            case 113:
                technician.hintView.setVisibility(View.VISIBLE);
                technician.tvEngineerNum.setText(String.valueOf(0));
                technician.technicianGrid.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
