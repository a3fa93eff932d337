/*
 * Frames packets for the push connection: write puts type, command, length and body into one
 * buffer, and read parses the same layout back. KcPacketWriter sends these packets and
 * KcPacketReader receives them. CreateDataPack builds the app's own packets and takes the login
 * body from the stored account id.
 */
package com.quadalor.msg;

import com.quadalor.base.KcApplication;
import com.quadalor.base.KcUserConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One packet between the app and the push server: a type byte, a command byte, the body's length
 * (4 bytes, big-endian) and the body, UTF-8 text. Type 0, command 1 logs in (body: the account
 * id), 2 is the keep-alive (no body) and 3 a notice (body: the notice as JSON).
 */
public class KcDataPack {
	public static final byte LOGIN = 1, KEEPALIVE = 2, NOTICE = 3;
	public final byte type;
	public final byte cmd;
	public final String body;

	public KcDataPack(byte type, byte cmd, String body) {
		this.type = type;
		this.cmd = cmd;
		this.body = body;
	}

	/** A packet of the app's: the login carries the account id, the others no body. */
	public static KcDataPack CreateDataPack(byte type, byte cmd) {
		// Only LOGIN carries a body; the keep-alive and every other command go out with an empty
		// body, whose length field is 0.
		return new KcDataPack(type, cmd,
				cmd == LOGIN ? KcUserConfig.getDataString(KcApplication.getContext(), KcUserConfig.JKey_KcId) : "");
	}

	public void write(OutputStream out) throws IOException {
		// The length counts bytes, not characters: a body of two Chinese characters is 6 UTF-8
		// bytes and is sent with length 6.
		byte[] b = body.getBytes("UTF-8");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(buf);
		data.writeByte(type);
		data.writeByte(cmd);
		data.writeInt(b.length);
		data.write(b);
		// The whole frame goes to out in one call; a keep-alive is 6 bytes (1 type, 1 command, 4
		// length, 0 body).
		out.write(buf.toByteArray());
		out.flush();
	}

	/** The next packet, or null at the end of the stream. */
	public static KcDataPack read(InputStream in) throws IOException {
		// DataInputStream adds no buffer of its own, so a new wrapper per call loses no bytes
		// between packets.
		DataInputStream data = new DataInputStream(in);
		// read() returns -1 at a clean end before a frame, which becomes null; an end inside a
		// frame throws EOFException from readByte, readInt or readFully instead.
		int type = data.read();
		if (type < 0) {
			return null;
		}
		byte cmd = data.readByte();
		byte[] b = new byte[data.readInt()];
		data.readFully(b);
		return new KcDataPack((byte) type, cmd, new String(b, "UTF-8"));
	}
}
