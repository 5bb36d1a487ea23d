/*
 * Passes a tap on the settings menu to CamConfigFunActivity.onFunItemClick with only the row
 * position; the parent, view and id are ignored.
 */
package com.zenvonia.SmartLiveCam;

import android.view.View;
import android.widget.AdapterView;

class CamConfigFunItemClickListener implements AdapterView.OnItemClickListener{
    final CamConfigFunActivity activity;
    CamConfigFunItemClickListener(CamConfigFunActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onFunItemClick(position);
    }
}
