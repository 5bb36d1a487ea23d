package com.zenvonia.p2pComm;

import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

// The stored cameras, each as a registered P2PCamDevice.
public class CamInfoStore {
	private static CamInfoStore instance = null;
	private final List<P2PCamDevice> cams = new ArrayList<P2PCamDevice>();

	/**
	 * Built on first use; that first call loads every stored camera from the database and
	 * registers it.
	 */
	public static synchronized CamInfoStore getInstance(){
		if(instance == null){
			instance = new CamInfoStore();
			for(BeanCam cam : DbHelper.getInstance(P2PGlobal.appContext).getCams())
				instance.register(new P2PCamDevice(cam));
		}
		return instance;
	}

	// The device joins the list before it registers, so that events of its resumed tasks find it.
	P2PCamDevice register(P2PCamDevice dev){
		cams.add(dev);
		dev.registerDevice();
		return dev;
	}

	/**
	 * Returns the list itself, so a later register shows up in it.
	 */
	public List<P2PCamDevice> getCams(){
		return cams;
	}

	public P2PCamDevice findById(int id){
		for(P2PCamDevice dev : cams){
			if(dev.matchesId(id))
				return dev;
		}
		return null;
	}

	/**
	 * insertCam sets the cam's ID before the device is built from it.
	 */
	public P2PCamDevice addCam(BeanCam cam){
		DbHelper.getInstance(P2PGlobal.appContext).insertCam(cam);
		return register(new P2PCamDevice(cam));
	}

	/**
	 * A cam with no device in the list is only written to the database.
	 */
	public void updateCam(BeanCam cam){
		DbHelper.getInstance(P2PGlobal.appContext).updateCam(cam);
		P2PCamDevice dev = findById(cam.getID());
		if(dev != null)
			dev.setCam(cam);
	}
}
