/*
 * Holds three public ints: frame width, height and PTZ speed.
 */
package com.zenvonia.p2pComm;

public class P2PDevMediaType {
	public int vdFrame_Width;
	public int vdFrame_Height;
	public int vdFrame_PTZSpeed;
}
