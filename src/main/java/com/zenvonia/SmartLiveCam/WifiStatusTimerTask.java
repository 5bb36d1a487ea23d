/*
 * Runs on the Timer's thread and only posts a what-1 message, so the status tick itself runs on
 * the setup screen's handler thread.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Message;

import java.util.TimerTask;

class WifiStatusTimerTask extends TimerTask {
    final WIFISetupActivity activity;
    WifiStatusTimerTask(WIFISetupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
