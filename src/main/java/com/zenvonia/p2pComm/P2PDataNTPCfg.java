/*
 * Mutable holder of a server string and a time zone integer.
 */
package com.zenvonia.p2pComm;

public class P2PDataNTPCfg {
	public String NTPServer;
	public int TimeZone;
}
