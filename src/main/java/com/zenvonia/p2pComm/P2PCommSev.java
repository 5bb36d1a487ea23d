/*
 * An Android service that, once created, publishes itself as the static instance and runs a
 * one-second loop on the main looper, refreshing every stored camera and ticking its timer
 * schedules. The static onP2PEvent routes each event by type: config and command-done go to the
 * settings handler, search hits to the search and Wi-Fi setup screens, recording and alarm events
 * to the device matched by handle, and audio to the shared player.
 */
package com.zenvonia.p2pComm;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zenvonia.SmartLiveCam.CamSehActivity;
import com.zenvonia.SmartLiveCam.WIFISetupActivity;
import com.zenvonia.p2pComm.bean.BeanAlamRec;
import com.zenvonia.p2pComm.tools.DbHelper;

// The comm service: refreshes the cameras once a second and hands the library's events on.
public class P2PCommSev extends Service implements Runnable {
	/**
	 * Config is 1 and command-done is 2, so the event code itself serves as the what of messages
	 * sent to cfgHandler.
	 */
	public static final int EVT_CONFIG = 1, EVT_CMD_DONE = 2, EVT_FOUND = 3, EVT_REC_FILE = 4, EVT_ALARM = 5, EVT_AUDIO = 6;

	private static P2PCommSev instance = null;
	// The open settings screen's handler: message 1 when config data arrived, 2 when a command is done.
	public static Handler cfgHandler = null;

	public final AudioPlayer audioPlayer = new AudioPlayer();
	public final TalkRecorder talkRecorder = new TalkRecorder();
	private final Handler timer = new Handler(Looper.getMainLooper());

	public static P2PCommSev getInstance(){
		return instance;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		P2PGlobal.appContext = getApplicationContext();
		instance = this;
		// The first refresh comes one second after creation; run reposts itself each time, so only
		// onDestroy's removeCallbacks ends the loop.
		timer.postDelayed(this, 1000);
	}

	@Override
	public void onDestroy(){
		timer.removeCallbacks(this);
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public void run(){
		for(P2PCamDevice dev : CamInfoStore.getInstance().getCams()){
			dev.refreshStatus();
			dev.tickTimerSchedules();
		}
		timer.postDelayed(this, 1000);
	}

	static P2PCamDevice findDevice(int handle){
		for(P2PCamDevice dev : CamInfoStore.getInstance().getCams()){
			if(dev.matchesHandle(handle))
				return dev;
		}
		return null;
	}

	// The library's callback entry: one call for each event of a device (handle), or of the search.
	public static void onP2PEvent(int handle, int event, int value, String text, int opt1, int opt2, byte[] data){
		// Read once into a local so a screen clearing cfgHandler between the null check and the
		// send can't cause a null call.
		Handler h = cfgHandler;
		switch(event){
			case EVT_CONFIG:
			case EVT_CMD_DONE:
				if(h != null)
					h.sendMessage(h.obtainMessage(event, handle, value));
				break;
			case EVT_FOUND:
				if(CamSehActivity.getInstance() != null)
					CamSehActivity.getInstance().onCamFound(text);
				if(WIFISetupActivity.getInstance() != null)
					WIFISetupActivity.getInstance().resetSuccessCountdown(text);
				break;
			case EVT_REC_FILE:
				P2PCamDevice recDev = findDevice(handle);
				if(recDev != null)
					recDev.onRecEvent(event, value, text, opt1, opt2);
				break;
			case EVT_ALARM:
				P2PCamDevice almDev = findDevice(handle);
				if(almDev != null){
					almDev.setAlarmTriggered(value);
					// Replaces the device's latest alarm record before storing it; opt1 becomes
					// RECID, opt2 SevID, and value the alarm type.
					almDev.alarmRec = new BeanAlamRec(almDev.getId(), opt1, opt2, value, System.currentTimeMillis());
					DbHelper.getInstance(P2PGlobal.appContext).insertAlarmRec(almDev.alarmRec);
				}
				break;
			case EVT_AUDIO:
				if(instance != null)
					instance.audioPlayer.play(handle, data);
				break;
		}
	}
}
