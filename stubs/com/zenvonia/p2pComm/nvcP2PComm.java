package com.zenvonia.p2pComm;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * STAND-IN for the cameras' native P2P library, a device protocol that can't be had here: the static
 * calls that the app makes, and no more. It simulates the cameras listed in stubs/cameras.txt (the
 * system property nvc.cameras names another file). A camera registered with its password is online;
 * with another password it fails with the password error; an unknown UID fails to connect. Each camera
 * keeps what the set calls store, and the read calls return it; a request is answered through
 * P2PCommSev.onP2PEvent, as the library's callback does. It carries no video and no sound of its own.
 */
public class nvcP2PComm {
	static final String CAMERAS = System.getProperty("nvc.cameras", "stubs/cameras.txt");
	static final int FRAME_W = 1280, FRAME_H = 720, DEFAULT_PTZ_SPEED = 2, P2P_VERSION = 3;
	static final int LINK_RELAY = 1, LINK_P2P = 2;
	static final int ERR = -1;

	// a simulated camera
	static class SimCam {
		String uid, pwd;
		int onlineUsers;
		String wifiSsid;
		List<String> aps, files;
		List<P2PDataUserItem> users = new ArrayList<P2PDataUserItem>();
		Map<Integer, P2PDataUserItem> newUsers = new HashMap<Integer, P2PDataUserItem>();
		List<P2PDataSchItem> schedules = new ArrayList<P2PDataSchItem>();
		List<P2PDataSchItem> newSchedules = new ArrayList<P2PDataSchItem>();
		List<P2PData433MSensor> sensors = new ArrayList<P2PData433MSensor>();
		Map<Class<?>, Object> settings = new HashMap<Class<?>, Object>();
	}

	// one device handle: the app's connection to a camera
	static class Dev {
		String uid, pwd;
		int status, lastErr, liveMode, linkMode = LINK_P2P;
		String playing;
		boolean recording;
	}

	static List<SimCam> cameras = null;
	static final Map<Integer, Dev> devs = new ConcurrentHashMap<Integer, Dev>();
	static int nextHandle = 1;
	static String wifiCfgUid = null;
	static int wifiCfgPolls = 0;

	static synchronized List<SimCam> cameras(){
		if(cameras != null)
			return cameras;
		cameras = new ArrayList<SimCam>();
		try(BufferedReader in = new BufferedReader(new FileReader(CAMERAS))){
			String line;
			while((line = in.readLine()) != null){
				String[] f = line.trim().split("\\s+");
				if(f.length < 6 || f[0].startsWith("#"))
					continue;
				SimCam c = new SimCam();
				c.uid = f[0];
				c.pwd = f[1];
				c.onlineUsers = Integer.parseInt(f[2]);
				for(String u : list(f[3])){
					P2PDataUserItem user = new P2PDataUserItem();
					user.User = u.split(":")[0];
					user.Pwd = "";
					user.Group = Integer.parseInt(u.split(":")[1]);
					c.users.add(user);
				}
				c.aps = list(f[4]);
				c.wifiSsid = c.aps.isEmpty() ? null : c.aps.get(0);
				c.files = list(f[5]);
				P2PDevMediaType media = new P2PDevMediaType();
				media.vdFrame_Width = FRAME_W;
				media.vdFrame_Height = FRAME_H;
				media.vdFrame_PTZSpeed = DEFAULT_PTZ_SPEED;
				c.settings.put(P2PDevMediaType.class, media);
				cameras.add(c);
			}
		}catch(IOException e){
			throw new IllegalStateException("can't read " + CAMERAS, e);
		}
		return cameras;
	}

	static List<String> list(String s){
		return s.equals("-") ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split(",")));
	}

	static SimCam find(String uid){
		for(SimCam c : cameras()){
			if(c.uid.equalsIgnoreCase(uid))
				return c;
		}
		return null;
	}

	static void connect(Dev d){
		SimCam c = find(d.uid);
		d.liveMode = 0;
		if(c == null){
			d.status = P2PStatusText.STATUS_FAILED;
			d.lastErr = P2PStatusText.ERR_CONNECT;
		}else if(!c.pwd.equals(d.pwd)){
			d.status = P2PStatusText.STATUS_FAILED;
			d.lastErr = P2PStatusText.ERR_PWD;
		}else{
			d.status = P2PStatusText.STATUS_ONLINE;
			d.lastErr = 0;
		}
	}

	static Dev dev(int h){
		Dev d = devs.get(h);
		return d != null ? d : new Dev();
	}

	// the camera behind an online handle, or null
	static SimCam cam(int h){
		Dev d = devs.get(h);
		return d != null && d.status == P2PStatusText.STATUS_ONLINE ? find(d.uid) : null;
	}

	static void answer(int h, int event){
		P2PCommSev.onP2PEvent(h, event, 0, null, 0, 0, null);
	}

	static int req(int h){
		if(cam(h) == null)
			return ERR;
		answer(h, P2PCommSev.EVT_CONFIG);
		return 0;
	}

	static int done(int h){
		answer(h, P2PCommSev.EVT_CMD_DONE);
		return 0;
	}

	static <T> T copy(Object from, T to){
		try{
			for(Field f : from.getClass().getFields())
				f.set(to, f.get(from));
			return to;
		}catch(IllegalAccessException e){
			throw new IllegalStateException(e);
		}
	}

	static <T> T copyOf(T from){
		try{
			return copy(from, (T) from.getClass().getDeclaredConstructor().newInstance());
		}catch(ReflectiveOperationException e){
			throw new IllegalStateException(e);
		}
	}

	static int store(int h, Object data){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.settings.put(data.getClass(), copyOf(data));
		return done(h);
	}

	static <T> T load(int h, T data){
		SimCam c = cam(h);
		Object saved = c == null ? null : c.settings.get(data.getClass());
		return saved == null ? data : copy(saved, data);
	}

	static <T> T item(List<T> items, int i, T data){
		return i >= 0 && i < items.size() ? copy(items.get(i), data) : null;
	}

	static boolean sameFields(Object a, Object b){
		try{
			for(Field f : a.getClass().getFields()){
				if(!String.valueOf(f.get(a)).equals(String.valueOf(f.get(b))))
					return false;
			}
			return true;
		}catch(IllegalAccessException e){
			throw new IllegalStateException(e);
		}
	}

	// ---- devices and their connections

	public static synchronized int AddNewP2PDevice(String uid, String pwd, String user){
		Dev d = new Dev();
		d.uid = uid;
		d.pwd = pwd;
		connect(d);
		devs.put(nextHandle, d);
		return nextHandle++;
	}

	public static int UpdateP2PDevice(int h, String uid, String pwd, String user){
		Dev d = dev(h);
		d.uid = uid;
		d.pwd = pwd;
		connect(d);
		return 0;
	}

	public static int setP2PDeviceType(int h, int type){ return 0; }

	public static int setP2PDevLastMsgID(int h, int recId, int sevId){ return 0; }

	public static int getP2PDeviceStatus(int h){ return dev(h).status; }

	public static int getP2PDeviceLastError(int h){ return dev(h).lastErr; }

	public static int resetP2PDeviceLastError(int h){
		dev(h).lastErr = 0;
		return 0;
	}

	public static int getDevP2PVersion(int h){ return cam(h) == null ? 0 : P2P_VERSION; }

	public static int getP2PDeviceOnlineUserCnt(int h){
		SimCam c = cam(h);
		return c == null ? 0 : c.onlineUsers;
	}

	public static int closeDeviceConnection(int h){
		Dev d = dev(h);
		d.status = P2PStatusText.STATUS_OFFLINE;
		d.liveMode = 0;
		return 0;
	}

	public static int reConnectDevice(int h){
		connect(dev(h));
		return 0;
	}

	public static int getP2PDeviceLinkMode(int h){ return cam(h) == null ? 0 : dev(h).linkMode; }

	public static int setDevP2PLinkMode(int h, int mode){
		if(cam(h) == null)
			return ERR;
		dev(h).linkMode = mode;
		return 0;
	}

	// seconds of relay data granted, or an error
	public static int reqP2PDeviceRelayData(int h, int seconds){ return cam(h) == null ? ERR : seconds; }

	public static int setupP2PDevicePushMsg(int h, int push){ return cam(h) == null ? ERR : 0; }

	public static int doDevReboot(int h){
		if(cam(h) == null)
			return ERR;
		dev(h).status = P2PStatusText.STATUS_CONNECTING;
		return done(h);
	}

	// ---- live media, talk, recording and snapshots

	public static int reqP2PDeviceAVMedia(int h, int mode){
		if(cam(h) == null)
			return ERR;
		Dev d = dev(h);
		d.liveMode = (d.liveMode & 4) | mode;
		// the first block of the camera's audio (silence here), from the library's own thread: after the caller's turn
		if((mode & 2) != 0)
			new Handler(Looper.getMainLooper()).post(() -> P2PCommSev.onP2PEvent(h, P2PCommSev.EVT_AUDIO, 0, null, 0, 0, new byte[640]));
		return 0;
	}

	public static int reqP2PDeviceTalk(int h, int on){
		if(cam(h) == null)
			return ERR;
		Dev d = dev(h);
		d.liveMode = on != 0 ? d.liveMode | 4 : d.liveMode & ~4;
		return 0;
	}

	public static int getP2PDeviceCurrLiveMode(int h){ return dev(h).liveMode; }

	public static int sendP2PDeviceTalkAudioData(int h, byte[] buf, int size){
		return (dev(h).liveMode & 4) == 0 ? ERR : 0;
	}

	public static int sendP2PDeviceMediaCmd(int h, int cmd, int flags){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		// command 9 is PTZ, whose sub-command 15 sets the speed kept in the media params
		if(cmd == 9 && (flags & 0xFFFF) == 15){
			((P2PDevMediaType) c.settings.get(P2PDevMediaType.class)).vdFrame_PTZSpeed = flags >>> 16;
			answer(h, P2PCommSev.EVT_CONFIG);
		}
		return 0;
	}

	public static P2PDevMediaType readP2PDeviceMediaParams(int h, P2PDevMediaType media){ return cam(h) == null ? null : load(h, media); }

	public static int setVideoEncodeInfor(int h, int stream, int brcMode, int frameRate, int resolutionXY, int reserved){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		((P2PDevMediaType) c.settings.get(P2PDevMediaType.class)).vdFrame_Width = resolutionXY & 0xFFFF;
		return 0;
	}

	public static int setP2PDevicePlayFps(int h, int fps){ return cam(h) == null ? ERR : 0; }

	public static int recordP2PDeviceStart(int h, String path){
		if(cam(h) == null)
			return ERR;
		try{
			new FileOutputStream(path).close();
		}catch(IOException e){
			return ERR;
		}
		dev(h).recording = true;
		return 0;
	}

	public static int recordP2PDeviceStop(int h){
		dev(h).recording = false;
		return 0;
	}

	public static int getRecordStatus(int h){ return dev(h).recording ? 1 : 0; }

	public static int saveP2PDevSnapshot(int h, String path, int format){
		if(cam(h) == null)
			return ERR;
		Bitmap frame = Bitmap.createBitmap(FRAME_W / 8, FRAME_H / 8, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.DKGRAY);
		try(FileOutputStream out = new FileOutputStream(path)){
			frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}catch(IOException e){
			return ERR;
		}
		return 0;
	}

	// ---- settings kept by the camera

	public static int reqDevIRLedConfig(int h){ return req(h); }
	public static P2PDataIRLedConfig readP2PDevIRLedConfigData(int h, P2PDataIRLedConfig cfg){ return load(h, cfg); }
	public static int setP2PDevIRLedConfig(int h, P2PDataIRLedConfig cfg){ return store(h, cfg); }

	public static int setDevIRLedOn(int h, int on){
		if(cam(h) == null)
			return ERR;
		P2PDataIRLedConfig cfg = load(h, new P2PDataIRLedConfig());
		cfg.IRLED_Opened = on;
		return store(h, cfg);
	}

	public static int setDevIRLedControl(int h, int mode, int on, int off){ return cam(h) == null ? ERR : done(h); }

	public static int reqDevNTPConfig(int h){ return req(h); }
	public static P2PDataNTPCfg readP2PDevNTPConfigData(int h, P2PDataNTPCfg cfg){ return load(h, cfg); }
	public static int setP2PDevNTPConfig(int h, P2PDataNTPCfg cfg){ return store(h, cfg); }
	public static int setDevNTPSyncTime(int h){ return cam(h) == null ? ERR : done(h); }

	public static int reqP2PDevSDCardRecConfig(int h){ return req(h); }
	public static P2PDataSDCardRecCfg readP2PDevSDCardRecCfg(int h, P2PDataSDCardRecCfg cfg){ return load(h, cfg); }
	public static int setP2PDevSDCardRecCfg(int h, P2PDataSDCardRecCfg cfg){ return store(h, cfg); }

	public static int reqDevEMailConfig(int h){ return req(h); }
	public static P2PDataEMailCfg readP2PDevEMailConfigData(int h, P2PDataEMailCfg cfg){ return load(h, cfg); }
	public static int setP2PDevEMailConfig(int h, P2PDataEMailCfg cfg){ return store(h, cfg); }
	public static int reqDevEMailTestRes(int h){ return req(h); }
	public static P2PDataEMailTestRes readP2PDevEMailTestResData(int h, P2PDataEMailTestRes res){ return load(h, res); }

	public static int reqDevFTPConfig(int h){ return req(h); }
	public static P2PDataFtpCfg readP2PDevFTPConfigData(int h, P2PDataFtpCfg cfg){ return load(h, cfg); }
	public static int setP2PDevFTPConfig(int h, P2PDataFtpCfg cfg){ return store(h, cfg); }
	public static int reqDevFTPTestRes(int h){ return req(h); }
	public static P2PDataFTPTestRes readP2PDevFTPTestResData(int h, P2PDataFTPTestRes res){ return load(h, res); }

	public static int reqDevDDNSConfig(int h){ return req(h); }
	public static P2PDataDDNSCfg readP2PDevDDNSConfigData(int h, P2PDataDDNSCfg cfg){ return load(h, cfg); }
	public static int setP2PDevDDNSConfig(int h, P2PDataDDNSCfg cfg){ return store(h, cfg); }

	public static int reqDevIPInfor(int h){ return req(h); }
	public static P2PDataDevIPInfor readP2PDevIPInfor(int h, P2PDataDevIPInfor info){ return load(h, info); }
	public static int setP2PDevIPInfor(int h, P2PDataDevIPInfor info){ return store(h, info); }

	public static int reqDevAlarmConfig(int h){ return req(h); }
	public static P2PDataAlarmConfig readP2PDevAlarmConfigData(int h, P2PDataAlarmConfig cfg){ return load(h, cfg); }
	public static int setP2PDevAlarmConfig(int h, P2PDataAlarmConfig cfg){ return store(h, cfg); }
	public static P2PDataAlarmValue readP2PDevAlarmValue(int h, P2PDataAlarmValue value){ return load(h, value); }
	public static int resetP2PDevAlarm(int h, int type, int value){ return cam(h) == null ? ERR : 0; }

	// ---- passwords

	public static int haveDevManagePwd(int h){
		SimCam c = cam(h);
		return c != null && c.pwd.length() > 0 ? 0 : ERR;
	}

	public static int validDevManagePwd(int h, String pwd){
		SimCam c = cam(h);
		return c != null && c.pwd.equals(pwd) ? 0 : ERR;
	}

	// changes the password of the account that the connection logs in with
	public static int setDevAccessPwd(int h, String newPwd, String user, String loginUser){
		SimCam c = cam(h);
		if(c == null || !user.equals(loginUser))
			return ERR;
		c.pwd = newPwd;
		dev(h).pwd = newPwd;
		return 0;
	}

	// ---- the camera's users

	public static int reqDevUserInfor(int h){ return req(h); }

	public static int readP2PDevUserItemCount(int h){
		SimCam c = cam(h);
		return c == null ? 0 : c.users.size();
	}

	public static P2PDataUserItem readP2PDevUserItem(int h, int i, P2PDataUserItem user){
		SimCam c = cam(h);
		return c == null ? null : item(c.users, i, user);
	}

	public static int resetP2PDevUserInfor(int h){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.newUsers.clear();
		return 0;
	}

	public static int setP2PDevUserItem(int h, int i, P2PDataUserItem user){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.newUsers.put(i, copyOf(user));
		return 0;
	}

	public static int saveP2PDevUserInfor(int h){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.users = new ArrayList<P2PDataUserItem>(new java.util.TreeMap<Integer, P2PDataUserItem>(c.newUsers).values());
		return done(h);
	}

	// ---- schedules; timer items are kept apart from the schedule list that the app saves whole

	public static int reqDevSchInfor(int h){ return req(h); }

	public static P2PDataSchInfor readP2PDevSchInfor(int h, P2PDataSchInfor info){
		SimCam c = cam(h);
		if(c != null)
			info.SchCount = c.schedules.size();
		return info;
	}

	public static P2PDataSchItem readP2PDevSchItem(int h, int i, P2PDataSchItem item){
		SimCam c = cam(h);
		return c == null ? null : item(c.schedules, i, item);
	}

	public static int resetDevSchInfor(int h, int count){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.newSchedules.clear();
		return count;
	}

	public static int setDevSchItem(int h, int idx, P2PDataSchItem item){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.newSchedules.add(copyOf(item));
		return 0;
	}

	public static int saveDevSchInfor(int h, int count){
		SimCam c = cam(h);
		if(c == null || c.newSchedules.size() != count)
			return ERR;
		List<P2PDataSchItem> all = new ArrayList<P2PDataSchItem>();
		for(P2PDataSchItem item : c.schedules){
			if(item.isTimerSchItem())
				all.add(item);
		}
		all.addAll(c.newSchedules);
		c.schedules = all;
		return done(h);
	}

	public static int addP2PDevSchTimerItem(int h, P2PDataSchItem item){
		SimCam c = cam(h);
		if(c == null || !item.isTimerSchItem())
			return ERR;
		c.schedules.add(copyOf(item));
		return 0;
	}

	// ends the oldest running timer item
	public static int endP2PDevSchTimerItem(int h, P2PDataSchItem item){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		for(P2PDataSchItem saved : c.schedules){
			if(saved.isTimerSchItem()){
				c.schedules.remove(saved);
				return 0;
			}
		}
		return ERR;
	}

	public static int delP2PDevSchTimerItem(int h, P2PDataSchItem item){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		for(P2PDataSchItem saved : c.schedules){
			if(sameFields(saved, item)){
				c.schedules.remove(saved);
				return 0;
			}
		}
		return ERR;
	}

	// ---- the camera's Wi-Fi

	public static int startP2PDevWifiScan(int h){ return req(h); }

	public static P2PDataWifiInfor readP2PDevWifiInforData(int h, P2PDataWifiInfor info){
		SimCam c = cam(h);
		info.number = c == null ? 0 : c.aps.size();
		return info;
	}

	public static P2PDataWifiApItem readP2PDevWifiApItem(int h, int i, P2PDataWifiApItem ap){
		SimCam c = cam(h);
		if(c == null || i < 0 || i >= c.aps.size())
			return null;
		ap.SSID = c.aps.get(i);
		ap.Connected = ap.SSID.equals(c.wifiSsid) ? 1 : 0;
		return ap;
	}

	public static int setP2PDevWifiConnect(int h, String ssid, String pwd, int encType, int keyIdx, int reserved){
		SimCam c = cam(h);
		if(c == null || !c.aps.contains(ssid))
			return ERR;
		c.wifiSsid = ssid;
		return 0;
	}

	// ---- 433 MHz sensors: operation 1 pairs a new sensor, 2 deletes one, 3 sets a sensor's mode

	public static int reqP2PDev433MInfor(int h){ return req(h); }

	public static P2PData433MInfor readP2PDev433MInfor(int h, P2PData433MInfor info){
		SimCam c = cam(h);
		info.RecCount = c == null ? 0 : c.sensors.size();
		return info;
	}

	public static P2PData433MSensor readP2PDev433MSensor(int h, int i, P2PData433MSensor sensor){
		SimCam c = cam(h);
		return c == null ? null : item(c.sensors, i, sensor);
	}

	public static int doP2PDev433MOper(int h, int op, String name, int value){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		if(op == 1){
			P2PData433MSensor sensor = new P2PData433MSensor();
			sensor.Name = name;
			sensor.StoreIndex = c.sensors.isEmpty() ? 0 : c.sensors.get(c.sensors.size() - 1).StoreIndex + 1;
			c.sensors.add(sensor);
			return 0;
		}
		for(P2PData433MSensor sensor : c.sensors){
			if(sensor.Name.equals(name) && (op != 2 || sensor.StoreIndex == value)){
				if(op == 2)
					c.sensors.remove(sensor);
				return 0;
			}
		}
		return ERR;
	}

	// ---- the SD card; the playback calls report success with a nonzero code

	public static int reqP2PSDCardAllFiles(int h){ return req(h); }

	public static P2PDataRecFileInfor readP2PDevRecFileData(int h, P2PDataRecFileInfor info){
		SimCam c = cam(h);
		info.FileCnt = c == null ? 0 : c.files.size();
		return info;
	}

	public static P2PDataRecFileItem readP2PDevRecFileItem(int h, int i, P2PDataRecFileItem file){
		SimCam c = cam(h);
		if(c == null || i < 0 || i >= c.files.size())
			return null;
		file.NamePath = c.files.get(i);
		return file;
	}

	public static int delDevSDCardFile(int h, String path){
		SimCam c = cam(h);
		return c != null && c.files.remove(path) ? 0 : ERR;
	}

	public static int setP2PDevSDCardFormat(int h){
		SimCam c = cam(h);
		if(c == null)
			return ERR;
		c.files.clear();
		return done(h);
	}

	// Plays a file of the SD card; while the connection records, the file is streamed into the
	// recording at once and reported finished (event value 2).
	public static int playDevSDCardRecFile(int h, String path, int option){
		SimCam c = cam(h);
		if(c == null || !c.files.contains(path))
			return 0;
		Dev d = dev(h);
		d.playing = path;
		if(d.recording){
			d.playing = null;
			P2PCommSev.onP2PEvent(h, P2PCommSev.EVT_REC_FILE, 2, path, 0, 0, null);
		}
		return 1;
	}

	public static int stopDevSDCardRecFilePlay(int h){
		Dev d = dev(h);
		int playing = d.playing != null ? 1 : 0;
		d.playing = null;
		return playing;
	}

	public static int playDevSDCardRecFileGoto(int h, int pos){ return dev(h).playing != null ? 1 : 0; }

	public static P2PDataRecPlayMediaInfor readP2PDevRecPlayMediaInfor(int h, P2PDataRecPlayMediaInfor info){
		info.VideoTag = dev(h).playing != null ? 1 : 0;
		return info;
	}

	// ---- Wi-Fi setup of a new camera and the search of the LAN

	public static int StartWIFIConfig(String ssid, String pwd, String uid, int a, int b, int c){
		wifiCfgUid = uid;
		wifiCfgPolls = 0;
		return 0;
	}

	// 1 once the camera has taken the network: from the third poll, if the camera is one that exists;
	// the camera then shows up on the LAN
	public static int GetWIFIConfigStatus(){
		if(wifiCfgUid == null || find(wifiCfgUid) == null || ++wifiCfgPolls < 3)
			return 0;
		found(wifiCfgUid);
		return 1;
	}

	public static void StopWIFIConfig(){
		wifiCfgUid = null;
	}

	// The search reports each camera from the library's own thread: after the caller's turn.
	static void found(String uid){
		new Handler(Looper.getMainLooper()).post(() -> P2PCommSev.onP2PEvent(0, P2PCommSev.EVT_FOUND, 0, uid, 0, 0, null));
	}

	public static void StartSehP2PDeviceStatus(){
		for(SimCam c : cameras())
			found(c.uid);
	}
}
