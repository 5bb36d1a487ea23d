/*
 * Forwards handler messages to AsfPlayerActivity on the handler's thread; what 3 calls
 * onStatusTick, and every other code is ignored.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Handler;
import android.os.Message;

class AsfPlayerUiHandler extends Handler
{
    final AsfPlayerActivity activity;
    AsfPlayerUiHandler(AsfPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 3 is the once-a-second tick of PlayerTickTask.
        if (msg.what == 3)
            activity.onStatusTick();
    }
}
