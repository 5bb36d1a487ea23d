package com.zenvonia.p2pComm;

import android.content.Context;

public class P2PGlobal {
	// The application context, set when the app starts.
	public static Context appContext = null;
}
