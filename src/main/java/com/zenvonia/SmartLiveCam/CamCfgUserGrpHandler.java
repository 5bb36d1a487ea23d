/*
 * On EVT_CONFIG, reloads the user list from the camera into the user management screen, redraws it
 * and notifies the activity; other messages are ignored.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

import com.zenvonia.p2pComm.P2PCommSev;

class CamCfgUserGrpHandler extends Handler
{
    final CamCfgUserGrpActivity activity;
    CamCfgUserGrpHandler(CamCfgUserGrpActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case P2PCommSev.EVT_CONFIG:
                // Reading the list before notifyDataSetChanged lets the adapter count and draw the
                // new entries; with a null cam the reload is skipped, but the list still redraws
                // and onUserListUpdated still runs.
                if(activity.cam != null)
                    activity.cam.readUserList();
                activity.userAdapter.notifyDataSetChanged();
                activity.onUserListUpdated();
                break;
            default:
                break;
        }
    }
}
