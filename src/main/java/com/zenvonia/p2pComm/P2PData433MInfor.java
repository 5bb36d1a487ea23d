/*
 * Mutable holder with one public int count field, set directly.
 */
package com.zenvonia.p2pComm;

public class P2PData433MInfor {
	public int RecCount;
}
