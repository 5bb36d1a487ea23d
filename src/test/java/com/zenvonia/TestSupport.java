/*
 * Works by reflection on private static fields: each is closed if it is AutoCloseable and then set
 * to null, so the next use builds it afresh.
 */
package com.zenvonia;

import com.zenvonia.p2pComm.CamInfoStore;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;
import com.zenvonia.p2pComm.P2PGlobal;
import com.zenvonia.p2pComm.nvcP2PComm;
import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.tools.DbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Fresh singletons and simulated cameras for each test, the service started as Android starts it, and stored cameras. */
public class TestSupport {
	public static void reset() throws Exception {
		clear(CamInfoStore.class, "instance");
		clear(DbHelper.class, "instance");
		// Once cameras is null, nvcP2PComm's next lookup reads its camera file again, which drops
		// passwords, files and settings that an earlier test changed.
		clear(nvcP2PComm.class, "cameras");
		P2PCommSev.cfgHandler = null;
		P2PGlobal.appContext = RuntimeEnvironment.getApplication();
		Robolectric.buildService(P2PCommSev.class).create();
	}

	public static void clear(Class<?> c, String field) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		if (f.get(null) instanceof AutoCloseable)
			((AutoCloseable) f.get(null)).close();
		f.set(null, null);
	}

	public static P2PCamDevice addCam(String uid, String pwd) {
		BeanCam cam = new BeanCam();
		cam.setUID(uid);
		cam.setName(uid);
		cam.setUser("admin");
		cam.setPwd(pwd);
		return CamInfoStore.getInstance().addCam(cam);
	}
}
