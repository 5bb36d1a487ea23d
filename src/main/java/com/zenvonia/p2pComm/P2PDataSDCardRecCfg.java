package com.zenvonia.p2pComm;

public class P2PDataSDCardRecCfg {
	public int nRecMode;
	public int nRecFrameW;
	public int nRecFrameH;
	public int nRecLong;
	public int bRecVoice;
	public int bRecLoop;
	// schedule of mode 3, in minutes of the day
	public int nRecStartTime;
	public int nRecEndTime;
}
