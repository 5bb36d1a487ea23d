/*
 * Shows a camera's status while its live media is requested. onCreate finds the camera in
 * CamInfoStore by the "camId" extra, and onStart calls requestLiveMedia(true, true) and schedules
 * PlayerTickTask to run after one second and then every second. onStatusTick copies
 * cam.getStatusText() into the status label, and onStop cancels the timer and disconnects the
 * camera.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;

import java.util.Timer;

public class AsfPlayerActivity extends Activity
{
    P2PCamDevice cam = null;
    private TextView statusLabel = null;
    private Timer timer;
    Handler uiHandler = new AsfPlayerUiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        statusLabel = findViewById(R.id.lbStatus);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        cam.requestLiveMedia(true, true);
        // true makes the timer thread a daemon, so it never keeps the process alive on its own.
        timer = new Timer(true);
        timer.schedule(new PlayerTickTask(this), 1000, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
        cam.disconnect();
    }

    void onStatusTick() {
        statusLabel.setText(cam.getStatusText());
    }
}
