/*
 * OK button of the password correction dialog: it writes the typed text as the selected camera's
 * password, then passes the camera to CamInfoStore.updateCam to store the change.
 */
package com.zenvonia.SmartLiveCam;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zenvonia.p2pComm.CamInfoStore;

class CamListPwdOkListener implements DialogInterface.OnClickListener{

    final CamListItemClickListener owner;
    private final EditText pwdText;
    CamListPwdOkListener(CamListItemClickListener owner,EditText pwdText){
        this.owner = owner;
        this.pwdText = pwdText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is read at click time, so the text shown at the press is used; an empty field
        // sets an empty password.
        owner.activity.selectedCam.cam.setPwd(pwdText.getText().toString());
        CamInfoStore.getInstance().updateCam(owner.activity.selectedCam.cam);
    }
}
