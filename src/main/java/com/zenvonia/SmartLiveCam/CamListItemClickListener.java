/*
 * Decides what a tap on the camera list does, based on the tapped camera's state. An offline
 * camera whose status text is the password error string gets a dialog for typing a new password.
 * Any other offline camera just reports that it is offline. An online camera with fewer than one
 * online user is treated as a network timeout, and its connection is closed. Otherwise the live
 * view opens, but only after a warning when the stored password equals the fixed value the code
 * checks.
 */
package com.zenvonia.SmartLiveCam;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zenvonia.p2pComm.P2PCamDevice;

class CamListItemClickListener implements AdapterView.OnItemClickListener{

    final CamListActivity activity;
    CamListItemClickListener(CamListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The selection is kept on the activity because CamListPwdOkListener reads it later, when
        // OK is pressed.
        activity.selectedCam = (P2PCamDevice) activity.camAdapter.getItem(position);
        if (activity.selectedCam != null) {
            if( !activity.selectedCam.isOnline() ) {
                String strErr = activity.selectedCam.getStatusText();
                // The status text is compared with the localized password error string, so both
                // must come from the same string resources.
                if(strErr.equals(activity.getString(R.string.stralm_PwdError))) {
                    LayoutInflater inflater=LayoutInflater.from(CamListActivity.current);
                    View dialogView=inflater.inflate(R.layout.dialog_pwd_correct,null);
                    AlertDialog.Builder builder=new AlertDialog.Builder(CamListActivity.current);
                    builder.setCancelable(true);
                    builder.setTitle(activity.getString(R.string.str_pwd_correct));
                    builder.setView(dialogView);
                    // The password field is handed to the OK listener, which reads its text only
                    // when OK is pressed.
                    final EditText etPwd = dialogView.findViewById(R.id.etPwd);

                    builder.setPositiveButton(activity.getString(R.string.str_OK), new CamListPwdOkListener(this,etPwd));
                    builder.setNegativeButton(activity.getString(R.string.str_Cancel), new CamListPwdCancelListener(this));
                    builder.create().show();

                }else {
                    activity.showMessage(activity.getResources().getString(R.string.stralm_CameraOffLine));
                }
            }else if (activity.selectedCam.getOnlineUserCount() < 1) {
                String strErr = activity.getResources().getString(R.string.stralm_network_timeout);
                activity.showMessage(strErr);
                activity.selectedCam.closeConnection();
            }else{
                if (activity.selectedCam.cam.getPwd().compareTo("8888") == 0)
                    activity.showDefaultPwdWarning();
                else
                    activity.openLiveView();
            }
        }
    }
}
