/*
 * Menu of a camera's settings screens and device commands. Each string of R.array.cfg_fun_items
 * becomes a row with the same icon. A row whose position falls within screens opens that screen
 * with the camera's id as "camId". The later rows set pendingCommand to reboot or SD format and
 * ask for confirmation in a dialog, and pendingCommand is set before the dialog opens.
 */
package com.zenvonia.SmartLiveCam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CamConfigFunActivity extends Activity {
    // The screens of the first rows, in the order of R.array.cfg_fun_items; the last two rows are
    // reboot and format.
    static final Class<?>[] screens = {CamCfgIRLedActivity.class, CamCfgNTPActivity.class,
            CamCfgSDCardRecActivity.class, CamCfgPTZActivity.class, CamCfgUserGrpActivity.class,
            CamCfgMiscActivity.class};
    P2PCamDevice cam;
    /**
     * The row labels, kept so the confirmation dialog can use the tapped row's text as its title.
     */
    String[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfg_fun);
        cam = CamInfoStore.getInstance().findById(getIntent().getIntExtra("camId", 0));
        items = getResources().getStringArray(R.array.cfg_fun_items);
        // Each row maps "img" and "name" to the ImageView and TextView ids listed in the adapter
        // below.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String item : items) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("img", R.drawable.cfg_fun);
            row.put("name", item);
            rows.add(row);
        }
        ListView list = findViewById(R.id.lstFun);
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.lstitem_funitem,
                new String[]{"img", "name"}, new int[]{R.id.imgLogo, R.id.lbItemName}));
        list.setOnItemClickListener(new CamConfigFunItemClickListener(this));
    }

    void onFunItemClick(int position) {
        // With 6 screens, positions 0 to 5 open a screen, position 6 sets reboot, and any later
        // position, such as 7, sets SD format.
        if (position < screens.length) {
            Intent intent = new Intent(this, screens[position]);
            intent.putExtra("camId", cam.getId());
            startActivity(intent);
            return;
        }
        cam.pendingCommand = position == screens.length ? P2PCamDevice.CMD_REBOOT : P2PCamDevice.CMD_FORMAT_SD;
        new AlertDialog.Builder(this).setTitle(items[position])
                .setItems(new String[]{getString(R.string.str_OK)}, new CamConfigFunDialogClickListener(this))
                .setNegativeButton(R.string.str_Cancel, new CamConfigFunNoOpClickListener(this))
                .show();
    }

    void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
