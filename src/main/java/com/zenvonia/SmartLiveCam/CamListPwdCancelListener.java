/*
 * Cancel button of the password correction dialog: it only dismisses the dialog and leaves the
 * camera's stored password unchanged.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamListPwdCancelListener implements DialogInterface.OnClickListener{
    final CamListItemClickListener owner;
    CamListPwdCancelListener(CamListItemClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
