/*
 * Adapts the cameras in CamInfoStore to two-line list rows, with the name on top and the status
 * text below. Count and items are read from the store on each call, so notifyDataSetChanged is
 * enough to show added cameras; the item id is just the position.
 */
package com.zenvonia.SmartLiveCam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;

class CamListAdapter extends BaseAdapter {
    final CamListActivity activity;
    CamListAdapter(CamListActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return CamInfoStore.getInstance().getCams().size();
    }

    @Override
    public Object getItem(int i) {
        return CamInfoStore.getInstance().getCams().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Recycled rows are reused, and only new ones are inflated.
        if(view == null)
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        P2PCamDevice dev = (P2PCamDevice)getItem(i);
        ((TextView)view.findViewById(android.R.id.text1)).setText(dev.getName());
        ((TextView)view.findViewById(android.R.id.text2)).setText(dev.getStatusText());
        return view;
    }
}
