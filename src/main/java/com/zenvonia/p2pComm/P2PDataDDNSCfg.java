/*
 * Mutable holder with one public int Port field, accessed directly.
 */
package com.zenvonia.p2pComm;

public class P2PDataDDNSCfg {
	public int Port;
}
