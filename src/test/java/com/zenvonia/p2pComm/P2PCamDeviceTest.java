/*
 * Exercises P2PCamDevice against nvcP2PComm's simulated cameras; each test starts with CAM1 stored
 * under password 8888 and its status refreshed. Many checks write a value, swap the local object
 * for a fresh one and read it back, which shows the value came from nvcP2PComm, since it keeps one
 * copy of each settings object by class and copies its public fields into the object passed to a
 * read. restartApp drops only the CamInfoStore singleton; the database and the simulated cameras
 * keep their state.
 */
package com.zenvonia.p2pComm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvonia.SmartLiveCam.R;
import com.zenvonia.TestSupport;
import com.zenvonia.p2pComm.bean.BeanCam;
import com.zenvonia.p2pComm.bean.BeanMediaRec;
import com.zenvonia.p2pComm.tools.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class P2PCamDeviceTest {
	static final String CAM1 = "ZVCA-000101-ABCDE", CAM2 = "ZVCA-000102-FGHJK";
	P2PCamDevice cam;
	String dir;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		cam = TestSupport.addCam(CAM1, "8888");
		cam.refreshStatus();
		dir = P2PGlobal.appContext.getFilesDir().getPath();
	}

	static void restartApp() throws Exception {
		TestSupport.clear(CamInfoStore.class, "instance");
	}

	@Test
	public void mediaTalkRecordingAndSnapshot() {
		assertTrue(cam.isOnline());
		assertTrue(cam.requestLiveMedia(true, true));
		assertTrue(cam.isAudioOn());
		assertTrue(cam.sendMediaCmd(1, 2));
		// The test expects 100 to be the highest mic level accepted and -1 to be refused for the
		// speaker.
		assertTrue(cam.setMicLevel(100));
		assertFalse(cam.setMicLevel(101));
		assertFalse(cam.setSpeakerLevel(-1));
		assertTrue(cam.setTalk(true));
		assertTrue(cam.isTalking());
		// nvcP2PComm accepts talk audio only while bit 4 of the live mode is set, which
		// reqP2PDeviceTalk turns on and off, so sending after setTalk(false) fails.
		assertTrue(cam.sendTalkAudio(new byte[8], 8));
		assertTrue(cam.setTalk(false));
		assertFalse(cam.sendTalkAudio(new byte[8], 8));
		assertTrue(cam.startRecording(dir + "/rec.avi"));
		assertTrue(cam.isDeviceRecording());
		assertTrue(cam.saveSnapshot(dir + "/snap.jpg"));
		cam.loadSnapshot(dir + "/snap.jpg");
		assertNotNull(cam.getSnapshot());
		cam.disconnect();
		assertFalse(cam.isLive());
		assertFalse(cam.isDeviceRecording());
	}

	@Test
	public void settingsAndDevicesOfTheCamera() {
		cam.alarmConfig.MoveDetLevel = 3;
		assertTrue(cam.setPirAlarm(true));
		// A fresh alarmConfig holds no level, so the 3 read back can only come from the copy
		// nvcP2PComm saved.
		cam.alarmConfig = new P2PDataAlarmConfig();
		assertTrue(cam.requestAlarmConfig() && cam.readAlarmConfig());
		assertTrue(cam.isPirAlarmEnabled());
		assertEquals(3, cam.alarmConfig.MoveDetLevel);
		cam.ddnsCfg.Port = 8080;
		assertTrue(cam.saveDdnsConfig() && cam.saveEmailConfig() && cam.saveFtpConfig() && cam.saveIpInfo());
		cam.ddnsCfg = new P2PDataDDNSCfg();
		assertTrue(cam.requestDdnsConfig() && cam.readDdnsConfig());
		assertEquals(8080, cam.ddnsCfg.Port);
		assertTrue(cam.requestEmailTest() && cam.readEmailTestRes() && cam.requestFtpTest() && cam.readFtpTestRes());

		// nvcP2PComm gives each paired sensor the last StoreIndex plus one, so two pairings of
		// door get indexes 0 and 1; the delete matches both name and index 1, which leaves the
		// sensor with index 0.
		assertTrue(cam.start433Sensor("door") && cam.start433Sensor("door") && cam.request433Info() && cam.read433Sensors());
		assertEquals("door", cam.sensors433.get(1).Name);
		assertTrue(cam.set433SensorOp("door", 1));
		assertTrue(cam.delete433Sensor(cam.sensors433.get(1)));
		assertTrue(cam.read433Sensors() && cam.sensors433.size() == 1 && cam.sensors433.get(0).StoreIndex == 0);

		assertTrue(cam.startWifiScan() && cam.readWifiList());
		// nvcP2PComm marks the camera's first listed AP as connected, and connecting succeeds only
		// to an AP in that list.
		assertEquals("HomeNet", cam.getConnectedAp().SSID);
		assertTrue(cam.connectWifi("Office", "secret", 3, 0) && cam.readWifiList());
		assertEquals("Office", cam.getConnectedAp().SSID);

		assertTrue(cam.requestSdCardFiles() && cam.readRecFileList());
		String file = cam.recFileItems.get(0).NamePath;
		assertTrue(cam.playSdRecFile(file) && cam.gotoSdRecPos(10) && cam.stopSdCardPlayback());
		// One file left after a single delete means the simulated camera starts with two files.
		assertTrue(cam.deleteSdFile(file));
		assertEquals(1, cam.recFileItems.size());
		assertTrue(cam.readRecFileList() && cam.recFileItems.size() == 1);
	}

	@Test
	public void alarmFlagAndRecords() {
		P2PCommSev.onP2PEvent(cam.getHandle(), P2PCommSev.EVT_ALARM, 1, null, 7, 9, null);
		assertTrue(cam.isAlarmTriggered());
		assertEquals(7, DbHelper.getInstance(P2PGlobal.appContext).getLastAlarmRec(cam.getId()).getRECID());
		cam.clearAlarm();
		assertFalse(cam.isAlarmTriggered());
	}

	@Test
	public void linkModeManagePwdRebootAndReconnect() {
		// nvcP2PComm starts each handle in link mode 2 and answers a relay request with the
		// seconds asked for; the test expects 1 before the switch and 120 once the link mode is 1.
		assertEquals(1, cam.checkRelayConnect());
		assertTrue(cam.switchLinkMode());
		assertEquals(1, cam.getLinkMode());
		assertEquals(120, cam.checkRelayConnect());
		assertFalse(cam.validateManagePwd("0000"));
		assertTrue(cam.hasManagePwd() && cam.validateManagePwd("8888") && cam.isManageKeyValid());
		// The manage password was validated just above, and executeConfirmedCommand runs the
		// pending command; formatting makes nvcP2PComm empty the camera's file list.
		cam.pendingCommand = P2PCamDevice.CMD_FORMAT_SD;
		assertTrue(cam.executeConfirmedCommand());
		assertTrue(cam.readRecFileList() && cam.recFileItems.isEmpty());
		// nvcP2PComm's reboot leaves the handle connecting, so after the refresh the camera is not
		// online and the manage key is expected to be invalid; a reconnect makes nvcP2PComm
		// connect again with the stored password.
		cam.pendingCommand = P2PCamDevice.CMD_REBOOT;
		assertTrue(cam.executeConfirmedCommand());
		cam.refreshStatus();
		assertFalse(cam.isOnline() || cam.isManageKeyValid());
		cam.registerDevice();
		cam.refreshStatus();
		assertTrue(cam.reconnect() && cam.isOnline());
	}

	@Test
	public void statusAndPasswordErrorTexts() {
		String online = P2PGlobal.appContext.getString(R.string.str_status_online);
		assertEquals(online, cam.getStatusText());
		// showOnlineUsers is static, so it is set back to false to keep it out of later tests; the
		// 1 is the online-user count that nvcP2PComm reads for CAM1 from its camera file.
		P2PCamDevice.showOnlineUsers = true;
		assertEquals(online + ",1 User(P2P)", cam.getStatusText());
		P2PCamDevice.showOnlineUsers = false;
		// nvcP2PComm fails with the password error when the stored password differs from the
		// simulated camera's, so CAM2's listed password is not 8888; an unknown UID fails with the
		// connect error, which the test expects to show as offline.
		P2PCamDevice wrongPwd = TestSupport.addCam(CAM2, "8888");
		assertSame(P2PGlobal.appContext.getString(R.string.stralm_PwdError), wrongPwd.getStatusText());
		assertFalse(wrongPwd.isOnline());
		P2PCamDevice unknown = TestSupport.addCam("ZVCA-000999-ZZZZZ", "8888");
		assertEquals(P2PGlobal.appContext.getString(R.string.stralm_CameraOffLine), unknown.getStatusText());
		assertTrue(unknown.hasConnectFailure() && !cam.hasConnectFailure());
		// A three-character UID is expected to give an empty status text.
		assertEquals("", TestSupport.addCam("ZVC", "8888").getStatusText());
	}

	@Test
	public void userListValidIndexes() {
		// The simulated camera is expected to list two users with guest second;
		// SaveValidItemUserOK(null, 0) is expected to clear the first valid user, so guest moves
		// to index 0 and saving at index 1 is refused.
		assertTrue(cam.requestUserInfo() && cam.readUserList());
		P2PDataUserInfor users = cam.userInfo;
		assertEquals(2, users.GetValidUserCount());
		assertEquals("guest", users.GetValidUserItemByIDX(1).User);
		assertEquals(2, users.GetValidUserItemByIDX(1).GetGroupSelIndex());
		assertTrue(users.SaveValidItemUserOK(null, 0));
		assertEquals("guest", users.GetValidUserItemByIDX(0).User);
		assertNull(users.GetValidUserItemByIDX(1));
		assertFalse(users.SaveValidItemUserOK(null, 1));
		// On save, nvcP2PComm keeps only the users set since its last reset, ordered by index, yet
		// the Users array read back is expected to keep two slots with the second null.
		assertTrue(cam.saveUserList() && cam.readUserList());
		assertEquals(2, users.Users.length);
		assertNull(users.Users[1]);
		assertEquals("guest", users.GetValidUserItemByIDX(0).User);
	}

	@Test
	public void schedulesSaveTimersAndSlots() {
		P2PDataSchItem sched = new P2PDataSchItem(), timer = new P2PDataSchItem();
		sched.SchMask = 0x7F;
		timer.SchType = 1;
		timer.SchMask = 1;
		cam.schItems.add(sched);
		// nvcP2PComm adds timer items straight to the camera's list, and on a schedule save it
		// keeps those timer items and appends the saved items, so a timer added before saveSchList
		// is still there afterwards.
		assertTrue(cam.addSchItem(timer) && cam.saveSchList());
		assertTrue(cam.requestSchInfo() && cam.readSchList());
		assertEquals(2, cam.schItems.size());
		// the service's once-a-second timer counts the timer item down and ends it
		cam.schItems.get(0).SchMask = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// nvcP2PComm's endP2PDevSchTimerItem removes the oldest timer item on the camera, so a
		// reread of the list also gives one item.
		assertEquals(1, cam.schItems.size());
		assertFalse(cam.schItems.get(0).isTimerSchItem());
		assertTrue(cam.readSchList() && cam.schItems.size() == 1);
		assertTrue(cam.removeSchItem(cam.schItems.get(0)));
		// With the last item removed, the test expects eight timer items to fill the timer slots
		// while the schedule slots stay free.
		for (int i = 0; i < 8; i++) {
			assertFalse(cam.isTimerSlotsFull());
			cam.schItems.add(timer);
		}
		assertTrue(cam.isTimerSlotsFull());
		assertFalse(cam.isSchedSlotsFull());
	}

	@Test
	public void recordTasksResumeAndFinish() throws Exception {
		// CAM2's connection fails on its password, while CAM1 is online.
		P2PCamDevice wrongPwd = TestSupport.addCam(CAM2, "8888");
		P2PDataRecFileItem file = new P2PDataRecFileItem();
		file.NamePath = "/sd/rec/20261201-0800.avi";
		BeanMediaRec done = RecFileTask.createMediaRec(cam, file);
		file.NamePath = "/sd/rec/20261202-0800.avi";
		RecFileTask.createMediaRec(wrongPwd, file);
		restartApp();
		CamInfoStore store = CamInfoStore.getInstance();
		// After the restart, the online camera's task is expected to be done, with its local file
		// written and one record in the done state, while CAM2 keeps its task pending.
		assertTrue(store.findById(cam.getId()).recTasks.isEmpty());
		assertTrue(new File(done.LocalPath).exists());
		assertEquals(1, store.findById(wrongPwd.getId()).recTasks.size());
		DbHelper db = DbHelper.getInstance(P2PGlobal.appContext);
		assertEquals(1, db.queryMediaRecs(2, cam.getId(), BeanMediaRec.STATE_DONE).getCount());
		BeanCam bean = wrongPwd.getCam();
		// Changing the stored password alone is expected to leave CAM2's task in place;
		// removeRecTask then deletes its database row.
		bean.setPwd("5678");
		store.updateCam(bean);
		assertTrue(store.findById(wrongPwd.getId()).recTasks.size() == 1);
		store.findById(wrongPwd.getId()).removeRecTask(file.NamePath);
		assertEquals(0, db.queryMediaRecs(2, wrongPwd.getId(), 0).getCount());
	}

	@Test
	public void changedPasswordIsStored() throws Exception {
		// nvcP2PComm refuses the change unless its user and login-user arguments match, and on
		// success it sets the new password on both the simulated camera and the handle, so after
		// the restart the stored 4321 still connects.
		assertTrue(cam.changePassword("admin", "4321") == 0);
		restartApp();
		P2PCamDevice again = CamInfoStore.getInstance().findById(cam.getId());
		assertEquals("4321", again.getCam().getPwd());
		again.refreshStatus();
		assertTrue(again.isOnline());
	}
}
