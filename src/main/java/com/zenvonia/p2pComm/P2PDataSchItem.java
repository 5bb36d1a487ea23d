package com.zenvonia.p2pComm;

public class P2PDataSchItem {
	// 1 marks a timer item, whose SchMask counts down the ticks it has left
	public int SchType;
	public int SchMask;

	public boolean isTimerSchItem(){
		return SchType == 1;
	}
}
