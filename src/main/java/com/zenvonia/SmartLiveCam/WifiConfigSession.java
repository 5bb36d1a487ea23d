package com.zenvonia.SmartLiveCam;

import android.net.wifi.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Smart-link config: while started, each tick sends the phone's network name, its BSSID and the
 * password in one UDP datagram to the config address.
 */
class WifiConfigSession {
    /**
     * Can be overridden with the smartlink.host system property; the default is the limited
     * broadcast address.
     */
    static final String HOST = System.getProperty("smartlink.host", "255.255.255.255");
    static final int PORT = 49999;

    private boolean started = false;
    private String ssid = "";
    private String bssid = "";
    private String password = "";

    void start() {
        started = true;
    }

    void stop() {
        started = false;
    }

    void setPassword(String pwd) {
        password = pwd;
    }

    void updateScanList(String connectSsid, List<ScanResult> scan) {
        ssid = connectSsid;
        // Reset first, so a network missing from the scan sends an empty BSSID line rather than a
        // stale one.
        bssid = "";
        for (ScanResult result : scan) {
            String name = result.SSID;
            int nLen = name.length();
            // Quoted names lose their quotes before the compare; the length check leaves a bare ""
            // pair as it is.
            if (nLen > 2 && name.charAt(0) == '"' && name.charAt(nLen - 1) == '"')
                name = name.substring(1, nLen - 1);
            if (name.equals(connectSsid)) {
                bssid = result.BSSID;
                break;
            }
        }
    }

    /**
     * Ticks while stopped send nothing.
     */
    void onTimerTick() {
        if (!started)
            return;
        // The fields are split by newlines, so a name or password containing one shifts the
        // fields.
        String text = ssid + "\n" + bssid + "\n" + password;
        // Android forbids network on the main thread.
        new Thread(new WifiConfigSendTask(text.getBytes(StandardCharsets.UTF_8))).start();
    }
}
