/*
 * Robolectric tests of the camera list screen, driven through the main looper: each test stores
 * cameras through TestSupport, builds the activity, then taps rows and dialog buttons and idles
 * the looper so the work they post runs before the asserts. tick moves the clock one second for
 * work posted with a delay.
 */
package com.zenvonia.SmartLiveCam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonia.TestSupport;
import com.zenvonia.p2pComm.P2PCamDevice;
import com.zenvonia.p2pComm.P2PCommSev;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class CamListActivityTest {
    CamListActivity list;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    void start() {
        // setup drives create, start and resume, so the list is filled and its service start
        // recorded by the time this returns.
        list = Robolectric.buildActivity(CamListActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tick() {
        // Advances the looper clock one second, running tasks posted with delays up to that, such
        // as one-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    ListView lv() {
        return list.findViewById(R.id.lstCams);
    }

    String row(int i, int id) {
        // getChildAt counts laid-out rows, so i must be a visible row.
        return ((TextView) lv().getChildAt(i).findViewById(id)).getText().toString();
    }

    AlertDialog click(int i) {
        // Position doubles as the id; idling lets any dialog the click opens be shown before it is
        // fetched.
        lv().performItemClick(null, i, i);
        idle();
        // Returns the newest AlertDialog ever shown, which is an older one when this click opened
        // none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    String msg(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    Intent nextPlayer() {
        Intent i = shadowOf(list).getNextStartedActivity();
        // Each call consumes one recorded start and fails unless that start is the player.
        assertEquals(AsfPlayerActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void startShowsStoredCams() {
        TestSupport.addCam("ZVCA-000101-ABCDE", "8888");
        TestSupport.addCam("ZVCA-000102-FGHJK", "8888");
        start();
        // Creating the list screen starts the comm service.
        assertEquals(P2PCommSev.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());
        assertEquals(2, lv().getChildCount());
        for (int i = 0; i < 2; i++)
            System.out.println(row(i, android.R.id.text1) + ": " + row(i, android.R.id.text2));
        assertEquals("ZVCA-000101-ABCDE", row(0, android.R.id.text1));
        assertEquals("Online", row(0, android.R.id.text2));
        assertEquals("Password error", row(1, android.R.id.text2));
    }

    @Test
    public void pwdErrorAsksPwdAndOkBringsCamOnline() {
        P2PCamDevice cam = TestSupport.addCam("ZVCA-000102-FGHJK", "8888");
        start();
        AlertDialog d = click(0);
        // The prompt is dismissed once with the negative button, then reopened to enter the new
        // password.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(d.isShowing());
        d = click(0);
        ((EditText) d.findViewById(R.id.etPwd)).setText("5678");
        press(d, AlertDialog.BUTTON_POSITIVE);
        tick();
        assertEquals("5678", cam.cam.getPwd());
        // The list is refreshed by hand and idled so the row picks up the camera's new status.
        list.refreshCamList();
        idle();
        assertEquals("Online", row(0, android.R.id.text2));
        assertTrue(cam.isOnline());
    }

    @Test
    public void offlineAndNoUsersShowMessages() {
        TestSupport.addCam("ZVCA-999999-XXXXX", "8888");
        TestSupport.addCam("ZVCA-000103-LMNPQ", "8888");
        start();
        // These are errorText's default and timeout strings, shown for the first and second
        // camera.
        assertEquals(list.getString(R.string.stralm_CameraOffLine), msg(click(0)));
        AlertDialog d = click(1);
        assertEquals(list.getString(R.string.stralm_network_timeout), msg(d));
        assertEquals("Online", row(1, android.R.id.text2));
        tick();
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Offline", row(1, android.R.id.text2));
    }

    @Test
    public void liveViewFromWarningOrDirect() {
        P2PCamDevice def = TestSupport.addCam("ZVCA-000101-ABCDE", "8888");
        P2PCamDevice cam = TestSupport.addCam("ZVCA-000102-FGHJK", "5678");
        start();
        AlertDialog w = click(0);
        // Only the first camera, stored with 8888, shows this warning; its positive button goes on
        // to the player.
        assertEquals(list.getString(R.string.str_DefaultPwdWarning), msg(w));
        press(w, AlertDialog.BUTTON_POSITIVE);
        assertEquals(def.getId(), nextPlayer().getIntExtra("camId", 0));
        // The second camera, stored with 5678, goes straight to the player, so the newest dialog
        // is still the warning.
        assertSame(w, click(1));
        Intent i = nextPlayer();
        assertEquals(cam.getId(), i.getIntExtra("camId", 0));
        int[] played = {0};
        // Sums the bytes the shadow AudioTrack is given, so the assert below sees what AudioPlayer
        // wrote.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played[0] += data.length);
        ActivityController<AsfPlayerActivity> p = Robolectric.buildActivity(AsfPlayerActivity.class, i).setup();
        assertTrue(cam.isLive());
        idle();
        // One 640-byte chunk: 320 16-bit samples, 40 ms at 8 kHz.
        assertEquals(640, played[0]);
        // One player tick is run directly rather than waiting on a timer.
        new PlayerTickTask(p.get()).run();
        idle();
        assertEquals("Online", ((TextView) p.get().findViewById(R.id.lbStatus)).getText().toString());
        p.pause().stop();
        assertFalse(cam.isLive());
    }
}
