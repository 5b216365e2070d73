/*
 * Starts the APK download on the held AccountSetting when a dialog button is clicked; the which
 * argument is ignored, so every button it is attached to does the same.
 */
package com.talnonex.ymyx.activity;

import android.content.DialogInterface;

class AccountSettingClickListener implements DialogInterface.OnClickListener {
    final AccountSetting setting;

    AccountSettingClickListener(AccountSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setting.downloadApk();
    }
}
