/*
 * Acts on the choice made in the user management action dialog for the row held in selectedIndex:
 * entry 0 opens an editor screen for that user, and entry 1 writes a null item into that slot of
 * the local user list.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class CamCfgUserGrpDialogClickListener implements DialogInterface.OnClickListener {
    final CamCfgUserGrpActivity activity;
    CamCfgUserGrpDialogClickListener(CamCfgUserGrpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                // The editor receives the camera and the row index as extras and reports back
                // under request code 1.
                Intent intent = new Intent(activity, CamCfgUserItemActivity.class);
                intent.putExtra("cam", activity.cam.getCam());
                intent.putExtra("idx", activity.selectedIndex);
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
                // Only the local list changes here; the modified flag and the now visible save
                // button mark the change as pending until the user saves.
                activity.cam.userInfo.SaveValidItemUserOK(null, activity.selectedIndex);
                activity.modified = true;

                activity.userAdapter.notifyDataSetChanged();
                activity.saveButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
