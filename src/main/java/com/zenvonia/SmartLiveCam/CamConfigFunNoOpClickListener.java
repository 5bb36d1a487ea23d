/*
 * Empty click listener for the camera function screen's dialogs; it holds the activity reference,
 * and a press only closes the dialog.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamConfigFunNoOpClickListener implements DialogInterface.OnClickListener{
    final CamConfigFunActivity activity;

    CamConfigFunNoOpClickListener(CamConfigFunActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
