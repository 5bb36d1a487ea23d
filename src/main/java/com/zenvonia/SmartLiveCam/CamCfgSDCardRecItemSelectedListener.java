/*
 * Shows the activity's schedule panel only while the fourth entry of the spinner it listens to is
 * selected.
 */
package com.zenvonia.SmartLiveCam;

import android.view.View;
import android.widget.AdapterView;

class CamCfgSDCardRecItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final CamCfgSDCardRecActivity activity;
    CamCfgSDCardRecItemSelectedListener(CamCfgSDCardRecActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // Position 3 is the zero-based fourth entry; any other position hides the panel with GONE,
        // so it takes no layout space.
        if(position == 3)
            activity.scheduleLayout.setVisibility(View.VISIBLE);
        else
            activity.scheduleLayout.setVisibility(View.GONE);
    }

    /**
     * When the selection clears, the panel keeps whatever visibility it had.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
