package com.zenvonia.p2pComm.bean;

import android.database.Cursor;

// A media file of a camera kept on the phone; type 2 is a file downloaded from the SD card,
// state 0 while its download is unfinished, 1 once it is done.
public class BeanMediaRec {
	public static final int TYPE_SDCARD_FILE = 2;
	public static final int STATE_UNFINISHED = 0, STATE_DONE = 1;

	public int ID;
	public int CamID;
	public int Type;
	public int State;
	public String FilePath;
	public String LocalPath;

	/**
	 * Columns are looked up by name, so the column order of SELECT * doesn't matter. A missing
	 * column throws IllegalArgumentException.
	 */
	public static BeanMediaRec ReadMediaRecFromDB(Cursor cursor) {
		BeanMediaRec rec = new BeanMediaRec();
		rec.ID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
		rec.CamID = cursor.getInt(cursor.getColumnIndexOrThrow("cam_id"));
		rec.Type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
		rec.State = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
		rec.FilePath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
		rec.LocalPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
		return rec;
	}
}
