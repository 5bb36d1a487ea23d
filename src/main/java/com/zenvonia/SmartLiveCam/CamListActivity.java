/*
 * Main camera list. onCreate stores the application context in P2PGlobal, starts the P2PCommSev
 * service, and fills the list from CamInfoStore through CamListAdapter. current points to the live
 * instance until onDestroy. A tap goes to CamListItemClickListener, a long press opens the
 * camera's settings menu, and the add button starts Wi-Fi setup. The list is redrawn on every
 * resume, so names and status texts changed elsewhere show up.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PGlobal;

public class CamListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener
{
    /**
     * Null when no list screen exists, so it must be checked before use.
     */
    static CamListActivity current = null;
    /**
     * The camera to open in live view; it must be set before openLiveView runs, which reads it
     * without a check.
     */
    P2PCamDevice selectedCam = null;
    CamListAdapter camAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P2PGlobal.appContext = getApplicationContext();
        startService(new Intent(this, P2PCommSev.class));
        setContentView(R.layout.activity_camlist);
        camAdapter = new CamListAdapter(this);
        ListView camList = findViewById(R.id.lstCams);
        camList.setAdapter(camAdapter);
        camList.setOnItemClickListener(new CamListItemClickListener(this));
        camList.setOnItemLongClickListener(this);
        findViewById(R.id.btnAddCam).setOnClickListener(this);
        current = this;
    }

    @Override
    protected void onDestroy() {
        current = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCamList();
    }

    void refreshCamList() {
        camAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, WIFISetupActivity.class));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        P2PCamDevice dev = (P2PCamDevice)camAdapter.getItem(position);
        startActivity(new Intent(this, CamConfigFunActivity.class).putExtra("camId", dev.getId()));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    void showMessage(String msg) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.str_OK, new CamListRefreshDialogListener(this)).show();
    }

    void showDefaultPwdWarning() {
        new AlertDialog.Builder(this).setMessage(R.string.str_DefaultPwdWarning)
                .setPositiveButton(R.string.str_OK, new CamListDialogListener(this)).show();
    }

    void openLiveView() {
        startActivity(new Intent(this, AsfPlayerActivity.class).putExtra("camId", selectedCam.getId()));
    }
}
