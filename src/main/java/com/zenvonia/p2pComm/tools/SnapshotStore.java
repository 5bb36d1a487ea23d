package com.zenvonia.p2pComm.tools;

import android.content.Context;

import java.io.File;

// Where the snapshot of each camera is kept: a file named after its UID in the app's files.
public class SnapshotStore {
	private final Context context;

	public SnapshotStore(Context context) {
		this.context = context;
	}

	public String getSnapshotPath(String uid) {
		// For a UID X this gives <files dir>/X.jpg, whether or not the file exists yet.
		return new File(context.getFilesDir(), uid + ".jpg").getPath();
	}

	public boolean fileExists(String path) {
		return new File(path).exists();
	}
}
