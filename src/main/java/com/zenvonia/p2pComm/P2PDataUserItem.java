/*
 * Holds one user account; its group index falls back to 2 outside 0 to 2.
 */
package com.zenvonia.p2pComm;

public class P2PDataUserItem {
	public String User;
	public String Pwd;
	// 0 administrator, 1 operator, 2 guest
	public int Group;

	public int GetGroupSelIndex(){
		return (Group < 0 || Group > 2) ? 2 : Group;
	}
}
