/*
 * Edits a camera's PIR alarm switch. onCreate points P2PCommSev.cfgHandler at this screen's
 * handler and requests the alarm config, and onCamConfigUpdated reads it and sets the checkbox.
 * Save sends the checkbox state through setPirAlarm and toasts whether it succeeded, and onDestroy
 * clears the shared handler again.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

public class CamCfgMiscActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    private CheckBox pirCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_misc);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        pirCheckBox = findViewById(R.id.chkPirAlarm);
        findViewById(R.id.btnSave).setOnClickListener(this);
        P2PCommSev.cfgHandler = new CamCfgMiscHandler(this);
        cam.requestAlarmConfig();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    void onCamConfigUpdated() {
        cam.readAlarmConfig();
        pirCheckBox.setChecked(cam.isPirAlarmEnabled());
    }

    @Override
    public void onClick(View v) {
        // Save is the only view with this listener, so the view is not checked.
        Toast.makeText(this, cam.setPirAlarm(pirCheckBox.isChecked()) ? R.string.str_oper_ok
                : R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
    }
}
