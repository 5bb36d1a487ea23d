package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

class CamCfgNTPHandler extends Handler {
    final CamCfgNTPActivity activity;
    CamCfgNTPHandler(CamCfgNTPActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 means the configuration was updated, and 2 means a sent command finished.
        switch (msg.what) {
            case 1:
                activity.onCamConfigUpdated();
                break;
            case 2:
                activity.onCamCommandDone();
                break;
            default:
                break;
        }
    }
}
