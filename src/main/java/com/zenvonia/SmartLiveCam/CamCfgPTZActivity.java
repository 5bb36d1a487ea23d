package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

/**
 * Edits the camera's PTZ speed with a seek bar.
 */
public class CamCfgPTZActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    private SeekBar speedSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_ptz);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        speedSeekBar = findViewById(R.id.skPtzSpeed);
        findViewById(R.id.btnSave).setOnClickListener(this);
        P2PCommSev.cfgHandler = new CamCfgPTZHandler(this);
        // No request is sent; the media params the camera object already holds fill the seek bar
        // at once.
        onCamConfigUpdated();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    void onCamConfigUpdated() {
        cam.readMediaParams();
        speedSeekBar.setProgress(cam.getPtzSpeed());
    }

    @Override
    public void onClick(View v) {
        // Save is the only view with this listener, so any click saves the seek bar position.
        Toast.makeText(this, cam.setPtzSpeed(speedSeekBar.getProgress()) ? R.string.str_oper_ok
                : R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
    }
}
