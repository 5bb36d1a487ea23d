package com.zenvonia.p2pComm;

public class P2PDataIRLedConfig {
	public int IRLED_Opened;
	public int LED_EXTCNT;
	// time range in minutes of the day
	public int StartTime;
	public int EndTime;
}
