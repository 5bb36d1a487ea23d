/*
 * Mutable camera record whose string fields start as empty and user as admin, so a fresh bean has
 * no null UID, name or password. ID stays 0 until DbHelper.insertCam sets it to the new row id;
 * ImagePath starts null and is not among the columns DbHelper writes.
 */
package com.zenvonia.p2pComm.bean;

import java.io.Serializable;

// A stored camera; it travels between screens as the intent extra "cam".
public class BeanCam implements Serializable {
	private int ID;
	private String UID = "";
	private String Name = "";
	private String User = "admin";
	private String Pwd = "";
	private int CamType;
	private boolean DeviceEnablePush;
	private String ImagePath;

	public int getID() { return ID; }
	public void setID(int id) { ID = id; }
	public String getUID() { return UID; }
	public void setUID(String uid) { UID = uid; }
	public String getName() { return Name; }
	public void setName(String name) { Name = name; }
	public String getUser() { return User; }
	public void setUser(String user) { User = user; }
	public String getPwd() { return Pwd; }
	public void setPwd(String pwd) { Pwd = pwd; }
	public int getCamType() { return CamType; }
	public void setCamType(int type) { CamType = type; }
	public boolean isDeviceEnablePush() { return DeviceEnablePush; }
	public void setDeviceEnablePush(boolean push) { DeviceEnablePush = push; }
	public void setImagePath(String path) { ImagePath = path; }
}
