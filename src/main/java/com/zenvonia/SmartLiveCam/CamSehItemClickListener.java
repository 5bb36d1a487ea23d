/*
 * Passes a tapped row's position to CamSehActivity.addFoundCam, which stores that camera and
 * leaves the search screen.
 */
package com.zenvonia.SmartLiveCam;

import android.view.View;
import android.widget.AdapterView;

class CamSehItemClickListener implements AdapterView.OnItemClickListener{
    final CamSehActivity activity;
    CamSehItemClickListener(CamSehActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.addFoundCam(position);
    }
}
