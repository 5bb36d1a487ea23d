/*
 * Edits a camera's IR LED switch and its start and end times. onCreate installs a
 * CamCfgIRLedHandler as the static P2PCommSev.cfgHandler and requests the config, and
 * onCamConfigUpdated reads it into the checkbox and time fields. Times are hours and minutes on
 * screen and minutes after midnight in the camera's config. A time button opens a 24-hour picker,
 * and Save writes all fields back and toasts the result of saveIrLedConfig.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

public class CamCfgIRLedActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    /**
     * Set in onClick just before a picker opens; true when the start button was clicked.
     */
    boolean editStartTime;
    int startHour, startMinute, endHour, endMinute;
    boolean changed;
    private CheckBox onCheckBox;
    private Button startButton, endButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_irled);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        onCheckBox = findViewById(R.id.chkIRLedOn);
        startButton = findViewById(R.id.btnStartTime);
        endButton = findViewById(R.id.btnEndTime);
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        // The time fields still hold their initial zeros here, until the camera's config arrives.
        updateTimeViews();
        // A static field, so the last config screen to set it gets the replies; onDestroy clears
        // it again.
        P2PCommSev.cfgHandler = new CamCfgIRLedHandler(this);
        cam.requestIrLedConfig();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    void onCamConfigUpdated() {
        cam.readIrLedConfig();
        onCheckBox.setChecked(cam.irLedConfig.IRLED_Opened == 1);
        // StartTime counts minutes after midnight: 1290 gives 1290 / 60 = 21 and 1290 % 60 = 30,
        // so 21:30.
        startHour = cam.irLedConfig.StartTime / 60;
        startMinute = cam.irLedConfig.StartTime % 60;
        endHour = cam.irLedConfig.EndTime / 60;
        endMinute = cam.irLedConfig.EndTime % 60;
        updateTimeViews();
    }

    void updateTimeViews() {
        startButton.setText(getString(R.string.cfg_start_time, startHour, startMinute));
        endButton.setText(getString(R.string.cfg_end_time, endHour, endMinute));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            cam.irLedConfig.IRLED_Opened = onCheckBox.isChecked() ? 1 : 0;
            // Inverse of the split in onCamConfigUpdated: 21:30 becomes 21 * 60 + 30 = 1290.
            cam.irLedConfig.StartTime = startHour * 60 + startMinute;
            cam.irLedConfig.EndTime = endHour * 60 + endMinute;
            Toast.makeText(this, cam.saveIrLedConfig() ? R.string.str_oper_ok : R.string.str_oper_failed,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Any click other than Save came from a time button, and the flag records which one the
        // picker edits.
        editStartTime = v == startButton;
        new TimePickerDialog(this, new CamCfgIRLedTimeSetListener(this), editStartTime ? startHour : endHour,
                editStartTime ? startMinute : endMinute, true).show();
    }
}
