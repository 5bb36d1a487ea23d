package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;

class CamListPwdCancelListener implements DialogInterface.OnClickListener{
    final CamListItemClickListener owner;
    CamListPwdCancelListener(CamListItemClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Only dismisses the dialog; the camera is left unchanged.
        arg0.dismiss();
    }
}
