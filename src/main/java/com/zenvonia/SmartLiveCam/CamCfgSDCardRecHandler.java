/*
 * Turns P2P events into calls on the SD card recording screen, on the handler's looper thread:
 * EVT_CONFIG goes to onCamConfigUpdated, EVT_CMD_DONE goes to onCamCommandDone, and every other
 * code is ignored.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

import com.zenvonia.p2pComm.P2PCommSev;

class CamCfgSDCardRecHandler extends Handler{

    final CamCfgSDCardRecActivity activity;
    CamCfgSDCardRecHandler(CamCfgSDCardRecActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case P2PCommSev.EVT_CONFIG:
                activity.onCamConfigUpdated();
                break;
            case P2PCommSev.EVT_CMD_DONE:
                activity.onCamCommandDone();
                break;
            default:
                break;
        }
    }
}
