package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

class CamCfgUserGrpHandler extends Handler
{
    final CamCfgUserGrpActivity activity;
    CamCfgUserGrpHandler(CamCfgUserGrpActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The user list is re-read before the adapter refresh, so the list shows the new
                // data.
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
