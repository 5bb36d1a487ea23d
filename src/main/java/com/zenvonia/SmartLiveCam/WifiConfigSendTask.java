/*
 * Sends one prepared byte array as a single UDP datagram to WifiConfigSession.HOST and PORT from a
 * fresh socket with broadcast enabled. Any IO error is only logged, and the send is not retried.
 */
package com.zenvonia.SmartLiveCam;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class WifiConfigSendTask implements Runnable {
    final byte[] data;
    WifiConfigSendTask(byte[] data){
        this.data = data;
    }

    @Override
    public void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            InetAddress host = InetAddress.getByName(WifiConfigSession.HOST);
            socket.send(new DatagramPacket(data, data.length, host, WifiConfigSession.PORT));
        } catch (IOException e) {
            Log.w("WifiConfigSession", e);
        }
    }
}
