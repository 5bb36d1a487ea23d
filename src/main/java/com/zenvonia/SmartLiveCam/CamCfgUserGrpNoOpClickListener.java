/*
 * Dialog button listener for the user management screen that does nothing itself, so pressing its
 * button simply closes the dialog.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamCfgUserGrpNoOpClickListener implements DialogInterface.OnClickListener {
    final CamCfgUserGrpActivity activity;
    CamCfgUserGrpNoOpClickListener(CamCfgUserGrpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
