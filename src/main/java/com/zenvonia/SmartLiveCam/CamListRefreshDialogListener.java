/*
 * Reloads the camera list through refreshCamList whenever a dialog button wired to this listener
 * is pressed, whichever button it was.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamListRefreshDialogListener implements DialogInterface.OnClickListener{
    final CamListActivity activity;
    CamListRefreshDialogListener(CamListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshCamList();
    }
}
