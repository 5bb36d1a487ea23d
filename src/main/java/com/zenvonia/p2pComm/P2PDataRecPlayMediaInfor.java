/*
 * Mutable holder with one public int field, VideoTag, set directly.
 */
package com.zenvonia.p2pComm;

public class P2PDataRecPlayMediaInfor {
	public int VideoTag;
}
