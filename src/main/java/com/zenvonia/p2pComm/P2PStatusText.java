/*
 * Each method maps a code to a string resource resolved through the shared application context, so
 * appContext must be set before the first call. Unknown codes fall to a default: connecting for
 * status, camera offline for errors, including ERR_CONNECT, and P2P for any link mode other than
 * 1.
 */
package com.zenvonia.p2pComm;

import com.zenvonia.SmartLiveCam.R;

// Turns the library's status, error and link-mode codes into the texts shown to the user.
public class P2PStatusText {
	public static final int STATUS_CONNECTING = 1, STATUS_OFFLINE = 2, STATUS_FAILED = 3, STATUS_ONLINE = 4;
	public static final int ERR_TIMEOUT = 1, ERR_PWD = 2, ERR_CONNECT = 4;

	static String text(int resId){
		return P2PGlobal.appContext.getString(resId);
	}

	public static String statusText(int status){
		switch(status){
			case STATUS_ONLINE:
				return text(R.string.str_status_online);
			case STATUS_OFFLINE:
			case STATUS_FAILED:
				return text(R.string.str_status_offline);
			default:
				return text(R.string.str_status_connecting);
		}
	}

	public static String errorText(int err){
		switch(err){
			case ERR_PWD:
				return text(R.string.stralm_PwdError);
			case ERR_TIMEOUT:
				return text(R.string.stralm_network_timeout);
			default:
				return text(R.string.stralm_CameraOffLine);
		}
	}

	public static String linkModeText(int mode){
		return text(mode == 1 ? R.string.str_link_relay : R.string.str_link_p2p);
	}
}
