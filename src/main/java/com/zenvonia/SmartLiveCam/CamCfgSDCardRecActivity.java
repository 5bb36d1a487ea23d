/*
 * Edits a camera's SD card recording settings: mode, voice, loop, and a start and end time.
 * onCreate registers this screen's handler in P2PCommSev.cfgHandler and requests the config, and
 * onCamConfigUpdated copies it into the widgets, splitting minute counts into hours and minutes.
 * Save writes the times into the camera's config object, opens a cancellable wait dialog and sends
 * everything through setSdRecConfig. onCamCommandDone later closes the dialog with a success
 * toast, and a failed send closes it at once with a failure toast. Frame size and record length
 * are sent back unchanged from the last config read.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PDataSDCardRecCfg;

public class CamCfgSDCardRecActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    boolean editStartTime;
    int startHour, startMinute, endHour, endMinute;
    boolean changed;
    View scheduleLayout;
    private Spinner modeSpinner;
    private CheckBox voiceCheckBox, loopCheckBox;
    private Button startButton, endButton;
    /**
     * Non-null only while a save waits; onCamCommandDone, a failed send or a cancel sets it back
     * to null.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_sdrec);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        scheduleLayout = findViewById(R.id.laySchedule);
        modeSpinner = findViewById(R.id.selRecMode);
        voiceCheckBox = findViewById(R.id.chkRecVoice);
        loopCheckBox = findViewById(R.id.chkRecLoop);
        startButton = findViewById(R.id.btnStartTime);
        endButton = findViewById(R.id.btnEndTime);
        modeSpinner.setOnItemSelectedListener(new CamCfgSDCardRecItemSelectedListener(this));
        startButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        updateTimeViews();
        P2PCommSev.cfgHandler = new CamCfgSDCardRecHandler(this);
        cam.requestSdCardRecConfig();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    void onCamConfigUpdated() {
        cam.readSdCardRecConfig();
        P2PDataSDCardRecCfg cfg = cam.sdCardRecCfg;
        // nRecMode is used directly as the spinner position, so the spinner entries must follow
        // the camera's mode numbering.
        modeSpinner.setSelection(cfg.nRecMode);
        voiceCheckBox.setChecked(cfg.bRecVoice == 1);
        loopCheckBox.setChecked(cfg.bRecLoop == 1);
        // Times are minutes after midnight: 480 gives 480 / 60 = 8 and 480 % 60 = 0, so 8:00.
        startHour = cfg.nRecStartTime / 60;
        startMinute = cfg.nRecStartTime % 60;
        endHour = cfg.nRecEndTime / 60;
        endMinute = cfg.nRecEndTime % 60;
        updateTimeViews();
    }

    // Message 2 after a save; ignored once the wait was cancelled.
    void onCamCommandDone() {
        if (progress == null)
            return;
        progress.dismiss();
        progress = null;
        Toast.makeText(this, R.string.str_oper_ok, Toast.LENGTH_SHORT).show();
    }

    void onProgressCanceled() {
        // Only the reference is cleared; the save already sent is not withdrawn.
        progress = null;
    }

    void updateTimeViews() {
        startButton.setText(getString(R.string.cfg_start_time, startHour, startMinute));
        endButton.setText(getString(R.string.cfg_end_time, endHour, endMinute));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            P2PDataSDCardRecCfg cfg = cam.sdCardRecCfg;
            // The times go into the camera's config object before the send, for example 22:15 as
            // 22 * 60 + 15 = 1335, and they stay there whatever the send returns.
            cfg.nRecStartTime = startHour * 60 + startMinute;
            cfg.nRecEndTime = endHour * 60 + endMinute;
            progress = ProgressDialog.show(this, null, getString(R.string.cfg_wait), true, true,
                    new CamCfgSDCardRecCancelListener(this));
            // Mode, voice and loop come from the widgets, with each checkbox sent as 1 or 0; frame
            // width, height and length come from the last config read.
            if (!cam.setSdRecConfig(modeSpinner.getSelectedItemPosition(), cfg.nRecFrameW, cfg.nRecFrameH,
                    cfg.nRecLong, voiceCheckBox.isChecked() ? 1 : 0, loopCheckBox.isChecked() ? 1 : 0)) {
                progress.dismiss();
                progress = null;
                Toast.makeText(this, R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Clicks other than Save come from the start or end button, and the flag records which one
        // the picker edits.
        editStartTime = v == startButton;
        new TimePickerDialog(this, new CamCfgSDCardRecTimeSetListener(this), editStartTime ? startHour : endHour,
                editStartTime ? startMinute : endMinute, true).show();
    }
}
