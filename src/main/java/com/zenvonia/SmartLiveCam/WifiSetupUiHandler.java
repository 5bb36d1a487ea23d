/*
 * Turns each message whose what is 1 into a WIFISetupActivity status tick on the handler's thread;
 * other messages are ignored.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

class WifiSetupUiHandler extends Handler {
    final WIFISetupActivity activity;
    WifiSetupUiHandler(WIFISetupActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1)
            activity.onStatusTick();
    }
}
