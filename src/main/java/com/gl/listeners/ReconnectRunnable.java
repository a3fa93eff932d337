/*
 * Background task that rebuilds a TcpConnection. It connects using the host and port lists stored
 * in preferences. It then configures the socket, starts the packet writer and reader, and sends a
 * login packet.
 */
package com.gl.listeners;

import android.net.ConnectivityManager;

import com.guoling.base.application.KcApplication;

class ReconnectRunnable implements Runnable {
    final TcpConnection owner;

    ReconnectRunnable(TcpConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Logger.info("ConnectionService", "重新连接connect");
            String tcpBackupHost = PreferenceUtil
                    .getString(KcApplication.getAppContext(),
                            "jkey_tcp_host");
            String tcpBackupPort = PreferenceUtil
                    .getString(KcApplication.getAppContext(),
                            "jkey_tcp_port");

            // connect also stores the socket in the owner and moves the working host and port to
            // the front of the stored lists.
            owner.socket = owner.connect(tcpBackupHost, tcpBackupPort);
            if (owner.socket != null) {
                if (NetworkUtils.getNetworkType(KcApplication.getAppContext()) == ConnectivityManager.TYPE_WIFI) {
                    TcpConnection.acquireWifiLock(KcApplication.getAppContext());
                }
                // A timeout of 0 lets reads block without limit, and switching off Nagle's
                // algorithm sends small packets at once.
                owner.socket.setSoTimeout(0);
                owner.socket.setTcpNoDelay(true);
                owner.inputStream = owner.socket.getInputStream();
                owner.outputStream = owner.socket.getOutputStream();
                owner.writer = new PacketWriter(owner);
                owner.reader = new PacketReader(owner);
                owner.writer.start();
                owner.reader.start();
                // Sent after the writer exists, since sendPacket drops packets while writer is
                // null.
                owner.sendLogin();
            } else {
                Logger.info("DataPack", "重新拉去配置信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("ConnectionService",
                    "TcpConnection  " + e.toString());
            owner.disconnect("connect连接发生异常");

        } finally {
            // Always cleared, even on failure, so that startReconnect can launch another attempt.
            owner.connecting = false;
        }
    }


}
