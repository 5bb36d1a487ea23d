package com.zenvonia.p2pComm.bean;

// An alarm that a camera reported; RECID and SevID number the camera's alarm messages.
public class BeanAlamRec {
	private final int CamID;
	private final int RECID;
	private final int SevID;
	private final int AlarmType;
	private final long Time;

	/**
	 * All fields are final, so a record never changes after it is built. P2PCommSev passes the
	 * time as System.currentTimeMillis().
	 */
	public BeanAlamRec(int camId, int recId, int sevId, int alarmType, long time) {
		CamID = camId;
		RECID = recId;
		SevID = sevId;
		AlarmType = alarmType;
		Time = time;
	}

	public int getCamID() { return CamID; }
	public int getRECID() { return RECID; }
	public int getSevID() { return SevID; }
	public int getAlarmType() { return AlarmType; }
	public long getTime() { return Time; }
}
