/*
 * Drives the camera Wi-Fi setup screen under Robolectric, with simulated phone Wi-Fi and
 * nvcP2PComm's simulated cameras. Each test starts from TestSupport.reset and a phone joined to
 * HomeNet with three scanned networks. Most tests open the setup screen through the camera list's
 * add button. The tests advance setup by calling onStatusTick directly and check what the screen
 * shows: the UDP packet and texts of a good setup followed by a LAN search that adds the camera, a
 * timeout, leaving mid-setup, refused starts, no Wi-Fi, a rescan and a UID read from a QR code.
 */
package com.zenvonia.SmartLiveCam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvonia.TestSupport;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.nvcP2PComm;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiSetupTest {
	/**
	 * The tests that reach success need nvcP2PComm to find this UID in its camera list, because
	 * GetWIFIConfigStatus never answers 1 for a UID it can't find.
	 */
	static final String UID = "ZVCA-000101-ABCDE";
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// The first SSID carries quotes and the third is empty; the packet check in the first test
		// expects HomeNet without its quotes.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("\"HomeNet\"", "aa:bb:cc:dd:ee:ff", "", -50, 2412),
				ShadowScanResult.newInstance("Cafe", "11:22:33:44:55:66", "", -60, 2437),
				ShadowScanResult.newInstance("", "22:33:44:55:66:77", "", -70, 2462)));
		// The connection info names HomeNet without quotes, and the first test expects that
		// network preselected in the spinner.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		wifi(true);
	}

	/**
	 * The arguments to ShadowNetworkInfo.newInstance are detailed state, type, subtype, available
	 * and connected, so Wi-Fi stays available and only its connected flag follows on.
	 */
	void wifi(boolean on) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, on));
	}

	/**
	 * Going through the list's add button starts the setup screen with the intent the list really
	 * sends, taken from the list's next started activity; the UID is typed in afterwards.
	 */
	WIFISetupActivity open(String uid) {
		CamListActivity list = Robolectric.buildActivity(CamListActivity.class).setup().get();
		list.findViewById(R.id.btnAddCam).performClick();
		WIFISetupActivity a = Robolectric.buildActivity(WIFISetupActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) a.findViewById(R.id.edUID)).setText(uid);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void setupSucceedsThenSearchAddsCamera() throws Exception {
		WIFISetupActivity a = open(UID);
		assertEquals("HomeNet", ((Spinner) a.findViewById(R.id.selSSID)).getSelectedItem());
		((EditText) a.findViewById(R.id.edPwd)).setText("secret");
		// The socket is bound to WifiConfigSession.PORT on loopback before the click so the
		// setup's datagram has a receiver; the 5 s timeout makes a missing send fail the test
		// instead of hanging it.
		try (DatagramSocket s = new DatagramSocket(WifiConfigSession.PORT, InetAddress.getByName("127.0.0.1"))) {
			s.setSoTimeout(5000);
			a.findViewById(R.id.btnSetupCamWIFI).performClick();
			a.onStatusTick();
			DatagramPacket p = new DatagramPacket(new byte[200], 200);
			s.receive(p);
			// The payload is SSID, BSSID and password joined by newlines: the scanned quoted
			// HomeNet arrives bare, followed by the BSSID of that scan result.
			assertEquals("HomeNet\naa:bb:cc:dd:ee:ff\nsecret", new String(p.getData(), 0, p.getLength(), "UTF-8"));
		}
		a.onStatusTick();
		a.onStatusTick();
		// GetWIFIConfigStatus answers 1 only from its third poll after StartWIFIConfig, and then
		// posts the camera's LAN discovery to the main looper instead of delivering it at once, so
		// three ticks reach this waiting text and the looper must be idled before the next tick.
		assertEquals(a.getString(R.string.str_wificfged_waitcnnt), text(a, R.id.lbShowProg));
		// the configured camera is found on the LAN, and success shows at the next tick
		shadowOf(Looper.getMainLooper()).idle();
		a.onStatusTick();
		assertEquals(a.getString(R.string.str_WIFI_SetupOK), text(a, R.id.lbShowProg));
		a.findViewById(R.id.btnSetupCamWIFI).performClick();

		// A second click after success is expected to open the LAN search; the test expects three
		// entries there, and clicking the second returns to the camera list with that camera
		// added.
		CamSehActivity seh = Robolectric.buildActivity(CamSehActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView found = seh.findViewById(R.id.lstSehCam);
		assertEquals(3, found.getCount());
		shadowOf(found).performItemClick(1);
		CamListActivity list = Robolectric.buildActivity(CamListActivity.class, shadowOf(seh).getNextStartedActivity()).setup().get();
		P2PCamDevice cam = (P2PCamDevice) list.camAdapter.getItem(0);
		// The added camera is expected to take the name shown in the search entry and the password
		// 8888.
		assertEquals(found.getItemAtPosition(1), cam.getName());
		assertEquals("8888", cam.cam.getPwd());
	}

	@Test
	public void setupTimesOutWhenCameraNeverConfigures() throws Exception {
		// With this UID unknown to nvcP2PComm, GetWIFIConfigStatus keeps answering 0, so only the
		// screen's own limit can end setup within the 180 ticks.
		WIFISetupActivity a = open("ZVCA-999999-ZZZZZ");
		a.findViewById(R.id.btnSetupCamWIFI).performClick();
		for (int i = 0; i < 180; i++)
			a.onStatusTick();
		assertEquals(a.getString(R.string.str_WIFI_SetupError), text(a, R.id.lbShowProg));
		assertTrue(a.findViewById(R.id.btnSetupCamWIFI).isEnabled());
		// the phone's own config is stopped at the timeout
		java.lang.reflect.Field cfg = nvcP2PComm.class.getDeclaredField("wifiCfgUid");
		cfg.setAccessible(true);
		assertNull(cfg.get(null));
	}

	@Test
	public void leavingDuringSuccessWaitResetsAndDestroyStopsTicks() throws Exception {
		// Built directly, without the camera list, so the screen gets Robolectric's default
		// intent.
		ActivityController<WIFISetupActivity> ctl = Robolectric.buildActivity(WIFISetupActivity.class).setup();
		WIFISetupActivity a = ctl.get();
		((EditText) a.findViewById(R.id.edUID)).setText(UID);
		a.findViewById(R.id.btnSetupCamWIFI).performClick();
		for (int i = 0; i < 3; i++)
			a.onStatusTick();
		assertEquals(a.getString(R.string.str_wificfged_waitcnnt), text(a, R.id.lbShowProg));
		// Leaving and coming back while the screen waits for the camera is expected to reset it,
		// so that within 40 more ticks the button shows its start text again.
		ctl.pause().stop().restart().resume();
		for (int i = 0; i < 40; i++)
			a.onStatusTick();
		assertEquals(a.getString(R.string.str_StartsetupWIFI), text(a, R.id.btnSetupCamWIFI));
		ctl.pause().stop().destroy();
		Thread.sleep(100);
		// Any message 1 pending at destroy is removed, then the test waits more than a second; a
		// message 1 found after that wait was posted after the removal, so the check shows that
		// ticks stop with the destroyed screen.
		a.uiHandler.removeMessages(1);
		Thread.sleep(1100);
		assertFalse(a.uiHandler.hasMessages(1));
	}

	@Test
	public void startChecksShowToasts() {
		// The connected network's name in lower case is expected to give stralm_invalid_ssid, the
		// scanned Cafe gives stralm_please_cnntap, and a proper UID with spinner entry 2 gives
		// stralm_InputSSID; the button must stay enabled after each refusal.
		WIFISetupActivity a = open("homenet");
		Button start = a.findViewById(R.id.btnSetupCamWIFI);
		start.performClick();
		assertEquals(a.getString(R.string.stralm_invalid_ssid), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edUID)).setText("Cafe");
		start.performClick();
		assertEquals(a.getString(R.string.stralm_please_cnntap), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edUID)).setText(UID);
		((Spinner) a.findViewById(R.id.selSSID)).setSelection(2);
		start.performClick();
		assertEquals(a.getString(R.string.stralm_InputSSID), ShadowToast.getTextOfLatestToast());
		assertTrue(start.isEnabled());
	}

	@Test
	public void withoutWifiStartIsDisabled() {
		// Wi-Fi is reported disconnected before the screen is built, so the screen sees no
		// connection from its first check.
		wifi(false);
		WIFISetupActivity a = open(UID);
		assertFalse(a.findViewById(R.id.btnSetupCamWIFI).isEnabled());
		assertEquals(a.getString(R.string.stralm_PhoneConnectWIFI), text(a, R.id.btnSetupCamWIFI));
	}

	@Test
	public void refreshShowsNewScanAndCheckShowsPassword() {
		WIFISetupActivity a = open(UID);
		// The rescan holds only Office, and an expected count of 2 with HomeNet still selected
		// means the connected network stays in the list beside the new result.
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Office", "33:44:55:66:77:88", "", -50, 2412)));
		a.findViewById(R.id.btnRefresh).performClick();
		Spinner ssids = a.findViewById(R.id.selSSID);
		assertEquals(2, ssids.getCount());
		assertEquals("HomeNet", ssids.getSelectedItem());
		a.findViewById(R.id.chkShowPwd).performClick();
		// HideReturnsTransformationMethod shows the password as plain text, so this checks that
		// the box unmasked the field.
		assertTrue(a.pwdEditText.getTransformationMethod() instanceof HideReturnsTransformationMethod);
	}

	@Test
	public void qrScanFillsUid() throws Exception {
		WIFISetupActivity a = open("");
		// The UID field is left empty; btnOK starts the scanner, and its intent is kept so the
		// scanner's result can be handed back later.
		a.findViewById(R.id.btnOK).performClick();
		Intent scan = shadowOf(a).getNextStartedActivity();
		// The camera permission is granted before the capture screen is built, since the test
		// needs its camera open right after setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<CaptureActivity> ctl = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
		CaptureActivity c = ctl.get();
		BitMatrix m = new QRCodeWriter().encode(UID, BarcodeFormat.QR_CODE, 640, 480);
		// The frame holds one luminance byte per pixel in rows of 640: byte i is pixel (i % 640, i
		// / 640), 0 for a dark module and 255 for a light one; byte 641, for example, is pixel (1,
		// 1).
		byte[] frame = new byte[640 * 480];
		for (int i = 0; i < frame.length; i++)
			frame[i] = (byte) (m.get(i % 640, i / 640) ? 0 : 255);
		ShadowCamera camera = shadowOf(c.camera);
		camera.invokePreviewCallback(frame);
		// A single decoded preview frame is expected to finish the capture screen, and pausing it
		// is expected to release the camera.
		assertTrue(c.isFinishing());
		ctl.pause();
		assertTrue(camera.isReleased());
		// Robolectric does not pass results between activities by itself, so the capture screen's
		// result code and intent are handed to the setup screen here.
		shadowOf(a).receiveResult(scan, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals(UID, text(a, R.id.edUID));
	}
}
