package com.zenvonia.p2pComm;

import com.zenvonia.p2pComm.bean.BeanMediaRec;
import com.zenvonia.p2pComm.tools.DbHelper;

import java.io.File;

// Downloads a file of the camera's SD card to the phone: the library plays the file while it records
// the stream into the local file, and reports the file's events (value 2 = finished).
public class RecFileTask {
	final P2PCamDevice device;
	final BeanMediaRec mediaRec;

	public RecFileTask(P2PCamDevice device, BeanMediaRec mediaRec){
		this.device = device;
		this.mediaRec = mediaRec;
	}

	public static BeanMediaRec createMediaRec(P2PCamDevice device, P2PDataRecFileItem recFileItem){
		BeanMediaRec rec = new BeanMediaRec();
		rec.CamID = device.getId();
		rec.Type = BeanMediaRec.TYPE_SDCARD_FILE;
		rec.State = BeanMediaRec.STATE_UNFINISHED;
		rec.FilePath = recFileItem.NamePath;
		// The UID prefix keeps same-named files of different cameras apart; for example, a.avi
		// becomes <files dir>/<uid>_a.avi.
		rec.LocalPath = new File(P2PGlobal.appContext.getFilesDir(), device.getUid() + "_" + new File(recFileItem.NamePath).getName()).getPath();
		// The insert assigns ID, which cancel and onEvent rely on later.
		DbHelper.getInstance(P2PGlobal.appContext).insertMediaRec(rec);
		return rec;
	}

	public void start(){
		// Recording into LocalPath is set up before the file is played. The play call runs only
		// when the record call returned 0, and a 0 from it too stops the recording again.
		int handle = device.getHandle();
		// The playback calls report success with a nonzero code.
		if(nvcP2PComm.recordP2PDeviceStart(handle, mediaRec.LocalPath) == 0
				&& nvcP2PComm.playDevSDCardRecFile(handle, mediaRec.FilePath, 0) == 0)
			nvcP2PComm.recordP2PDeviceStop(handle);
	}

	public void cancel(){
		// Playback is stopped before the recording, and only then is the record deleted.
		nvcP2PComm.stopDevSDCardRecFilePlay(device.getHandle());
		nvcP2PComm.recordP2PDeviceStop(device.getHandle());
		DbHelper.getInstance(P2PGlobal.appContext).deleteMediaRec(mediaRec.ID);
	}

	public boolean matchesFile(String filePath){
		return mediaRec.FilePath.equals(filePath);
	}

	public void onEvent(String filePath, int eventValue, int nOption1, int nOption2){
		// Only value 2, finished, ends the task; other values are ignored.
		if(eventValue != 2)
			return;
		nvcP2PComm.recordP2PDeviceStop(device.getHandle());
		mediaRec.State = BeanMediaRec.STATE_DONE;
		DbHelper.getInstance(P2PGlobal.appContext).updateMediaRecState(mediaRec.ID, mediaRec.State);
	}
}
