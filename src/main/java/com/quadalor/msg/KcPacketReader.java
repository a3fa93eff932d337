/*
 * Runs a thread that reads packets from the connection until the stream ends or fails. Every
 * packet, whatever its command, refreshes READTCPPACKAGETIME. A NOTICE body is parsed as JSON,
 * copied into a new KcNoticeItem and passed to KcCoreService as unread. When the loop ends and
 * shutdown was not called first, the reader shuts the connection down.
 */
package com.quadalor.msg;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcNoticeItem;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Reads the packets of the connection's stream, stamps READTCPPACKAGETIME for each and hands a
 * notice, unread, to the notice store. The end of the stream shuts the connection down.
 */
public class KcPacketReader extends Thread {
	private final KcTcpConnection connection;
	/**
	 * volatile so that a shutdown from another thread is seen by run's final check; it does not
	 * end a read that is blocked.
	 */
	private volatile boolean done = false;

	public KcPacketReader(KcTcpConnection connection) {
		this.connection = connection;
	}

	public void shutdown() {
		done = true;
	}

	@Override
	public void run() {
		try {
			KcDataPack packet;
			while ((packet = KcDataPack.read(connection.reader)) != null) {
				KcTcpConnection.READTCPPACKAGETIME = System.currentTimeMillis();
				if (packet.cmd == KcDataPack.NOTICE) {
					JSONObject json = new JSONObject(packet.body);
					KcNoticeItem item = new KcNoticeItem();
					// Each public field is filled from the JSON key of the same name, or "" when
					// the key is absent, so a new field in KcNoticeItem is read with no further
					// code.
					for (Field field : KcNoticeItem.class.getFields()) {
						field.set(item, json.optString(field.getName(), ""));
					}
					// The id always comes from messageid, replacing any notice_id in the JSON.
					item.notice_id = item.messageid;
					item.messagetype = "0";
					KcCoreService.addNotice(KcApplication.getContext(), item);
				}
			}
		} catch (Exception e) {
			CustomLog.i("DataPack", "读报文异常" + e);
		}
		// When shutdown was called first, the reader does not shut the connection down a second
		// time.
		if (!done) {
			connection.shutdown("读报文异常");
		}
	}
}
