/*
 * Edits one user slot of a camera. The "cam" extra carries a serialized BeanCam whose ID finds the
 * device in CamInfoStore, and "idx" names the slot. The fields start from
 * GetValidUserItemByIDX(idx). Save builds a new item from the fields, hands it to
 * SaveValidItemUserOK with the same index and finishes with RESULT_OK.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PDataUserItem;
import com.zenvonia.p2pComm.bean.BeanCam;

public class CamCfgUserItemActivity extends Activity implements View.OnClickListener {
    private P2PCamDevice cam;
    private int idx;
    private EditText nameEditText, pwdEditText;
    private Spinner roleSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_useritem);
        BeanCam bean = (BeanCam) getIntent().getSerializableExtra("cam");
        cam = CamInfoStore.getInstance().findById(bean.getID());
        // Defaults to 0 when the extra is missing, so a caller that omits it edits slot 0.
        idx = getIntent().getIntExtra("idx", 0);
        P2PDataUserItem item = cam.userInfo.GetValidUserItemByIDX(idx);
        nameEditText = findViewById(R.id.edUserName);
        pwdEditText = findViewById(R.id.edUserPwd);
        roleSpinner = findViewById(R.id.selUserRole);
        nameEditText.setText(item.User);
        pwdEditText.setText(item.Pwd);
        roleSpinner.setSelection(item.GetGroupSelIndex());
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new item: the edited one must stay valid until SaveValidItemUserOK has found its slot.
        P2PDataUserItem item = new P2PDataUserItem();
        item.User = nameEditText.getText().toString();
        item.Pwd = pwdEditText.getText().toString();
        // The spinner position is stored as-is as Group, while loading goes through
        // GetGroupSelIndex.
        item.Group = roleSpinner.getSelectedItemPosition();
        cam.userInfo.SaveValidItemUserOK(item, idx);
        setResult(RESULT_OK);
        finish();
    }
}
