/*
 * Holds a camera's alarm settings, with six on/off switches packed as bits of AlarmFlags; each
 * setter that also takes a value stores that value and then sets or clears its own bit.
 */
package com.zenvonia.p2pComm;

public class P2PDataAlarmConfig {
	static final int PIR_ALARM = 1, IO_ALARM = 2, VOICE_ALARM = 4, OSD_ON = 8, ALARM_433M = 16, GAS_ALARM = 32;

	public int AlarmFlags;
	public int MoveDetLevel;
	public int AlarmInterval;
	public int AlarmSCH;
	public byte PIRAlmLevel;
	public int AlarmIOSet;
	public int VoiceLevel;
	public int EmailAlarm;
	public int FTPAlarm;
	public int AlarmPTZCall;

	void setFlag(int flag, boolean on){
		// Only the given bit changes: flags 9 with setFlag(8, false) gives 1, and 9 with
		// setFlag(4, true) gives 13.
		AlarmFlags = on ? (AlarmFlags | flag) : (AlarmFlags & ~flag);
	}

	public boolean isPIRAlarmEnabled(){
		return (AlarmFlags & PIR_ALARM) != 0;
	}

	public void SetPIRAlarmEnabled(boolean bEnable){
		setFlag(PIR_ALARM, bEnable);
	}

	public void setAlarmIOSet(int ioSet, boolean bOn){
		AlarmIOSet = ioSet;
		setFlag(IO_ALARM, bOn);
	}

	public void SetVoicelevelValue(boolean bOn, int level){
		VoiceLevel = level;
		setFlag(VOICE_ALARM, bOn);
	}

	public void setOSDISChecked(boolean bOn){
		setFlag(OSD_ON, bOn);
	}

	public void Set433MAlmOpened(boolean bOn){
		setFlag(ALARM_433M, bOn);
	}

	public void SetGasAlmOpened(boolean bOn){
		setFlag(GAS_ALARM, bOn);
	}
}
