/*
 * Delivers EVT_CONFIG messages from the P2P layer to the miscellaneous settings screen by calling
 * onCamConfigUpdated; every other message code falls through to the empty default case.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

import com.zenvonia.p2pComm.P2PCommSev;

class CamCfgMiscHandler extends Handler
{
    final CamCfgMiscActivity activity;
    CamCfgMiscHandler(CamCfgMiscActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case P2PCommSev.EVT_CONFIG:
                activity.onCamConfigUpdated();
                break;
            default:
                break;
        }
    }
}
