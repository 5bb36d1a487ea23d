package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

class CamCfgPTZHandler extends Handler
{
    final CamCfgPTZActivity activity;
    CamCfgPTZHandler(CamCfgPTZActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 means the camera configuration was updated; other codes are ignored.
        switch (msg.what) {
            case 1:
                activity.onCamConfigUpdated();
                break;
            default:
                break;
        }
    }
}
