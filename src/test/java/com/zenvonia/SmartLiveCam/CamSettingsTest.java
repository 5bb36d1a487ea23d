/*
 * Robolectric tests of the per-camera settings screens. Each screen is reached as a user would:
 * the list is built, a long tap on row 0 opens the settings menu, a menu row starts a screen, and
 * next builds whatever activity was started last from its own intent. Tests change values, save,
 * check the toast, then reopen the screen to see the values come back from the camera.
 */
package com.zenvonia.SmartLiveCam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.zenvonia.TestSupport;
import com.zenvonia.p2pComm.P2PCamDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CamSettingsTest {
	P2PCamDevice cam;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// Every test works on this one camera, which is row 0 of each list that menu builds.
		cam = TestSupport.addCam("ZVCA-000101-ABCDE", "8888");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Starts what the activity started last, as Android would.
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Built from the recorded intent itself so its extras reach the new activity; each call
		// consumes that recorded start.
		T a = (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		idle();
		return a;
	}

	// Long tap on the camera in the list: the settings menu.
	static CamConfigFunActivity menu() throws Exception {
		CamListActivity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.lstCams);
		// The long-click listener is called directly with position 0, the only stored camera.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		return next(list);
	}

	static void tap(Activity a, int listId, int row) {
		((ListView) a.findViewById(listId)).performItemClick(null, row, 0);
	}

	static <T extends Activity> T open(int row) throws Exception {
		CamConfigFunActivity fun = menu();
		// Menu rows as these tests use them: 0 IR LED, 1 NTP, 2 SD card recording, 3 PTZ, 4 users,
		// 5 the screen with the PIR alarm; rows 6 and 7 ask for confirmation instead.
		tap(fun, R.id.lstFun, row);
		return next(fun);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling lets any dialog, toast or posted save that the click starts finish before the
		// test checks.
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean checked(Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	static void pickTime(Activity a, int id, int h, int m) {
		click(a, id);
		// The newest dialog is the picker the click just showed; updateTime then its positive
		// button hands the time to the screen.
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(h, m);
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
	}

	static void assertToast(String s) {
		assertEquals(s, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuAsksThenFormatsAndReboots() throws Exception {
		CamConfigFunActivity fun = menu();
		// Eight menu rows; rows 7 and 6 each open a choice list whose item 0 confirms.
		assertEquals(8, ((ListView) fun.findViewById(R.id.lstFun)).getAdapter().getCount());
		tap(fun, R.id.lstFun, 7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertToast("Done");
		assertTrue(fun.isFinishing());
		// Confirming row 7 finishes the menu, so a fresh menu is opened for the next step.
		fun = menu();
		tap(fun, R.id.lstFun, 6);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertToast("Done");
		// Status is refreshed by hand: after row 6 is confirmed the camera reads offline, and a
		// second row 7 then reports Failed.
		cam.refreshStatus();
		assertFalse(cam.isOnline());
		tap(fun, R.id.lstFun, 7);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertToast("Failed");
	}

	@Test
	public void irLedSavedAndShownAgain() throws Exception {
		CamCfgIRLedActivity a = open(0);
		// The expected state is the opposite of the initial one, so the test holds whatever the
		// camera starts with.
		boolean on = !checked(a, R.id.chkIRLedOn);
		click(a, R.id.chkIRLedOn);
		pickTime(a, R.id.btnStartTime, 19, 5);
		pickTime(a, R.id.btnEndTime, 6, 30);
		click(a, R.id.btnSave);
		assertToast("Done");
		a = open(0);
		assertEquals(on, checked(a, R.id.chkIRLedOn));
		// In P2PDataIRLedConfig's minutes of the day, 19:05 is 1145 and 6:30 is 390; the buttons
		// show them back zero-padded.
		assertEquals("From 19:05", text(a, R.id.btnStartTime));
		assertEquals("To 06:30", text(a, R.id.btnEndTime));
	}

	@Test
	public void sdCardRecScheduleSavedBehindProgress() throws Exception {
		CamCfgSDCardRecActivity a = open(2);
		// The schedule block shows only for record mode 3, whose window P2PDataSDCardRecCfg keeps
		// in minutes of the day.
		assertEquals(View.GONE, a.scheduleLayout.getVisibility());
		((Spinner) a.findViewById(R.id.selRecMode)).setSelection(3);
		idle();
		assertEquals(View.VISIBLE, a.scheduleLayout.getVisibility());
		pickTime(a, R.id.btnStartTime, 22, 0);
		click(a, R.id.chkRecVoice);
		// Clicked without idling so the progress dialog the save shows is seen before the save
		// completes.
		a.findViewById(R.id.btnSave).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertToast("Done");
		a = open(2);
		assertEquals(3, ((Spinner) a.findViewById(R.id.selRecMode)).getSelectedItemPosition());
		assertEquals("From 22:00", text(a, R.id.btnStartTime));
		assertTrue(checked(a, R.id.chkRecVoice));
	}

	@Test
	public void ntpSavedSyncedAndCancelCloses() throws Exception {
		CamCfgNTPActivity a = open(1);
		// The loading dialog is already gone once open has idled the looper.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((EditText) a.findViewById(R.id.edNtpServer)).setText("time.example.org");
		((EditText) a.findViewById(R.id.edTimeZone)).setText("-5");
		click(a, R.id.btnSave);
		assertToast("Done");
		a = open(1);
		assertEquals("time.example.org", text(a, R.id.edNtpServer));
		assertEquals("-5", text(a, R.id.edTimeZone));
		click(a, R.id.btnSyncTime);
		// The sync completes within the click's idle, so no dialog is left open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertToast("Done");
		// Clicking again without idling leaves the progress dialog up; cancelling it closes the
		// screen.
		a.findViewById(R.id.btnSyncTime).performClick();
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pirAlarmSavedAndShownAgain() throws Exception {
		CamCfgMiscActivity a = open(5);
		boolean on = !checked(a, R.id.chkPirAlarm);
		click(a, R.id.chkPirAlarm);
		click(a, R.id.btnSave);
		assertToast("Done");
		assertEquals(on, checked(open(5), R.id.chkPirAlarm));
	}

	@Test
	public void ptzSpeedSavedAndShownAgain() throws Exception {
		CamCfgPTZActivity a = open(3);
		((SeekBar) a.findViewById(R.id.skPtzSpeed)).setProgress(7);
		click(a, R.id.btnSave);
		assertToast("Done");
		assertEquals(7, ((SeekBar) open(3).findViewById(R.id.skPtzSpeed)).getProgress());
	}

	@Test
	public void usersEditedDeletedAndSaved() throws Exception {
		CamCfgUserGrpActivity a = open(4);
		// The camera starts with two valid users; Save stays hidden until something is edited.
		assertEquals(2, a.userAdapter.getCount());
		assertEquals(View.GONE, a.saveButton.getVisibility());
		tap(a, R.id.lstUsers, 1);
		// Item 0 of a row's action list opens the editor for that user; item 1 deletes the user.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CamCfgUserItemActivity item = next(a);
		assertEquals("guest", text(item, R.id.edUserName));
		((EditText) item.findViewById(R.id.edUserName)).setText("bob");
		((Spinner) item.findViewById(R.id.selUserRole)).setSelection(1);
		click(item, R.id.btnSave);
		assertTrue(item.isFinishing());
		// The editor's result is handed back to the list by hand, which makes Save appear.
		shadowOf(a).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), null);
		assertEquals(View.VISIBLE, a.saveButton.getVisibility());
		tap(a, R.id.lstUsers, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(a, R.id.btnSave);
		assertToast("Done");
		a = open(4);
		// After row 0 is deleted one valid user remains, since P2PDataUserInfor counts only named
		// entries; role 1 shows as Operator.
		assertEquals(1, a.userAdapter.getCount());
		assertEquals("bob  <Operator>", ((TextView) a.userAdapter.getView(0, null, null).findViewById(R.id.lbItemName)).getText().toString());
	}
}
