/*
 * Forwards a tap on a row of the user list to the activity's onUserItemClick with the row
 * position; the tapped view and the row id are not passed on.
 */
package com.zenvonia.SmartLiveCam;

import android.view.View;
import android.widget.AdapterView;

class CamCfgUserGrpItemClickListener implements AdapterView.OnItemClickListener{
    final CamCfgUserGrpActivity activity;
    CamCfgUserGrpItemClickListener(CamCfgUserGrpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onUserItemClick(position);
    }

}
