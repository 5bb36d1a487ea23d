/*
 * Acts on the confirmation dialog of the camera function screen: index 0 runs the command the
 * camera holds awaiting confirmation, and index 1 does nothing.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamConfigFunDialogClickListener implements DialogInterface.OnClickListener{
    final CamConfigFunActivity activity;
    CamConfigFunDialogClickListener(CamConfigFunActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                // On success the screen shows a confirmation and closes; on failure it shows an
                // error and stays open, so the user can try again.
                if(activity.cam.executeConfirmedCommand() ){
                    activity.showMessage(activity.getString(R.string.str_oper_ok));
                    activity.finish();
                }else{
                    activity.showMessage(activity.getString(R.string.str_oper_failed));
                }
                break;
            case 1:
                break;
        }
    }
}
