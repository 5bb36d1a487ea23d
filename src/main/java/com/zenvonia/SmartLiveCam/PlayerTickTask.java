/*
 * Runs on the Timer's background thread and posts message code 3 to the player's uiHandler, so the
 * work for each tick happens on that handler's thread.
 */
package com.zenvonia.SmartLiveCam;

import android.os.Message;

import java.util.TimerTask;

class PlayerTickTask extends TimerTask {
    final AsfPlayerActivity activity;
    PlayerTickTask(AsfPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 3;
        activity.uiHandler.sendMessage(message);
    }
}
