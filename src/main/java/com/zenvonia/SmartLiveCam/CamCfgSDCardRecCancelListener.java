/*
 * Hands the cancellation of the SD card recording screen's progress dialog to that activity's
 * onProgressCanceled, whichever dialog fired it.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamCfgSDCardRecCancelListener implements DialogInterface.OnCancelListener{
    final CamCfgSDCardRecActivity activity;

    CamCfgSDCardRecCancelListener(CamCfgSDCardRecActivity activity){
        this.activity= activity;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onProgressCanceled();
    }
}
