/*
 * Copies a time chosen in the SD card recording schedule picker into either the start or the end
 * hour and minute of the activity, then refreshes the time labels and flags the form as changed.
 */
package com.zenvonia.SmartLiveCam;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CamCfgSDCardRecTimeSetListener implements TimePickerDialog.OnTimeSetListener{
    final CamCfgSDCardRecActivity activity;
    CamCfgSDCardRecTimeSetListener(CamCfgSDCardRecActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay,
                          int minute) {
        // editStartTime must be set by whoever opened the picker; when it is false the end time is
        // overwritten.
        if (activity.editStartTime) {
            activity.startHour = hourOfDay;
            activity.startMinute = minute;
        } else {
            activity.endHour = hourOfDay;
            activity.endMinute = minute;
        }
        activity.updateTimeViews();
        activity.changed = true;
    }
}
