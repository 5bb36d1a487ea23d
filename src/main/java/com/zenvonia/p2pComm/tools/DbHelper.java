/*
 * Process-wide SQLite helper over one database file whose three tables, cams, alarms and media,
 * are created on first open. Cameras are read in id order and written from one shared column map;
 * inserts write the new row id back into the bean, and media rows are queried by type, camera and
 * state. Each call fetches the readable or writable database itself, so callers hold no
 * connection.
 */
package com.zenvonia.p2pComm.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvonia.p2pComm.bean.BeanAlamRec;
import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.bean.BeanMediaRec;

import java.util.ArrayList;
import java.util.List;

// The app's database: stored cameras, their alarm records and media records.
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance = null;

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null)
			instance = new DbHelper(context.getApplicationContext());
		return instance;
	}

	private DbHelper(Context context) {
		super(context, "SmartLiveCam.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The cams columns match camValues and getCams; a new field on BeanCam needs a column here
		// and in both.
		db.execSQL("CREATE TABLE cams (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, name TEXT, user TEXT, pwd TEXT, type INTEGER, push INTEGER)");
		db.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, cam_id INTEGER, rec_id INTEGER, sev_id INTEGER, type INTEGER, time INTEGER)");
		db.execSQL("CREATE TABLE media (id INTEGER PRIMARY KEY AUTOINCREMENT, cam_id INTEGER, type INTEGER, state INTEGER, path TEXT, local_path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<BeanCam> getCams() {
		List<BeanCam> cams = new ArrayList<BeanCam>();
		// Columns are read by position, so this SELECT list and the index passed to each getter
		// must stay in the same order.
		Cursor c = getReadableDatabase().rawQuery("SELECT id, uid, name, user, pwd, type, push FROM cams ORDER BY id", null);
		while (c.moveToNext()) {
			BeanCam cam = new BeanCam();
			cam.setID(c.getInt(0));
			cam.setUID(c.getString(1));
			cam.setName(c.getString(2));
			cam.setUser(c.getString(3));
			cam.setPwd(c.getString(4));
			cam.setCamType(c.getInt(5));
			// push is stored as 0 or 1; any nonzero value reads as true.
			cam.setDeviceEnablePush(c.getInt(6) != 0);
			cams.add(cam);
		}
		c.close();
		return cams;
	}

	ContentValues camValues(BeanCam cam) {
		ContentValues v = new ContentValues();
		v.put("uid", cam.getUID());
		v.put("name", cam.getName());
		v.put("user", cam.getUser());
		v.put("pwd", cam.getPwd());
		v.put("type", cam.getCamType());
		v.put("push", cam.isDeviceEnablePush() ? 1 : 0);
		return v;
	}

	public void insertCam(BeanCam cam) {
		// insert returns the new row id, or -1 on failure, and that value becomes the bean's ID
		// either way.
		cam.setID((int) getWritableDatabase().insert("cams", null, camValues(cam)));
	}

	public void updateCam(BeanCam cam) {
		// Matches by ID, so the bean must have been inserted first; an ID of 0 matches no row,
		// since ids start at 1.
		getWritableDatabase().update("cams", camValues(cam), "id = ?", new String[]{String.valueOf(cam.getID())});
	}

	public void insertAlarmRec(BeanAlamRec rec) {
		ContentValues v = new ContentValues();
		v.put("cam_id", rec.getCamID());
		v.put("rec_id", rec.getRECID());
		v.put("sev_id", rec.getSevID());
		v.put("type", rec.getAlarmType());
		v.put("time", rec.getTime());
		getWritableDatabase().insert("alarms", null, v);
	}

	public BeanAlamRec getLastAlarmRec(int camId) {
		// Newest by row id, not by the time column; null when the camera has no alarm rows.
		Cursor c = getReadableDatabase().rawQuery("SELECT rec_id, sev_id, type, time FROM alarms WHERE cam_id = ? ORDER BY id DESC LIMIT 1",
				new String[]{String.valueOf(camId)});
		BeanAlamRec rec = c.moveToFirst() ? new BeanAlamRec(camId, c.getInt(0), c.getInt(1), c.getInt(2), c.getLong(3)) : null;
		c.close();
		return rec;
	}

	public Cursor queryMediaRecs(int type, int camId, int state) {
		// Returns an open cursor the caller must close; rows come oldest first, and
		// BeanMediaRec.ReadMediaRecFromDB reads its columns by name.
		return getReadableDatabase().rawQuery("SELECT * FROM media WHERE type = ? AND cam_id = ? AND state = ? ORDER BY id",
				new String[]{String.valueOf(type), String.valueOf(camId), String.valueOf(state)});
	}

	public void insertMediaRec(BeanMediaRec rec) {
		ContentValues v = new ContentValues();
		v.put("cam_id", rec.CamID);
		v.put("type", rec.Type);
		v.put("state", rec.State);
		v.put("path", rec.FilePath);
		v.put("local_path", rec.LocalPath);
		rec.ID = (int) getWritableDatabase().insert("media", null, v);
	}

	public void updateMediaRecState(int id, int state) {
		ContentValues v = new ContentValues();
		v.put("state", state);
		getWritableDatabase().update("media", v, "id = ?", new String[]{String.valueOf(id)});
	}

	public void deleteMediaRec(int id) {
		// Deleting an id with no row changes nothing.
		getWritableDatabase().delete("media", "id = ?", new String[]{String.valueOf(id)});
	}
}
