/*
 * Lets the NTP settings screen react when its progress dialog is cancelled, by passing the cancel
 * straight to onProgressCanceled.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamCfgNTPCancelListener implements DialogInterface.OnCancelListener {
    final CamCfgNTPActivity activity;
    CamCfgNTPCancelListener(CamCfgNTPActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onProgressCanceled();
    }
}
