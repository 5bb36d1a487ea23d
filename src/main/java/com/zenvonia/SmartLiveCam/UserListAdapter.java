/*
 * Feeds a camera's valid user accounts into a list view. The count and the items are read from the
 * camera's userInfo on each call, so calling notifyDataSetChanged after the list is reloaded is
 * enough to redraw it. Each row shows an icon plus the user name followed by a role name, both
 * chosen by the user's group index.
 */
package com.zenvonia.SmartLiveCam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PDataUserItem;

public class UserListAdapter extends BaseAdapter {

    private Context context = null;
    private P2PCamDevice cam = null;
	/**
	 * Role names and icons are parallel arrays indexed by GetGroupSelIndex: 0 admin, 1 operator, 2
	 * guest.
	 */
	public String[] userRoleNames;
	public int[] userRoleIcons;
	
	public UserListAdapter(Context context, P2PCamDevice pcam)
	{
		super();
		this.context = context;
		this.cam = pcam;
		
		userRoleNames = new String[3];
		userRoleNames[0] = context.getString(R.string.str_admin);
		userRoleNames[1] = context.getString(R.string.str_operator);
		userRoleNames[2] = context.getString(R.string.str_guest);
		
		userRoleIcons = new int[3];
		userRoleIcons[0] = R.drawable.usr_admin;
		userRoleIcons[1] = R.drawable.usr_oper;
		userRoleIcons[2] = R.drawable.usr_guest;
	}
	
	@Override
	public int getCount() {
		// With no camera the list shows as empty.
		if( cam == null)
			return 0;
		else
            return cam.userInfo.GetValidUserCount();
	}

	@Override
	public Object getItem(int i) {
		// A negative index yields null, which getView draws as a blank row.
		if( i < 0)
			return null;
        return cam.userInfo.GetValidUserItemByIDX(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater vi = LayoutInflater.from(context);
		// A new row view is inflated on each call; the view argument passed in is not reused.
		View funView = vi.inflate(R.layout.lstitem_funitem, null);
		
        ImageView imglogo = funView.findViewById(R.id.imgLogo);
        TextView lb= funView.findViewById(R.id.lbItemName);
        P2PDataUserItem userItem = (P2PDataUserItem) getItem(i);
        if(userItem != null) {
            imglogo.setImageDrawable(context.getResources().getDrawable(userRoleIcons[userItem.GetGroupSelIndex()]));
            // For example, user alice with group index 1 gets the operator icon and the label
            // alice  <operator name>, with two spaces before the bracket.
            String strTitle = String.format("%s  <%s>", userItem.User, userRoleNames[userItem.GetGroupSelIndex()]);
            lb.setText(strTitle);
        
        }else{
        	// A missing item gives a row with no icon and empty text.
        	imglogo.setImageDrawable(null);
        	lb.setText("");
        }
 		return funView;
	}
}
