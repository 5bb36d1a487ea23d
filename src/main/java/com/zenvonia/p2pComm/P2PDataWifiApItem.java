/*
 * Holds an SSID and a flag; any nonzero Connected counts as connected.
 */
package com.zenvonia.p2pComm;

public class P2PDataWifiApItem {
	public String SSID;
	public int Connected;

	public boolean isConnectAp(){
		return Connected != 0;
	}
}
