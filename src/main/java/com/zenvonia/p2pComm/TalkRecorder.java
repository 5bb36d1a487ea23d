/*
 * start runs the capture loop on one worker thread and does nothing while an earlier one is alive.
 * The loop reads 640-byte microphone chunks and hands each to every stored camera until no camera
 * talks or a read fails, then stops and releases the recorder.
 */
package com.zenvonia.p2pComm;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

// Records the microphone (8 kHz, 16-bit mono PCM) and sends it to the cameras that talk, while any does.
public class TalkRecorder implements Runnable {
	private Thread thread = null;

	public synchronized void start(){
		if(thread != null && thread.isAlive())
			return;
		thread = new Thread(this, "TalkRecorder");
		thread.start();
	}

	boolean anyTalking(){
		// Iterating an array copy means the shared list changing meanwhile can't break this loop
		// with a ConcurrentModificationException.
		for(P2PCamDevice dev : CamInfoStore.getInstance().getCams().toArray(new P2PCamDevice[0])){
			if(dev.isTalking())
				return true;
		}
		return false;
	}

	@Override
	public void run(){
		int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 640));
		// 640 bytes is 320 16-bit samples, 40 ms of audio at 8 kHz.
		byte[] buf = new byte[640];
		mic.startRecording();
		while(anyTalking()){
			int n = mic.read(buf, 0, buf.length);
			if(n <= 0)
				break;
			for(P2PCamDevice dev : CamInfoStore.getInstance().getCams().toArray(new P2PCamDevice[0]))
				dev.sendTalkAudio(buf, n);
		}
		mic.stop();
		mic.release();
	}
}
