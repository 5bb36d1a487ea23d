/*
 * Opens the live view for the camera list's selected camera from any dialog button it is attached
 * to, whichever button was pressed.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamListDialogListener implements DialogInterface.OnClickListener{
    final CamListActivity activity;
    CamListDialogListener(CamListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openLiveView();
    }
}
