/*
 * Edits a camera's time server and time zone, and can ask the camera to sync its clock. A
 * cancellable wait dialog covers the screen while the config is first fetched and while a sync
 * runs. onCamConfigUpdated and onCamCommandDone dismiss it, and onProgressCanceled finishes the
 * activity. A non-null progress means a wait is open, and onCamCommandDone uses that to decide
 * whether to toast.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

public class CamCfgNTPActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    private EditText serverEditText, zoneEditText;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_ntp);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        serverEditText = findViewById(R.id.edNtpServer);
        zoneEditText = findViewById(R.id.edTimeZone);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnSyncTime).setOnClickListener(this);
        P2PCommSev.cfgHandler = new CamCfgNTPHandler(this);
        showProgress();
        cam.requestNtpConfig();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    private void showProgress() {
        progress = ProgressDialog.show(this, null, getString(R.string.cfg_wait), true, true,
                new CamCfgNTPCancelListener(this));
    }

    /**
     * Returns whether a dialog was open; a second call finds null and returns false.
     */
    private boolean hideProgress() {
        if (progress == null)
            return false;
        progress.dismiss();
        progress = null;
        return true;
    }

    void onCamConfigUpdated() {
        hideProgress();
        cam.readNtpConfig();
        serverEditText.setText(cam.ntpCfg.NTPServer);
        // TimeZone is an integer on the camera and is shown as its decimal text, for example 8 as
        // "8".
        zoneEditText.setText(String.valueOf(cam.ntpCfg.TimeZone));
    }

    // Message 2 also follows a save, which shows no progress and toasts on its own.
    void onCamCommandDone() {
        if (hideProgress())
            Toast.makeText(this, R.string.str_oper_ok, Toast.LENGTH_SHORT).show();
    }

    void onProgressCanceled() {
        // A cancelled dialog has already dismissed itself, so only the reference is dropped before
        // the screen closes.
        progress = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSyncTime) {
            showProgress();
            // On a false result the dialog is closed here; otherwise it stays open until a reply
            // or a cancel.
            if (!cam.syncNtpTime()) {
                hideProgress();
                Toast.makeText(this, R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        boolean ok;
        // A zone that is not an integer, such as "8h", throws before either field is written, so
        // the config keeps its old values and the failure toast shows.
        try {
            cam.ntpCfg.TimeZone = Integer.parseInt(zoneEditText.getText().toString());
            cam.ntpCfg.NTPServer = serverEditText.getText().toString();
            ok = cam.saveNtpConfig();
        } catch (NumberFormatException e) {
            ok = false;
        }
        Toast.makeText(this, ok ? R.string.str_oper_ok : R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
    }
}
