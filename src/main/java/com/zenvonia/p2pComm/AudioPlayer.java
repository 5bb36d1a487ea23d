/*
 * Shares one AudioTrack among the handles added here, creating it on the first accepted chunk and
 * releasing it once the last handle is removed, so the next chunk builds a fresh one. Chunks for
 * handles not added are dropped, and every method locks the player.
 */
package com.zenvonia.p2pComm;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.HashSet;
import java.util.Set;

// Plays the audio (8 kHz, 16-bit mono PCM) that the library delivers for the devices added here.
public class AudioPlayer {
	private final Set<Integer> handles = new HashSet<Integer>();
	private AudioTrack track = null;

	public synchronized void addDevice(int handle){
		handles.add(handle);
	}

	public synchronized void removeDevice(int handle){
		handles.remove(handle);
		if(handles.isEmpty() && track != null){
			track.release();
			track = null;
		}
	}

	synchronized void play(int handle, byte[] data){
		if(!handles.contains(handle))
			return;
		if(track == null){
			int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// The buffer is the larger of the platform minimum and the first chunk, so that first
			// chunk, e.g. 640 bytes, fits in full.
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, data.length), AudioTrack.MODE_STREAM);
			track.play();
		}
		track.write(data, 0, data.length);
	}
}
