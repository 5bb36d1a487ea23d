/*
 * Lists a camera's user accounts and saves them back. onCreate binds a UserListAdapter over the
 * camera, registers this screen's handler in P2PCommSev.cfgHandler and requests the user info.
 * Tapping a row stores its index and offers the operations of R.array.cfg_user_ops. An editor that
 * returns RESULT_OK for request code 1 marks the list modified, refreshes it and shows Save, and a
 * successful save hides Save again through onUserListUpdated.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

public class CamCfgUserGrpActivity extends Activity implements View.OnClickListener {
    P2PCamDevice cam;
    /**
     * Row index of the last tapped user, kept for the operation chosen in the dialog that follows.
     */
    int selectedIndex;
    /**
     * True between an accepted edit and the next successful save or list refresh.
     */
    boolean modified;
    UserListAdapter userAdapter;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_usergrp);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        userAdapter = new UserListAdapter(this, cam);
        ListView list = findViewById(R.id.lstUsers);
        list.setAdapter(userAdapter);
        list.setOnItemClickListener(new CamCfgUserGrpItemClickListener(this));
        saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        P2PCommSev.cfgHandler = new CamCfgUserGrpHandler(this);
        cam.requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        P2PCommSev.cfgHandler = null;
        super.onDestroy();
    }

    // The list now shows the camera's users, so there is nothing to save.
    void onUserListUpdated() {
        modified = false;
        saveButton.setVisibility(View.GONE);
    }

    void onUserItemClick(int position) {
        selectedIndex = position;
        new AlertDialog.Builder(this)
                .setItems(R.array.cfg_user_ops, new CamCfgUserGrpDialogClickListener(this))
                .setNegativeButton(R.string.str_Cancel, new CamCfgUserGrpNoOpClickListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 must match the code used to start the item editor; a cancelled edit
        // leaves the list and Save as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            modified = true;
            userAdapter.notifyDataSetChanged();
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A failed save keeps modified set and Save visible, so the user can try again.
        boolean ok = cam.saveUserList();
        if (ok)
            onUserListUpdated();
        Toast.makeText(this, ok ? R.string.str_oper_ok : R.string.str_oper_failed, Toast.LENGTH_SHORT).show();
    }
}
