/*
 * Wraps one camera record and the native handle that nvcP2PComm returns for it, and keeps local
 * copies of the device's settings for the UI to edit. setCam or registerDevice must run first to
 * obtain devHandle. refreshStatus then sets devStatus, and nearly every device call is guarded by
 * isOnline, which needs both a nonzero handle and the online status. Most settings follow a
 * request, read, edit and save cycle: a read method overwrites a public field or list from the
 * native layer, and a save method sends that field back. liveMode is a bit set shared by the live,
 * audio, talk and disconnect paths, and recTasks is locked wherever it is walked or changed.
 */
package com.zenvonia.p2pComm;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import com.zenvonia.SmartLiveCam.R;
import com.zenvonia.p2pComm.bean.BeanAlamRec;
import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.bean.BeanMediaRec;
import com.zenvonia.p2pComm.tools.DbHelper;
import com.zenvonia.p2pComm.tools.ImageUtils;
import com.zenvonia.p2pComm.tools.SnapshotStore;

import java.util.ArrayList;
import java.util.List;

public class P2PCamDevice {

	/**
	 * Static, so it switches the online-user suffix of getStatusText for every device at once.
	 */
	public static boolean showOnlineUsers = false;
	
	public BeanCam cam = null;
	/**
	 * Holds the image that loadSnapshot scales to 160 by 120; stays null until a file loads.
	 */
	private Bitmap snapshot = null;
	/**
	 * Set once a relay request succeeds, so checkRelayConnect asks only once; refreshStatus and
	 * registerDevice clear it.
	 */
	boolean relayConnected = false;
	
	public boolean recording = false;
	public String recordPath;
	public BeanAlamRec alarmRec = null;
	/**
	 * Raised by readEmailConfig, readFtpConfig and readUserList, and by readDdnsConfig when the
	 * port is nonzero; no method here clears it.
	 */
	public boolean dirty = false;
		
	public boolean snapshotLoaded = false;
	
	private boolean alarmTriggered = false;
	private int spareCounter = 0;
	
	/**
	 * Zero means no native device has been added yet; matchesHandle, the status calls and most
	 * device calls treat zero as unusable.
	 */
	int devHandle = 0;
	/**
	 * Zero means the status has not been read yet; getStatusText then reads it before choosing its
	 * text.
	 */
	public int devStatus = 0;
	/**
	 * Bit set written by requestLiveMedia and setTalk: 1 video, 2 audio, 4 talk.
	 */
	int liveMode = 0;
	public boolean relayMode;
	/**
	 * While true, the next online status text resends the camera's push setting once; it is set
	 * again whenever the device is seen offline or in error.
	 */
	boolean needRefresh = true;
	public P2PDevMediaType mediaType = new P2PDevMediaType();
	public P2PDataAlarmConfig alarmConfig = new P2PDataAlarmConfig();
	
	public P2PDataWifiInfor wifiInfo = new P2PDataWifiInfor();
	public List<P2PDataWifiApItem> wifiApList = new ArrayList<P2PDataWifiApItem>();
	
	public P2PDataSDCardRecCfg sdCardRecCfg = new P2PDataSDCardRecCfg();
	public P2PDataRecPlayMediaInfor playMediaInfo = new P2PDataRecPlayMediaInfor();
	
	public P2PDataRecFileInfor recFileInfo = new P2PDataRecFileInfor();
	public List<P2PDataRecFileItem> recFileItems = new ArrayList<P2PDataRecFileItem>();
	
	public P2PData433MInfor sensor433Info = new P2PData433MInfor();
	public List<P2PData433MSensor> sensors433 = new ArrayList<P2PData433MSensor>();
	
	/**
	 * Every method below that walks or changes this list holds its lock.
	 */
	public List<RecFileTask> recTasks = new ArrayList<RecFileTask>();
	
	public P2PDataIRLedConfig irLedConfig = new P2PDataIRLedConfig();
	
	public P2PDataNTPCfg ntpCfg = new P2PDataNTPCfg();
	
	/**
	 * True only after validateManagePwd succeeds; refreshStatus and registerDevice reset it, so a
	 * dropped connection needs the password again.
	 */
	public boolean manageKeyValid = false;
	
	public P2PDataEMailCfg emailCfg = new P2PDataEMailCfg();
	public P2PDataEMailTestRes emailTestRes = new P2PDataEMailTestRes();
	
	public P2PDataFtpCfg ftpCfg = new P2PDataFtpCfg();
	public P2PDataFTPTestRes ftpTestRes = new P2PDataFTPTestRes();
	
	public P2PDataDDNSCfg ddnsCfg = new P2PDataDDNSCfg();
	
	public P2PDataUserInfor userInfo = new P2PDataUserInfor();
	
	public P2PDataSchInfor schInfo = new P2PDataSchInfor();
	public List<P2PDataSchItem> schItems = new ArrayList<P2PDataSchItem>();
	
	public P2PDataDevIPInfor devIpInfo = new P2PDataDevIPInfor();
	
	public P2PDataAlarmValue alarmValue = new P2PDataAlarmValue();
	
	/**
	 * Values for pendingCommand, which executeConfirmedCommand maps to reboot or formatSdCard.
	 */
	public static final int CMD_REBOOT = 1, CMD_FORMAT_SD = 2;
	// the command that the settings menu asks to confirm
	public int pendingCommand = 0;
	
	/**
	 * Only stores the record; no native handle exists until setCam or registerDevice runs.
	 */
	P2PCamDevice(BeanCam cam){
		this.cam = cam;
	}
	
	public void setCam(BeanCam cam){
		this.cam = cam;
		registerDevice();
	}
	
	public BeanCam getCam(){
		return cam;
	}
	
	/**
	 * The path is saved in the camera record even when decoding fails, and in that case the
	 * previous snapshot and snapshotLoaded stay as they were.
	 */
	public void loadSnapshot(String path){
		
		cam.setImagePath(path);
		Bitmap snap = ImageUtils.loadScaledBitmap(path, 160, 120);
		if(snap != null){
			this.snapshot = snap;
			snapshotLoaded = true;
		}
	}
		
	public boolean matchesId(int nID){
		return cam.getID() == nID;
	}
	
	/**
	 * A zero handle never matches, so an unregistered device can't be picked by a zero handle.
	 */
	public boolean matchesHandle(int nHandle){
		return nHandle != 0 && devHandle == nHandle;
	}
	
	/**
	 * Case-insensitive, so "abc12" and "ABC12" match the same device.
	 */
	public boolean matchesUid(String uid){
		return cam.getUID().compareToIgnoreCase(uid) == 0;
	}
	
	/**
	 * Does nothing until the device has a handle and a nonzero ID. Any status other than online
	 * clears the manage-key and relay flags, so after a drop the management password must be
	 * validated again and checkRelayConnect sends a fresh relay request.
	 */
	public void refreshStatus(){
		if(devHandle == 0 || cam.getID() == 0)
			return;
		devStatus = nvcP2PComm.getP2PDeviceStatus(devHandle);
		if(devStatus != P2PStatusText.STATUS_ONLINE){
			manageKeyValid = false;
			relayConnected = false;
		}
	}
	
	/**
	 * Refreshes first, so the answer reflects the current status; a status of zero, meaning never
	 * read, is not counted as a failure.
	 */
	public boolean hasConnectFailure(){
		refreshStatus();
		int nLastErr = nvcP2PComm.getP2PDeviceLastError(devHandle);
		// not connected and the device reports a connect error
		return devStatus != 0 && devStatus != P2PStatusText.STATUS_ONLINE && nLastErr == P2PStatusText.ERR_CONNECT;
	}
	
	/**
	 * Error text is chosen when the device has a status, is not online and reports a nonzero last
	 * error; otherwise the plain status text is used. On the first online pass after needRefresh
	 * was set, the push setting is sent, so it follows every reconnect.
	 */
	public String getStatusText(){
		
		if(devHandle == 0 || cam.getID() == 0)
			return "";
				
		int nLastErr = nvcP2PComm.getP2PDeviceLastError(devHandle);
		
		if(devStatus == 0)
			refreshStatus();
		
		String sTxt;
		if(devStatus != 0 && devStatus != P2PStatusText.STATUS_ONLINE && nLastErr != 0){
			needRefresh = true;
			sTxt = P2PStatusText.errorText(nLastErr);
		}
		else{
			sTxt = P2PStatusText.statusText(devStatus);
			if(devStatus == P2PStatusText.STATUS_ONLINE){
				if(needRefresh){
					setPushMsg(cam.isDeviceEnablePush());
					needRefresh = false;
				}
				
				// For example, with two users online and no app context, the suffix reads ",2
				// User(" followed by the link mode text and ")".
				if(showOnlineUsers){
					String sUser = "User";
					if(P2PGlobal.appContext != null)
						sUser = P2PGlobal.appContext.getResources().getString(R.string.str_OLUsers);
					
					sTxt += "," + getOnlineUserCount() + " " + sUser;
					sTxt += "(" + P2PStatusText.linkModeText(nvcP2PComm.getP2PDeviceLinkMode(devHandle)) + ")";
					
				}
				
				// Only type-2 cameras show the alarm mark, and it stays until clearAlarm.
				if(isTypeTwo()){
					if(isAlarmTriggered())
						sTxt += ", " + P2PGlobal.appContext.getResources().getString(R.string.str_Alarm);
				}
			}
			else
				needRefresh = true;
		}
		
		return sTxt;
	}
	
	public String getLastErrorText(){
		if(devHandle == 0)
			return "";
		int nLastErr = nvcP2PComm.getP2PDeviceLastError(devHandle);
		return P2PStatusText.errorText(nLastErr);
	}
	
	public String getUid(){
		return cam.getUID();
	}
	
	public String getName(){
		return cam.getName();
	}
	
	public int getId(){
		return cam.getID();
	}
	
	public int getCamType(){
		return cam.getCamType();
	}
	
	public int getHandle(){
		return devHandle;
	}
	
	/**
	 * Zero when no handle exists.
	 */
	public int getP2PVersion(){
		if(devHandle == 0)
			return 0;
		return nvcP2PComm.getDevP2PVersion(devHandle);
	}
	
	/**
	 * Bit 2 of liveMode, gated by isOnline so a stale bit reads false after a drop.
	 */
	public boolean isAudioOn(){
		return isOnline() && (liveMode & 2) > 0;
	}
	
	public boolean isTalking(){
		return isOnline() && (liveMode & 4) > 0;
	}

	public Bitmap getSnapshot(){
		return snapshot;
	}
	
	public boolean isPirAlarmEnabled() { return alarmConfig.isPIRAlarmEnabled(); }

	public void readMediaParams(){

		if(!isOnline())
			return ;
		// The native read is given the current object to fill; a null result keeps the previous
		// values.
		P2PDevMediaType pMediaType = nvcP2PComm.readP2PDeviceMediaParams(devHandle, mediaType);
		if(pMediaType != null){
			mediaType = pMediaType;
			Log.d("P2PCam", String.format("DeviceMediaType(%d) : vdWidth %d,  vdHeight %d", devHandle, mediaType.vdFrame_Width, mediaType.vdFrame_Height));
		}
	}

	/**
	 * Returns 1 when no request was needed, either because the relay is already connected or
	 * because the link mode is not 1. The flag is checked again inside the lock, so only one
	 * thread sends the request. A positive reply marks the relay connected; otherwise the native
	 * result is returned.
	 */
	public int checkRelayConnect(){
		int nRet = 1;
		if(!relayConnected){
			synchronized(this){
				if(!relayConnected && nvcP2PComm.getP2PDeviceLinkMode(devHandle) == 1){
					nRet = nvcP2PComm.reqP2PDeviceRelayData(devHandle, 120);
					if(nRet > 0)
						relayConnected = true;
					else
						Log.d("P2PCam", String.format("CheckAndRequRelayConnect(%d) : Error %d", devHandle, nRet));
				}
			}
		}
		return nRet;
	}

	public boolean isOnline(){
		return devStatus == P2PStatusText.STATUS_ONLINE && devHandle != 0;
	}

	public boolean isLive(){
		return liveMode != 0;
	}

	public boolean isTypeZero(){
		return cam.getCamType() == 0x00;
	}
		
	public boolean isTypeTwo(){
		return cam.getCamType() == 0x02;
	}

	public boolean isTypeFour(){
		return cam.getCamType() == 0x04;
	}
	
	public boolean isTypeFive(){
		return cam.getCamType() == 0x05;
	}

	/**
	 * Returns false offline or when the native request fails; the mode sent is 1 for video plus 2
	 * for audio.
	 */
	public boolean requestLiveMedia(boolean bVideoLive, boolean bAudioLive){
		if(!isOnline())
			return false;
		synchronized(this){
			int nMode = bVideoLive ? 1 : 0;
			if(bAudioLive)
				nMode |= 2;
			int nErrCode = nvcP2PComm.reqP2PDeviceAVMedia(devHandle, nMode);
			if(nErrCode == 0){
				// Replaces only the video and audio bits and keeps talk: liveMode 5 (video plus
				// talk) with an audio-only request gives (5 & ~3) | 2 = 6.
				liveMode = (liveMode & ~3) | nMode;
				P2PCommSev p2pSev = P2PCommSev.getInstance();
				// The audio player follows the audio bit, added when audio is requested and
				// removed otherwise.
				if(p2pSev != null){
					if(bAudioLive)
						p2pSev.audioPlayer.addDevice(devHandle);
					else
						p2pSev.audioPlayer.removeDevice(devHandle);
				}
				return true;
			}
			Log.d("P2PCam", String.format("RequLiveData(%d) : Mode 0x%x,  Error %d", devHandle, nMode, nErrCode));
		}
		return false;
	}

	/**
	 * Stopping sends the stop request three times, the last after a 100 ms pause, but only the
	 * first result decides success; a stopped talk clears bit 4.
	 */
	public boolean setTalk(boolean bTalk){
		if(!isOnline())
			return false;
		int nTalk = bTalk ? 1 : 0;
		int nErrCode = nvcP2PComm.reqP2PDeviceTalk(devHandle, nTalk);
		if(!bTalk){
			nvcP2PComm.reqP2PDeviceTalk(devHandle, nTalk);
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
			nvcP2PComm.reqP2PDeviceTalk(devHandle, nTalk);
		}
		if(nErrCode != 0)
			return false;
		if(!bTalk){
			liveMode &= ~4;
			return true;
		}
		// Clears the last error so an old one can't end the wait below on its first check.
		nvcP2PComm.resetP2PDeviceLastError(devHandle);
		// wait up to 60 polls for the device to enter talk mode, else talk fails
		int nWait = 60;
		// Each poll sleeps 50 ms, so the device has about 3 seconds; when bit 4 appears, liveMode
		// takes the device's whole current mode.
		while(nWait > 0){
			int nCurrMode = nvcP2PComm.getP2PDeviceCurrLiveMode(devHandle);
			if((nCurrMode & 4) > 0){
				liveMode = nCurrMode;
				break;
			}
			if(nvcP2PComm.getP2PDeviceLastError(devHandle) != 0)
				return false;
			try {
				Thread.sleep(50L);
			} catch (Exception e) {
			}
			nWait--;
		}
		// nWait reaches zero only when every poll ran without seeing the talk bit.
		if(nWait == 0)
			return false;
		liveMode |= 4;
		// The service's talkRecorder starts only after the device has confirmed talk mode.
		P2PCommSev.getInstance().talkRecorder.start();
		return true;
	}

	/**
	 * Packs vcType into the high 16 bits: vcType 2 with enFlags 1 gives 0x20001, sent as media
	 * command 4.
	 */
	public boolean sendMediaCmd(int vcType, int enFlags){
		if(!isOnline())
			return false;
		int nCtlFlags = (vcType << 16) | (enFlags);
		int nErrCode = nvcP2PComm.sendP2PDeviceMediaCmd(devHandle, 4, nCtlFlags);
		return nErrCode == 0;
	}
	
	/**
	 * The fields are set on the local config before sending, so they keep the new values even if
	 * the device rejects them.
	 */
	public boolean setSdRecConfig(int nRecMode, int nRecFrameW, int nRecFrameH, int nRecLong, int bRecVoice, int bRecLoop){
		if(!isOnline())
			return false;
		sdCardRecCfg.nRecMode = nRecMode;
		sdCardRecCfg.nRecFrameW = nRecFrameW;
		sdCardRecCfg.nRecFrameH = nRecFrameH;
		sdCardRecCfg.nRecLong = nRecLong;
		sdCardRecCfg.bRecVoice = bRecVoice;
		sdCardRecCfg.bRecLoop = bRecLoop;
		int nErrCode = nvcP2PComm.setP2PDevSDCardRecCfg(devHandle, sdCardRecCfg);
		return nErrCode == 0;
	}
	
	public boolean setVideoEncode(int vcType, int frWidth, int nVBrt){
		if(!isOnline())
			return false;
		
		int nStreamIdx = 0;
		int nVBrcMod = 0;
		int nFrameRate = nVBrt;
		// Same packing as sendMediaCmd: vcType 1 with width 640 gives 0x10280. Stream 0 and mode 0
		// are fixed, and nVBrt goes in as the frame rate.
		int nResolutionXY = (vcType << 16) | frWidth;
		int nErrCode = nvcP2PComm.setVideoEncodeInfor(devHandle, nStreamIdx, nVBrcMod, nFrameRate, nResolutionXY, 0);
		return nErrCode == 0;
	}
	
	/**
	 * Offline or out-of-range input returns false before anything is sent; media command 7 carries
	 * the level.
	 */
	public boolean setMicLevel(int micLevel){ // Level range 0-100
		return isOnline() && micLevel >= 0 && micLevel <= 100 && nvcP2PComm.sendP2PDeviceMediaCmd(devHandle, 7, micLevel) == 0;
	}
	
	/**
	 * Same checks as setMicLevel, sent as media command 6.
	 */
	public boolean setSpeakerLevel(int spkLevel){ // range 0-100
		return isOnline() && spkLevel >= 0 && spkLevel <= 100 && nvcP2PComm.sendP2PDeviceMediaCmd(devHandle, 6, spkLevel) == 0;
	}

	public boolean setPlayFps(int nFps){
		return isOnline() && nvcP2PComm.setP2PDevicePlayFps(devHandle, nFps) == 0;
	}

	/**
	 * Clears the flag before the native stop, whatever that call returns.
	 */
	public void stopRecording(){
		if(devHandle == 0)
			return;
		recording = false;
		nvcP2PComm.recordP2PDeviceStop(devHandle);
	}

	public boolean isDeviceRecording(){
		return devHandle != 0 && nvcP2PComm.getRecordStatus(devHandle) == 1;
	}

	/**
	 * recordPath changes only on a successful start.
	 */
	public boolean startRecording(String path){
		if(!isOnline())
			return false;
		if(nvcP2PComm.recordP2PDeviceStart(devHandle, path) == 0){
			recording = true;
			recordPath = path;
		}
		return recording;
	}

	/**
	 * Needs only a handle, not the online status.
	 */
	public boolean saveSnapshot(String path){
		return devHandle != 0 && nvcP2PComm.saveP2PDevSnapshot(devHandle, path, 1) == 0;
	}

	/**
	 * Clears local media state even when offline, but sends the video, audio and talk stop
	 * requests only to an online device. The handle itself is kept; closeConnection and resetState
	 * are separate steps.
	 */
	public void disconnect(){
		if(devHandle == 0)
			return ;
		P2PCommSev p2pSev = P2PCommSev.getInstance();
		if(p2pSev != null)
			p2pSev.audioPlayer.removeDevice(devHandle);
		liveMode = 0;
		stopRecording();
			
		if(isOnline()){
			
			nvcP2PComm.reqP2PDeviceAVMedia(devHandle, 0);
			nvcP2PComm.reqP2PDeviceTalk(devHandle, 0);
		}
	}
 
	public boolean closeConnection() {
		if(devHandle==0) return false;
		int nErrCode = nvcP2PComm.closeDeviceConnection(devHandle);
		return nErrCode == 0;
	}
	
	public boolean reconnect() {
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reConnectDevice(devHandle);
		return nErrCode == 0;
	}
	
	/**
	 * Skips cameras with ID 0 or a UID shorter than five characters. The first call adds a native
	 * device and stores its handle, and later calls update that same handle with the current UID
	 * and credentials. It then passes the camera type and the last stored alarm record ID (0 and 0
	 * when none) to the native layer, loads a saved snapshot if its file exists, and starts any
	 * unfinished SD-card downloads.
	 */
	public void registerDevice() {
		if(cam.getID() == 0)
			return ;
		String sUID = cam.getUID();
		if(sUID.length() < 5)
			return ;
		
		String sPwd = cam.getPwd();
		String sUser = cam.getUser();
		needRefresh = true;
		manageKeyValid = false;
		relayConnected = false;
		if(devHandle == 0) {
			devHandle = nvcP2PComm.AddNewP2PDevice(sUID, sPwd, sUser);
		}else
			nvcP2PComm.UpdateP2PDevice(devHandle, sUID, sPwd, sUser);
		nvcP2PComm.setP2PDeviceType(devHandle, cam.getCamType());
		BeanAlamRec msg = DbHelper.getInstance(P2PGlobal.appContext).getLastAlarmRec(cam.getID());
		if(msg != null && msg.getRECID() != 0)
			nvcP2PComm.setP2PDevLastMsgID(devHandle, msg.getRECID(), msg.getSevID());
		else
			nvcP2PComm.setP2PDevLastMsgID(devHandle, 0, 0);
		
		SnapshotStore snapStore = new SnapshotStore(P2PGlobal.appContext);
		String snapPath = snapStore.getSnapshotPath(sUID);
		if(snapStore.fileExists(snapPath)){
			loadSnapshot(snapPath);
		}
		loadRecTasksFromDb();
	}
	
	/**
	 * After this, a later registerDevice adds a new native device instead of updating, and
	 * isOnline returns false.
	 */
	public void resetState(){
		devHandle = 0;
		devStatus = 0;
		liveMode = 0;
	}

	/**
	 * The alarm type is not stored; only the flag is set, and clearAlarm clears it.
	 */
	public void setAlarmTriggered(int alarmType){
		alarmTriggered = true;
	}

	/**
	 * Needs the talk bit, so audio sent before setTalk(true) completes is dropped and false is
	 * returned.
	 */
	public boolean sendTalkAudio(byte[] pBuf, int nSize){
		if(!isOnline() || !isTalking())
			return false;
		nvcP2PComm.sendP2PDeviceTalkAudioData(devHandle, pBuf, nSize);
		return true;
	}

	public int getOnlineUserCount(){ 
		if(!isOnline())
			return 0;
		return nvcP2PComm.getP2PDeviceOnlineUserCnt(devHandle);
	}
	
	public int getVideoTag(){
		return playMediaInfo.VideoTag;
	}

	
	/**
	 * The local flag clears even offline; the device is told only when online.
	 */
	public void clearAlarm(){
		alarmTriggered = false;
		if(isOnline())
			nvcP2PComm.resetP2PDevAlarm(devHandle, 0, 0);
	}
	
	public boolean isAlarmTriggered(){ 
		return alarmTriggered;
	} 
	
	/**
	 * Changes the local config first, then sends the whole alarm config.
	 */
	public boolean setPirAlarm(boolean bEnable){
		if(!isOnline())
			return false;
			
		alarmConfig.SetPIRAlarmEnabled(bEnable);
		return saveAlarmConfig();
	}
	
	public boolean setPushMsg(boolean bPush){
		if(!isOnline())
			return false;
		int nPush = bPush ? 1 : 0;
		int nErrCode = nvcP2PComm.setupP2PDevicePushMsg(devHandle, nPush);
		return nErrCode == 0;
	}
	
	/**
	 * Reads the count, then each access point by index. A null item stops the list early, leaving
	 * fewer entries than wifiInfo.number, and true is still returned.
	 */
	public boolean readWifiList(){
		if(!isOnline())
			return false;
		wifiInfo = nvcP2PComm.readP2PDevWifiInforData(devHandle, wifiInfo);
		wifiApList.clear();
		for(int i=0; i<wifiInfo.number; i++){
			P2PDataWifiApItem wifiApTmp = new P2PDataWifiApItem();
			wifiApTmp = nvcP2PComm.readP2PDevWifiApItem(devHandle, i, wifiApTmp);
			if(wifiApTmp == null)
				break;
			wifiApList.add(wifiApTmp);
		}
		
		return true;
	}
	
	/**
	 * Searches only the last list read; returns null when no entry is marked connected or the list
	 * is empty.
	 */
	public P2PDataWifiApItem getConnectedAp(){
		for(P2PDataWifiApItem wifiAp : wifiApList){
			if(wifiAp.isConnectAp())
				return wifiAp;
		}
		return null;
	}
	
	public boolean connectWifi(String sSSID, String sPreWord, int nEnCrytType, int nKeyIdx){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevWifiConnect(devHandle, sSSID, sPreWord, nEnCrytType, nKeyIdx, 0);
		return nErrCode == 0;
	}

	/**
	 * Sends operation 2 with the sensor's name and stored index; the sensor leaves the local list
	 * only after the device accepts.
	 */
	public boolean delete433Sensor(P2PData433MSensor sensor){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.doP2PDev433MOper(devHandle, 2, sensor.Name, sensor.StoreIndex);
		if(nErrCode == 0){
			sensors433.remove(sensor);
			return true;
		}
		return false;
	}
	
	/**
	 * Finds the first task whose file matches. An event value of 2 drops that task from the list,
	 * and the break right after the removal keeps the loop from running on over the changed list.
	 */
	public void onRecEvent(int type, int eventValue, String filePath, int nOption1, int nOption2){
		synchronized (recTasks) {
			if(recTasks.size() <= 0)
				return;
			for(RecFileTask rec : recTasks){
				if(rec.matchesFile(filePath)){
					rec.onEvent(filePath, eventValue, nOption1, nOption2);
					if(eventValue == 2)
						recTasks.remove(rec);
					break;
				}
			}
		}
	}

	/**
	 * Runs only when no tasks exist, so repeated registerDevice calls don't start duplicates. Each
	 * unfinished SD-card file record for this camera becomes a started task.
	 */
	void loadRecTasksFromDb(){
		synchronized (recTasks) {
			if(recTasks.size() > 0)
				return;
			DbHelper tdb = DbHelper.getInstance(P2PGlobal.appContext);
			Cursor cursor = tdb.queryMediaRecs(BeanMediaRec.TYPE_SDCARD_FILE, getId(), BeanMediaRec.STATE_UNFINISHED);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				BeanMediaRec mediaRec = BeanMediaRec.ReadMediaRecFromDB(cursor);
				RecFileTask recTask = new RecFileTask(this, mediaRec);
				recTasks.add(recTask);
				recTask.start();
				cursor.moveToNext();
			}
			cursor.close();
		}
	}
	
	/**
	 * Returns -1 offline, else the native code. On success the new password goes into the record,
	 * the database and the native device entry, so later connections use it.
	 */
	public int changePassword(String user, String newPwd){
		if(!isOnline())
			return -1;
		
		String sUser = cam.getUser();
		int nErrCode = nvcP2PComm.setDevAccessPwd(devHandle, newPwd, user, sUser);
		if(nErrCode == 0){
			cam.setPwd(newPwd);
			DbHelper tdb = DbHelper.getInstance(P2PGlobal.appContext);
			tdb.updateCam(cam);
			nvcP2PComm.UpdateP2PDevice(devHandle, cam.getUID(), newPwd, cam.getUser());
		}
		
		return nErrCode;
	}

	public boolean removeSchItem(P2PDataSchItem schItem){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.delP2PDevSchTimerItem(devHandle, schItem);
		if(nErrCode == 0){
			schItems.remove(schItem);
			return true;
		}
		return false;
	}
	
	/**
	 * Always returns true; the task is started while the lock is held.
	 */
	public boolean addRecTask(P2PDataRecFileItem recFileItem){
		BeanMediaRec mediaRec = RecFileTask.createMediaRec(this, recFileItem);
		synchronized (recTasks) {
			RecFileTask recTask = new RecFileTask(this, mediaRec);
			recTasks.add(recTask);
			recTask.start();
		}
		return true;
	}
	
	/**
	 * Cancels the task before removing it, and stops at the first match.
	 */
	public void removeRecTask(String filePath){
		synchronized (recTasks) {
			if(recTasks.size() == 0)
				return;
			for(RecFileTask rec : recTasks){
				if(rec.matchesFile(filePath)){
					rec.cancel();
					recTasks.remove(rec);
					break;
				}
			}
		}
	}
	
	public RecFileTask findRecTask(String filePath){
		synchronized (recTasks) {
			if(recTasks.size() == 0)
				return null;
			for(RecFileTask rec : recTasks){
				if(rec.matchesFile(filePath))
					return rec;
			}
		}
		return null;
	}
	
	public void onIdle(){
	}

	/**
	 * An interrupt is printed and ends the wait early.
	 */
	void sleepMs(int msTime){
    	try {
			Thread.sleep(msTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}    
	} 

	public boolean startWifiScan(){	
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.startP2PDevWifiScan(devHandle);
		return nErrCode == 0;
	}
	
	public boolean requestSdCardRecConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqP2PDevSDCardRecConfig(devHandle);
		return nErrCode == 0;
	}

	public boolean readSdCardRecConfig(){
		if(!isOnline())
			return false;
		sdCardRecCfg = nvcP2PComm.readP2PDevSDCardRecCfg(devHandle, sdCardRecCfg);
		return true;
	}
	
	public boolean formatSdCard(){
		if(!isOnline())
			return false;
		int nErrCode =nvcP2PComm.setP2PDevSDCardFormat(devHandle);
		return nErrCode == 0;
	}
	
	/**
	 * On success it waits 200 ms, closes the connection and returns true whatever closeConnection
	 * returns.
	 */
	public boolean reboot(){
		if(!isOnline())
			return false;
		int nErrCode =nvcP2PComm.doDevReboot(devHandle);
		if(nErrCode == 0){
			sleepMs(200);
			closeConnection();
			return true;
		}
		return false;
	}

	/**
	 * pendingCommand is read but not cleared; any value other than the two constants returns false
	 * without contacting the device.
	 */
	public boolean executeConfirmedCommand(){
		switch(pendingCommand){
			case CMD_REBOOT:
				return reboot();
			case CMD_FORMAT_SD:
				return formatSdCard();
			default:
				return false;
		}
	}

	public boolean requestSdCardFiles(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqP2PSDCardAllFiles(devHandle);
		return nErrCode == 0;
	}

	/**
	 * Same count-then-index pattern as readWifiList, stopping at the first null item.
	 */
	public boolean readRecFileList(){
		if(!isOnline())
			return false;
		recFileInfo = nvcP2PComm.readP2PDevRecFileData(devHandle, recFileInfo);
		recFileItems.clear();
		for(int i=0; i<recFileInfo.FileCnt; i++){
			P2PDataRecFileItem recFileItem = new P2PDataRecFileItem();
			recFileItem = nvcP2PComm.readP2PDevRecFileItem(devHandle, i, recFileItem);
			if(recFileItem == null)
				break;
			recFileItems.add(recFileItem);
		}
		
		return true;
	}
	
	/**
	 * Removes the first local item whose NamePath equals the path exactly, which is
	 * case-sensitive; the break right after the removal avoids walking the changed list.
	 */
	public boolean deleteSdFile(String fileNamePath){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.delDevSDCardFile(devHandle, fileNamePath);
		if(nErrCode == 0){
			for(P2PDataRecFileItem recFileItem:recFileItems){
				if(recFileItem.NamePath.compareTo(fileNamePath) == 0){
					recFileItems.remove(recFileItem);
					break;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Here success is reported for a nonzero native result, and stopSdCardPlayback and
	 * gotoSdRecPos do the same.
	 */
	public boolean playSdRecFile(String fileNamePath){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.playDevSDCardRecFile(devHandle, fileNamePath, 0);
		return nErrCode != 0;
	}
	
	public boolean stopSdCardPlayback(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.stopDevSDCardRecFilePlay(devHandle);
		return nErrCode != 0;
	}

	public boolean readPlayMediaInfo(){
		if(!isOnline())
			return false;
		playMediaInfo = nvcP2PComm.readP2PDevRecPlayMediaInfor(devHandle, playMediaInfo);
		return true;
	}
		
	public boolean gotoSdRecPos(int nPos){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.playDevSDCardRecFileGoto(devHandle, nPos);
		return nErrCode != 0;
	}
	
	/**
	 * PTZ command 15 carries the speed, and the cached speed changes only after the device accepts
	 * it.
	 */
	public boolean setPtzSpeed(int nSpeed){
		boolean ok = false;
		if(isOnline()){
			if(sendPtzCmd(15, nSpeed)){
				mediaType.vdFrame_PTZSpeed = nSpeed;
				ok=true;
			}
		}
		
		return ok;
	}

	/**
	 * Returns 2 while offline, otherwise the last speed from readMediaParams or setPtzSpeed.
	 */
	public int getPtzSpeed(){
		if(!isOnline())
			return 2;
		return mediaType.vdFrame_PTZSpeed;
	}
	
	/**
	 * Operation 1 with index -1; set433SensorOp uses operation 3 with the op code in the index
	 * slot.
	 */
	public boolean start433Sensor(String sensorName){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.doP2PDev433MOper(devHandle, 1, sensorName, -1);
		return nErrCode == 0;
	}
	
	public boolean set433SensorOp(String sensorName, int nOpCode){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.doP2PDev433MOper(devHandle, 3, sensorName, nOpCode);
		return nErrCode == 0;
	}

	public boolean request433Info(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqP2PDev433MInfor(devHandle);
		return nErrCode == 0;		
	}

	/**
	 * Same count-then-index pattern, bounded by RecCount.
	 */
	public boolean read433Sensors(){
		if(isOnline()){
			sensor433Info = nvcP2PComm.readP2PDev433MInfor(devHandle, sensor433Info);
			sensors433.clear();
			for(int i=0; i<sensor433Info.RecCount; i++){
				P2PData433MSensor rfSensorTmp = new P2PData433MSensor();
				rfSensorTmp = nvcP2PComm.readP2PDev433MSensor(devHandle, i, rfSensorTmp);
				if(rfSensorTmp == null)
					break;
				sensors433.add(rfSensorTmp);
			}
			return true;
		}
		return false;
	}

	public boolean requestIrLedConfig(){
		if(isOnline())
			return nvcP2PComm.reqDevIRLedConfig(devHandle) == 0;
		return false;
	}
	
	public boolean readIrLedConfig(){
		if(isOnline()){
			irLedConfig = nvcP2PComm.readP2PDevIRLedConfigData(devHandle, irLedConfig);
			return true;
		}
		return false;
	}
	
	public boolean saveIrLedConfig(){
		return isOnline() && nvcP2PComm.setP2PDevIRLedConfig(devHandle, irLedConfig) == 0;
	}

	/**
	 * IRLED_Opened follows only an accepted request.
	 */
	public boolean setIrLedOn(int nOn){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setDevIRLedOn(devHandle, nOn);
		if(nErrCode == 0){
			irLedConfig.IRLED_Opened = nOn;
			return true;
		}
		return false;
	}
	
	/**
	 * Control mode 1. The stored word has bit 0 set when onCnt is positive and the low byte of
	 * offCnt in bits 8 to 15: onCnt 3 with offCnt 5 gives 0x501, and offCnt 300 keeps only 0x2C,
	 * giving 0x2C01.
	 */
	public boolean setIrLedCount(int onCnt, int offCnt){
		if(!isOnline())
			return false;
		
		int nErrCode = nvcP2PComm.setDevIRLedControl(devHandle, 1, onCnt, offCnt);
		if(nErrCode == 0){
			irLedConfig.LED_EXTCNT = (onCnt > 0 ? 1 : 0) | ((offCnt << 8) & 0xFF00);
			return true;
		}
		return false;
	}
	
	/**
	 * Control mode 2. The stored word is the low 24 bits of offTime when onTime is positive, else
	 * 0: onTime 10 with offTime 0x1234567 stores 0x234567.
	 */
	public boolean setIrLedTime(int onTime, int offTime){
		if(!isOnline())
			return false;
		
		int nErrCode = nvcP2PComm.setDevIRLedControl(devHandle, 2, onTime, offTime);
		if(nErrCode == 0){
			irLedConfig.LED_EXTCNT = (onTime > 0 ? (offTime & 0x00FFFFFF) : 0);
			return true;
		}
		return false;
	}
	
	/**
	 * A native result of 0 counts as having a management password.
	 */
	public boolean hasManagePwd(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.haveDevManagePwd(devHandle);
		return nErrCode == 0;
	}
	
	public boolean isManageKeyValid(){
		return manageKeyValid;
	}
	
	/**
	 * Success sets manageKeyValid until the next status drop or registration.
	 */
	public boolean validateManagePwd(String managePwd){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.validDevManagePwd(devHandle, managePwd);
		if(nErrCode == 0){
			manageKeyValid = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Media command 8 with 1 for video and 2 for audio, so both together give 3. Unlike
	 * requestLiveMedia, it leaves liveMode and the audio player untouched.
	 */
	public boolean sendLiveFlags(boolean bVideoLive, boolean bAudioLive){
		if(!isOnline())
			return false;
		int enFlags = bVideoLive ? 1 : 0; 
		if(bAudioLive)
			enFlags |= 2; 
		int nErrCode = nvcP2PComm.sendP2PDeviceMediaCmd(devHandle, 8, enFlags);
		return nErrCode == 0;
	}
	
	/**
	 * Acts only when the link mode is 2. It sends a relay request whose result is ignored, then
	 * asks for link mode 1, and clears relayMode when that is accepted.
	 */
	public boolean switchLinkMode(){
		if(!isOnline())
			return false;
		if(nvcP2PComm.getP2PDeviceLinkMode(devHandle) != 2)
			return false;
		
		nvcP2PComm.reqP2PDeviceRelayData(devHandle, 120);
		int nErrCode = nvcP2PComm.setDevP2PLinkMode(devHandle, 1);
		if(nErrCode == 0){
			relayMode = false;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns 0 while offline.
	 */
	public int getLinkMode(){
		if(!isOnline())
			return 0;
		return nvcP2PComm.getP2PDeviceLinkMode(devHandle);
	}
	
	public boolean requestNtpConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevNTPConfig(devHandle);
		return nErrCode == 0;
	}

	public boolean readNtpConfig(){
		if(!isOnline())
			return false;
		ntpCfg = nvcP2PComm.readP2PDevNTPConfigData(devHandle, ntpCfg);
		return true;
	}

	/**
	 * For type-4 cameras a successful save also writes the schedule list twice, with 100 ms
	 * pauses; the returned value reflects only the NTP save.
	 */
	public boolean saveNtpConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevNTPConfig(devHandle, ntpCfg);
		boolean ok = nErrCode == 0;
		if(ok && isTypeFour()){
			saveSchList();
			sleepMs(100);
			saveSchList();
			sleepMs(100);
		}
		return ok;
	}
	
	public boolean syncNtpTime(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setDevNTPSyncTime(devHandle);
		return nErrCode == 0;
	}
	
	public boolean requestEmailConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevEMailConfig(devHandle);
		return  nErrCode == 0;
	}
	
	public boolean readEmailConfig(){
		if(!isOnline())
			return false;
		dirty = true;
		emailCfg = nvcP2PComm.readP2PDevEMailConfigData(devHandle, emailCfg);
		return true;
	}

	public boolean saveEmailConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevEMailConfig(devHandle, emailCfg);
		return  nErrCode == 0;
	}
	
	public boolean requestEmailTest(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevEMailTestRes(devHandle);
		return  nErrCode == 0;
	}

	public boolean readEmailTestRes(){
		if(!isOnline())
			return false;
		emailTestRes = nvcP2PComm.readP2PDevEMailTestResData(devHandle, emailTestRes);
		return true;
	}

	public boolean requestFtpConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevFTPConfig(devHandle);
		return  nErrCode == 0;
	}
	
	public boolean readFtpConfig(){
		if(!isOnline())
			return false;
		dirty = true;
		ftpCfg = nvcP2PComm.readP2PDevFTPConfigData(devHandle, ftpCfg);
		return  true;
	}

	public boolean saveFtpConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevFTPConfig(devHandle, ftpCfg);
		return  nErrCode == 0;
	}

	public boolean requestFtpTest(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevFTPTestRes(devHandle);
		return  nErrCode == 0;
	}

	public boolean readFtpTestRes(){
		if(!isOnline())
			return false;
		ftpTestRes = nvcP2PComm.readP2PDevFTPTestResData(devHandle, ftpTestRes);
		return true;
	}

	public boolean requestDdnsConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevDDNSConfig(devHandle);
		return  nErrCode == 0;
	}
	
	/**
	 * dirty is raised only when the read yields a nonzero port.
	 */
	public boolean readDdnsConfig(){
		if(!isOnline())
			return false;
		ddnsCfg = nvcP2PComm.readP2PDevDDNSConfigData(devHandle, ddnsCfg);
		if(ddnsCfg.Port != 0)
			dirty = true;
		return  true;
	}

	public boolean saveDdnsConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevDDNSConfig(devHandle, ddnsCfg);
		return  nErrCode == 0;
	}
	
	public boolean requestUserInfo(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevUserInfor(devHandle);
		return  nErrCode == 0;
	}

	/**
	 * Users grows only when the device reports more entries than the array holds; otherwise the
	 * length stays and slots past the count become null. With 4 slots and a count of 2, slots 2
	 * and 3 are nulled and UserCount is left unchanged.
	 */
	public boolean readUserList(){
		if(!isOnline())
			return false;
		dirty = true;
		int nCount = nvcP2PComm.readP2PDevUserItemCount(devHandle);
		synchronized (userInfo) {
			if(nCount > userInfo.Users.length){
				userInfo.Users = new P2PDataUserItem[nCount];
				userInfo.UserCount = nCount;
			}
					
			for(int i=0; i<userInfo.Users.length; i++){
				if(i >= nCount)
					userInfo.Users[i] = null;
				else{
					P2PDataUserItem oneUser = new P2PDataUserItem();
					oneUser = nvcP2PComm.readP2PDevUserItem(devHandle, i, oneUser);
					userInfo.Users[i] = oneUser;
				}
			}
		}
		
		return true;
	}

	/**
	 * Resets the device's list, writes each non-null slot at its own index, and stops at the first
	 * rejected item without the final save.
	 */
	public boolean saveUserList(){
		if(!isOnline())
			return false;
		nvcP2PComm.resetP2PDevUserInfor(devHandle);
		synchronized (userInfo) {
			for(int i=0; i<userInfo.Users.length; i++){
				if(userInfo.Users[i] == null)
					continue;
				int nErrCode = nvcP2PComm.setP2PDevUserItem(devHandle, i, userInfo.Users[i]);
				if(nErrCode != 0)
					return false;
			}
		}
		int nErrSave = nvcP2PComm.saveP2PDevUserInfor(devHandle);
		return nErrSave == 0;
	}

	public boolean requestSchInfo(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevSchInfor(devHandle);
		return  nErrCode == 0;
	}

	public boolean readSchList(){
		if(!isOnline())
			return false;
		schInfo = nvcP2PComm.readP2PDevSchInfor(devHandle, schInfo);
		schItems.clear();
		for(int i=0; i<schInfo.SchCount; i++){
			P2PDataSchItem schItem = new P2PDataSchItem();
			schItem = nvcP2PComm.readP2PDevSchItem(devHandle, i, schItem);
			if(schItem == null)
				break;
			schItems.add(schItem);
		}
		
		return true;
	}

	/**
	 * Only non-timer items are written, with consecutive indexes: items [schedule, timer,
	 * schedule] give a count of 2 and indexes 0 and 1. A negative native result stops the save;
	 * only the final save needs exactly 0.
	 */
	public boolean saveSchList(){
		if(!isOnline())
			return false;

		int nSchCount = 0;
		for(P2PDataSchItem schItem:schItems){
			if(schItem.isTimerSchItem())
				continue;
			nSchCount++;
		}
		int nErrCode = nvcP2PComm.resetDevSchInfor(devHandle, nSchCount);
		if(nErrCode < 0)
			return false;
		int nItemIdx=0;
		for(P2PDataSchItem schItem:schItems){
			if(schItem.isTimerSchItem())
				continue;
			nErrCode = nvcP2PComm.setDevSchItem(devHandle, nItemIdx, schItem);
			if(nErrCode < 0)
				return false;
			nItemIdx++;
			if(nItemIdx >= nSchCount)
				break;
		}
	
		nErrCode = nvcP2PComm.saveDevSchInfor(devHandle, nSchCount);
		return  nErrCode == 0;
	}
	
	/**
	 * True at 8 or more timer items.
	 */
	public boolean isTimerSlotsFull(){
		int cnt = 0;
		for(P2PDataSchItem schItem:schItems){
			if(schItem.isTimerSchItem())
				cnt++;
		}
		return cnt> 7;
	}
	
	/**
	 * True at 22 or more non-timer items.
	 */
	public boolean isSchedSlotsFull(){
		int cnt = 0;
		for(P2PDataSchItem schItem:schItems){
			if(!schItem.isTimerSchItem())
				cnt++;
		}
		return cnt> 21;
	}
	
	/**
	 * Each call counts a timer item's SchMask down by one and ends the item on the device once it
	 * is zero. A mask of 2 becomes 1, then 0, and the item ends on the third call. When the item
	 * is removed, i-- keeps the next item from being skipped; if ending fails, the item stays and
	 * is tried again on the next call.
	 */
	public boolean tickTimerSchedules(){
		boolean hasTimer = false;
		for(int i=0; i<schItems.size(); i++){
			P2PDataSchItem schItem = schItems.get(i);
			if(!schItem.isTimerSchItem())
				continue;
			hasTimer = true;
			if(schItem.SchMask > 0)
				schItem.SchMask--;
			else{
				if(endSchItem(schItem))
					i--;
			}
			Log.d("SCHITM", "Timer Item " + schItem.SchMask);
		}
		
		return hasTimer;
	}

	/**
	 * The item joins the local list only after the device accepts it.
	 */
	public boolean addSchItem(P2PDataSchItem schItem){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.addP2PDevSchTimerItem(devHandle, schItem);
		if(nErrCode == 0){
			schItems.add(schItem);
			return true;
		}
		return false;
	}

	public boolean endSchItem(P2PDataSchItem schItem){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.endP2PDevSchTimerItem(devHandle, schItem);
		if(nErrCode == 0){
			schItems.remove(schItem);
			return true;
		}
		return false;
	}
	
	/**
	 * Removes the item only from the local list and does not contact the device, yet still returns
	 * false while offline.
	 */
	public boolean removeSchItemLocal(P2PDataSchItem schItem){
		if(!isOnline())
			return false;
		schItems.remove(schItem);
		return true;
	}
	
	public boolean requestIpInfo(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevIPInfor(devHandle);
		return  nErrCode == 0;
	}
	
	public boolean readIpInfo(){
		if(!isOnline())
			return false;
		devIpInfo = nvcP2PComm.readP2PDevIPInfor(devHandle, devIpInfo);
		return true;
	}
	
	public boolean saveIpInfo(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevIPInfor(devHandle, devIpInfo);
		return nErrCode == 0;
	}

	public boolean saveAlarmConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.setP2PDevAlarmConfig(devHandle, alarmConfig);
		return nErrCode == 0;
	}

	/**
	 * Replaces alarmConfig with the native result, passing the current object to be filled.
	 */
	public boolean readAlarmConfig(){
		if(!isOnline())
			return false;
		alarmConfig = nvcP2PComm.readP2PDevAlarmConfigData(devHandle, alarmConfig);
		return true;
	}
	
	public boolean readAlarmValue(){
		if(!isOnline())
			return false;
		alarmValue = nvcP2PComm.readP2PDevAlarmValue(devHandle, alarmValue);
		return true;
	}
	
	public boolean requestAlarmConfig(){
		if(!isOnline())
			return false;
		int nErrCode = nvcP2PComm.reqDevAlarmConfig(devHandle);
		return nErrCode == 0;
	}

	/**
	 * The email and FTP flags become 1 or 0, and AlarmSCH ends as 1 or 0 from the last flag; the
	 * whole config is then sent.
	 */
	public boolean applyAlarmSettings(int moveDetLevel, int alarmInterval, byte pirAlmLevel, int alarmIoSet, 
			boolean alarmIoOn, int voiceLevel, boolean alarmOnVoice, boolean emailAlarm, boolean ftpAlarm,
			int alarmPTZCall, boolean isOSDChecked, boolean is433M, boolean isGasChecked, boolean isAlarmSCHChecked){
		if(!isOnline())
			return false;
		alarmConfig.MoveDetLevel = moveDetLevel;
		alarmConfig.AlarmInterval = alarmInterval;
		alarmConfig.AlarmSCH = 0;
		alarmConfig.PIRAlmLevel = pirAlmLevel;
		alarmConfig.setAlarmIOSet(alarmIoSet, alarmIoOn);
		alarmConfig.SetVoicelevelValue(alarmOnVoice, voiceLevel);
		alarmConfig.EmailAlarm = emailAlarm ? 1 : 0;
		alarmConfig.FTPAlarm = ftpAlarm ? 1 : 0;
		alarmConfig.AlarmPTZCall = alarmPTZCall;
		alarmConfig.setOSDISChecked(isOSDChecked);
		alarmConfig.Set433MAlmOpened(is433M);
		alarmConfig.SetGasAlmOpened(isGasChecked);
		alarmConfig.AlarmSCH = isAlarmSCHChecked ? 1 : 0;
		return saveAlarmConfig();
	}

	/**
	 * cmdFlags fills the low 16 bits and cmdPara the high bits, sent as media command 9:
	 * setPtzSpeed(3) sends 15 | 3 << 16 = 0x3000F.
	 */
	public boolean sendPtzCmd(int cmdFlags, int cmdPara){
		if(!isOnline())
			return false;
		Log.d("P2PCam", String.format("PTZCMD Cmd %d, Tmv %d", cmdFlags, cmdPara));
		int nErrCode = nvcP2PComm.sendP2PDeviceMediaCmd(devHandle, 9, (cmdFlags & 0xFFFF) | (cmdPara << 16));
		return nErrCode == 0;
	}


}
