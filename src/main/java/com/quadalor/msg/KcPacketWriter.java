/*
 * Runs a thread that drains a queue of packets onto the connection's writer. When the queue stays
 * empty for MAX_PINGT_TIME milliseconds, it sends a keep-alive instead. Other threads enqueue
 * through sendPacket, and shutdown sets done and interrupts the wait. An interrupt ends the thread
 * quietly; any other failure shuts the connection down unless shutdown came first.
 */
package com.quadalor.msg;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sends the queued packets on the connection's stream; with nothing to send for MAX_PINGT_TIME it
 * sends a keep-alive. After each packet it stamps SENDTCPPACKAGETIME and lets checkSendPackage
 * judge the silence of the server.
 */
public class KcPacketWriter extends Thread {
	private final KcTcpConnection connection;
	/**
	 * Unbounded, so sendPacket does not block its caller.
	 */
	private final LinkedBlockingQueue<KcDataPack> queue = new LinkedBlockingQueue<KcDataPack>();
	private volatile boolean done = false;

	public KcPacketWriter(KcTcpConnection connection) {
		this.connection = connection;
	}

	public void sendPacket(KcDataPack packet) {
		queue.add(packet);
	}

	public void shutdown() {
		done = true;
		// The interrupt wakes a poll in progress, so the thread ends at once rather than after the
		// timeout.
		interrupt();
	}

	@Override
	public void run() {
		try {
			while (!done) {
				// With nothing queued, the server gets a keep-alive about every MAX_PINGT_TIME ms
				// plus the time of the write.
				KcDataPack packet = queue.poll(KcTcpConnection.MAX_PINGT_TIME, TimeUnit.MILLISECONDS);
				if (packet == null) {
					packet = KcDataPack.CreateDataPack((byte) 0, KcDataPack.KEEPALIVE);
				}
				packet.write(connection.writer);
				KcTcpConnection.SENDTCPPACKAGETIME = System.currentTimeMillis();
				connection.checkSendPackage(KcApplication.getContext());
			}
		} catch (InterruptedException e) {
			// shut down
		} catch (Exception e) {
			CustomLog.i("DataPack", "写报文异常" + e);
			if (!done) {
				connection.shutdown("写报文异常");
			}
		}
	}
}
