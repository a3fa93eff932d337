/*
 * Keeps one TCP connection to a server chosen from comma-separated host and port lists, with a
 * packet writer and reader running over its streams. startReconnect launches a ReconnectRunnable,
 * which calls connect and fills in the socket, streams, writer and reader; disconnect tears them
 * down. Alarm broadcasts schedule heartbeats. sendHeartbeat sends a heartbeat packet or starts a
 * reconnect, then checks the static receive timestamps.
 */
package com.gl.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.guoling.base.application.KcApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnection {
    public final String alarmAction = "com.guoling.alarm.broadcastreceiver";
    public final String wakeupAction = "com.guoling.tcp.workup_system";
    Socket socket;
    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected PacketWriter writer;
    protected PacketReader reader;

    boolean connecting = false;
    /**
     * Both are set at connect time, and checkTimeout compares them.
     */
    public static long lastReceiveTime = 0;
    public static long lastActivityTime = 0;
    private static WifiManager.WifiLock wifiLock = null;

    /**
     * Tries every host with every port, host by host, each with a 10 s connect timeout, and
     * returns the first connected socket. For hosts "h1,h2" and ports "p1,p2" the order is h1:p1,
     * h1:p2, h2:p1, h2:p2. A failed attempt, including a non-numeric port, is logged and the next
     * pair is tried. Null or empty lists, or no success, return null.
     */
    final Socket connect(String tcpBackupHost, String tcpBackupPort) {
        if (tcpBackupHost == null || tcpBackupHost.length() == 0
                || tcpBackupPort == null || tcpBackupPort.length() == 0) {
            return null;
        }
        try {
            String[] host = tcpBackupHost.split(",");
            String[] port = tcpBackupPort.split(",");
            for (int i = 0; i < host.length; i++) {
                for (int j = 0; j < port.length; j++) {
                    try {
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(host[i], Integer.parseInt(port[j])), 10000);
                        if (socket.isConnected()) {
                            Logger.info("ConnectionService", "host[i]=" + host[i] + "port[j]=" + Integer.parseInt(port[j]));
                            rememberOtherHosts(i, host, port, j);
                            lastReceiveTime = System.currentTimeMillis();
                            lastActivityTime = System.currentTimeMillis();
                            return socket;
                        }
                    } catch (Exception e) {
                        Logger.info("DataPack", "tcp 连接异常" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }


    public static void acquireWifiLock(Context context) {
        try {
            if (wifiLock == null) {
                WifiManager wifimanager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifimanager.createWifiLock("kc");
                // Reference counted, so every acquire needs its own release before the lock is let
                // go.
                wifiLock.setReferenceCounted(true);
            }
            wifiLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseWifiLock() {
        try {
            // Releases one hold per call, and only while the lock is held.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void startReconnect() {
        // Returns when a socket is connected or an attempt is already running. The flag is set
        // here under the lock and cleared by ReconnectRunnable, so a second thread is not started.
        if ((socket != null && socket.isConnected()) || connecting) {
            return;
        } else {
            connecting = true;
            Thread reconnect = new Thread(new ReconnectRunnable(this));
            reconnect.start();
        }
    }

    /**
     * Example: hosts a,b,c with index 2 give c,a,b. The first other entry takes the else branch
     * and writes the chosen entry followed by entry 0; later entries are appended in order. Index
     * 0 writes nothing, because that list already starts with it.
     */
    public void rememberOtherHosts(int currentConnectHostIndex, String[] host, String[] port, int currentConnectPortIndex) {
        Logger.info("DataPack", "当前连接的tcp.host" + currentConnectHostIndex + ",port=" + currentConnectPortIndex);
        if (currentConnectHostIndex != 0) {
            String newHostList = "";
            for (int i = 0; i < host.length; i++) {
                if (currentConnectHostIndex != i) {
                    if (newHostList.length() > 1) {
                        newHostList += "," + host[i];
                    } else {
                        newHostList = host[currentConnectHostIndex] + "," + host[0];
                    }
                }
            }
            Logger.info("DataPack", "newHostList=" + newHostList);
            PreferenceUtil.putString(KcApplication.getAppContext(), "jkey_tcp_host", newHostList);
        }
        if (currentConnectPortIndex != 0) {
            String newPortList = "";
            for (int i = 0; i < port.length; i++) {
                if (currentConnectPortIndex != i) {
                    if (newPortList.length() > 1) {
                        newPortList += "," + port[i];
                    } else {
                        newPortList = port[currentConnectPortIndex] + "," + port[0];
                    }
                }
            }
            Logger.info("DataPack", "newPortList=" + newPortList);
            PreferenceUtil.putString(KcApplication.getAppContext(), "jkey_tcp_port", newPortList);
        }
    }

    /**
     * Packets are dropped while no writer exists, that is, before connecting or after disconnect.
     */
    public void sendPacket(Packet pkt) {
        if (writer != null) {
            Logger.info("DataPack", "packetWriter不为空");
            writer.sendPacket(pkt);
        }
    }

    /*
     * 断开TCP连接
     */
    public synchronized void disconnect(String msg) {
        // Releases the Wi-Fi lock, stops the reader and writer, then closes the streams and
        // socket. Each is set to null so that isConnected and sendPacket see no connection.
        Logger.info("DataPack", msg + "发生错误了。断开连接");
        releaseWifiLock();
        if (reader != null) {
            reader.stop();
            reader = null;
        }

        if (writer != null) {
            writer.stop();
            writer = null;
        }
        try {

            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
    }

    public void sendLogin() {
        Packet loginPacket = Packet.create((byte) 0x00, (byte) 0x01);
        sendPacket(loginPacket);
    }

    public void checkTimeout(Context context) {
        if (lastReceiveTime != 0 && lastActivityTime != 0) {
            Logger.info("DataPack", "多久没接收到报文信息了=" + (lastReceiveTime - lastActivityTime));
            // Disconnects when lastReceiveTime exceeds lastActivityTime by more than 360000 ms (6
            // minutes); nothing is checked until both are set.
            if (isConnected() && lastReceiveTime - lastActivityTime > 6 * 60 * 1000) {
                disconnect("发送报文没相应");
            }
        }
    }

    public void sendHeartbeat(Context context) {
        Logger.info("DataPack", "进入发送心跳方法,网络状态:" + NetworkUtils.getNetworkType(context));
        // When the network type is 0, the whole heartbeat is skipped, including the timeout check.
        if (NetworkUtils.getNetworkType(context) != 0) {
            if (isConnected()) {
                Packet packet = Packet.create((byte) 0x00, (byte) 0x02);
                sendPacket(packet);
            } else {
                // A reconnect starts only when jkey_iskickout is true, which is also the default
                // when it was never stored.
                boolean iskickout = PreferenceUtil.getBoolean(KcApplication.getAppContext(), "jkey_iskickout", true);
                if (iskickout) startReconnect();
            }
            checkTimeout(context);
        }
    }

    public void scheduleHeartbeatAlarm(Context context) {
        Logger.info("DataPack", "设置闹铃");
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent();
        i.setAction(alarmAction);
        i.putExtra("packname", context.getPackageName());
        i.putExtra("action", "com.guoling.tcp.heartbear");
        // The first broadcast comes after 1 s and then every 120000 ms (2 minutes) on the RTC
        // clock, which does not wake a sleeping device.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                120000L, pi);
    }

    public boolean isConnected() {
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    public void scheduleWakeupAlarm(Context context) {//唤醒手机运行设置
        Logger.info("DataPack", "设置闹铃");
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent();
        i.setAction(alarmAction);
        i.putExtra("action", wakeupAction);
        i.putExtra("packname", context.getPackageName());
        // Request code 1 keeps this PendingIntent apart from the heartbeat one; RTC_WAKEUP fires
        // every 300000 ms (5 minutes) and wakes the device.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000,
                300000L, pi);
    }

    public void cancelHeartbeatAlarm(Context context) {
        try {
            Intent i = new Intent();
            i.setAction(alarmAction);
            // PendingIntent matching ignores extras, so this action with request code 0 finds the
            // heartbeat alarm, while the request code 1 alarm stays scheduled.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
