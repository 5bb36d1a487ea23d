/*
 * Collects camera UIDs found by the LAN status search that onCreate starts. getInstance returns
 * the open screen, or null after onDestroy, and onCamFound appends each new UID to the shown list.
 * addFoundCam turns the tapped UID into a stored camera with the UID as its name and a fixed
 * login, then returns to the camera list.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.nvcP2PComm;

import java.util.ArrayList;
import java.util.List;

/** The cameras that the LAN status search finds; a tap stores one and returns to the camera list. */
public class CamSehActivity extends Activity
{
    static CamSehActivity current = null;
    public static CamSehActivity getInstance()
    {
        return current;
    }

    private final List<String> uidList = new ArrayList<String>();
    private ArrayAdapter<String> uidAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camseh);
        uidAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, uidList);
        ListView camListView = findViewById(R.id.lstSehCam);
        camListView.setAdapter(uidAdapter);
        camListView.setOnItemClickListener(new CamSehItemClickListener(this));
        current = this;
        nvcP2PComm.StartSehP2PDeviceStatus();
    }

    @Override
    protected void onDestroy() {
        current = null;
        super.onDestroy();
    }

    public void onCamFound(String uid) {
        // Each UID is listed once, however often it is reported.
        if (uidList.contains(uid))
            return;
        uidList.add(uid);
        uidAdapter.notifyDataSetChanged();
    }

    void addFoundCam(int position) {
        String uid = uidList.get(position);
        BeanCam cam = new BeanCam();
        cam.setName(uid);
        cam.setUID(uid);
        cam.setUser("admin");
        cam.setPwd("8888");
        CamInfoStore.getInstance().addCam(cam);

        Intent intent = new Intent(CamSehActivity.this, CamListActivity.class);
        // CLEAR_TOP returns to the existing camera list and closes the screens above it, rather
        // than stacking a second list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
