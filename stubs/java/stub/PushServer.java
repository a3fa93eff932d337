/*
 * Serves each accepted connection on its own thread. A LOGIN packet's body maps that account to
 * its socket, and the socket leaves logins when its read loop ends. sendNotice numbers the notices
 * 1, 2, 3 and so on.
 */
package stub;

import com.quadalor.msg.KcDataPack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the provider's push server, which cannot be had here: a TCP server on 127.0.0.1
 * speaking the app's KcDataPack packets. It accepts a login (the account id), answers a
 * keep-alive with a keep-alive, and sends a notice to an account that is logged in.
 */
public class PushServer {
	/** The connection of each logged-in account. */
	public final Map<String, Socket> logins = new ConcurrentHashMap<String, Socket>();
	private ServerSocket server;
	private int lastMessageId = 0;

	/** Starts on 127.0.0.1 at port (0 picks a free one); returns the port. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						serve(server.accept());
					}
				} catch (IOException e) {
					// stopped
				}
			}
		}).start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
		for (Socket socket : logins.values()) {
			socket.close();
		}
	}

	private void serve(final Socket socket) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = socket.getInputStream();
					KcDataPack packet;
					while ((packet = KcDataPack.read(in)) != null) {
						if (packet.cmd == KcDataPack.LOGIN) {
							logins.put(packet.body, socket);
						} else if (packet.cmd == KcDataPack.KEEPALIVE) {
							send(socket, packet);
						}
					}
				} catch (IOException e) {
					// the link broke
				}
				logins.values().remove(socket);
				try {
					socket.close();
				} catch (IOException e) {
					// already closed
				}
			}
		}).start();
	}

	private static void send(Socket socket, KcDataPack packet) throws IOException {
		synchronized (socket) {
			packet.write(socket.getOutputStream());
		}
	}

	/** Sends the notice (KcNoticeItem's fields) to the account with a new messageid; returns it. */
	public synchronized String sendNotice(String uid, JSONObject notice) throws IOException, JSONException {
		String messageid = String.valueOf(++lastMessageId);
		send(logins.get(uid), new KcDataPack((byte) 0, KcDataPack.NOTICE, notice.put("messageid", messageid).toString()));
		return messageid;
	}
}
