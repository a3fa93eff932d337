/*
 * Keeps one TCP link to a push server. connection() runs tryConnection on a background thread over
 * the stored host and port lists, then starts packet writer and reader threads on the socket
 * streams and sends a login packet; if nothing connects, it sends a config request that is limited
 * to once a day. shutdown() stops both packet threads and closes the streams and the socket, and
 * checkSendPackage() calls it when the last send is more than six minutes after the last read. The
 * static timestamps and the Wi-Fi lock are shared by all instances.
 */
package com.quadalor.msg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcNetWorkInfo;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;

public class KcTcpConnection {

	/**
	 * Intervals in milliseconds: 1000*60*2 = 120000 (2 min), 1000*60*6 = 360000 (6 min), 1000*60*5
	 * = 300000 (5 min).
	 */
	public static final long MAX_PINGT_TIME = 1000 * 60 * 2;
	// 2分钟 == 心跳包时间
	public static final long MAX_READPACK_TIME = 1000 * 60 * 6;
	// 6分钟 没收到读包 认为连接断开
	public static final long MAX_WORKUPALARM_TIME = 1000 * 60 * 5;
	// 警醒事件
	protected OutputStream writer;
	protected InputStream reader;
	/**
	 * Static timestamps in milliseconds, both set when a connection succeeds; while either is 0,
	 * checkSendPackage does nothing.
	 */
	public static long SENDTCPPACKAGETIME = 0, READTCPPACKAGETIME = 0;
	private Socket socket;
	protected KcPacketReader packetReader;
	protected KcPacketWriter packetWriter;
	private static final String TAG = "ConnectionService";

	private boolean isInconnect = false;
	
	/**
	 * Tries every port on the first host, then every port on the next host, each with a 10000 ms
	 * connect timeout; a bad port number or a failed connect is caught and the next pair is tried.
	 * Returns the first connected socket, or null when nothing connects or either list is null or
	 * empty.
	 */
	private Socket tryConnection(String hosts, String ports) {
		Socket socket = null;
		if (hosts == null || hosts.length() == 0 || ports == null || ports.length() == 0) {
			return null;
		}
	    try {
			String[] host = hosts.split(",");
			String[] port = ports.split(",");
			for (int i = 0; i < host.length; i++) {
				for (int j = 0; j < port.length; j++) {
					try {
						this.socket = new Socket();
						this.socket.connect(new InetSocketAddress(host[i], Integer.parseInt(port[j])), 10000);
						if (this.socket.isConnected()) {
							CustomLog.i(TAG, "host[i]="+host[i]+"port[j]="+Integer.parseInt(port[j]));
							setNewHostList(i, host, port, j);
							SENDTCPPACKAGETIME = System.currentTimeMillis();
							// 只要read线程成功连接，便赋予READTCPPACKAGETIME时间，否则可能出现消息收不到
							READTCPPACKAGETIME = System.currentTimeMillis();
							return this.socket;
						}
					} catch (Exception e) {
						CustomLog.i("DataPack", "tcp 连接异常"+e.toString());
						e.printStackTrace();
					}
				}
			}
			
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return socket;
	}
	/**
	 * Moves entry i to the front and keeps the others in their order. For example, hosts a,b,c
	 * with i=2: k=0 gives c,a, k=1 gives c,a,b, and that list is stored. When i or j is 0 the list
	 * already starts with the working entry, and nothing is written.
	 */
	public void  setNewHostList(int i, String []host, String [] port, int j){
		String newHostList = "";
		String newPortList = "";
		CustomLog.i("DataPack", "当前连接的tcp.host"+i+",port="+j);
		if (i != 0) {
			for (int k = 0; k < host.length; k++) {
				if (i != k) {
					if (newHostList.length() > 1) {
						newHostList = newHostList + "," + host[k];
					}else {
						newHostList = host[i] + "," + host[0];
					}
				}
			}
			CustomLog.i("DataPack", "newHostList="+newHostList);
			KcUserConfig.setData(KcApplication.getContext(), KcUserConfig.JKEY_TCP_HOST, newHostList);
		}
		if (j != 0) {
			for (int k = 0; k < port.length; k++) {
				if (j != k) {
					if (newPortList.length() > 1) {
						newPortList = newPortList + "," + port[k];
					}else {
						newPortList = port[j] + "," + port[0];
					}
				}
			}
			CustomLog.i("DataPack", "newPortList="+newPortList);
			KcUserConfig.setData(KcApplication.getContext(), KcUserConfig.JKEY_TCP_PORT, newPortList);
		}
		
		
	}
	private void getNewHostForDefaultInfo(){
		loadDefaultConfigInfo("default_config", "appserver", "com.eliao.action.appserver_default_config", KcApplication.getContext());
	}
	
	/**
	 * Throttled to one request per 24 h. The time of the request is stored in seconds (now/1000),
	 * and 0 means it was never fetched.
	 */
	private static void loadDefaultConfigInfo(String fid,String bid,String action,Context context) {
		// The stamp is written before the request is sent, so another call within 24 h is skipped
		// whatever the request's outcome; sign is the MD5 of brand id, sn and key joined in that
		// order.
		if(KcUserConfig.getDataLong(context, KcUserConfig.JKEY_GETDEFAULTTIME) == 0 || System.currentTimeMillis()/1000 -  KcUserConfig.getDataLong(context, KcUserConfig.JKEY_GETDEFAULTTIME) >= 24*60*60){
			Hashtable<String, String> bizparams = new Hashtable<String, String>();
			String sn = KcCoreService.generateSID(context);
			String sign = KcMd5.md5(KcUserConfig.getDataString(context, KcUserConfig.JKey_Brandid)+ sn + KcUserConfig.getDataString(context, KcUserConfig.JKey_Key));
			bizparams.put("sn", sn);
			bizparams.put("sign", sign);
			bizparams.put("unionpay", "guoling");
			bizparams.put("package_name", context.getPackageName());
			KcUserConfig.setData(context, KcUserConfig.JKEY_GETDEFAULTTIME, System.currentTimeMillis()/1000);
			KcCoreService.sendRequest(fid, bid, bizparams, action, context);
		}
	}
	public synchronized void connection() {
		// synchronized makes the check and the setting of isInconnect one step, so concurrent
		// callers start only one connect thread at a time; the finally block clears the flag when
		// that thread ends.
		if ((socket == null || !socket.isConnected()) && !isInconnect) {
			isInconnect = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
							CustomLog.i(TAG, "重新连接connect");
							String tcp_host=KcUserConfig.getDataString(KcApplication.getContext(),KcUserConfig.JKEY_TCP_HOST);
							String tcp_port=KcUserConfig.getDataString(KcApplication.getContext(),KcUserConfig.JKEY_TCP_PORT);
							socket = tryConnection(tcp_host, tcp_port);
							
							if (socket != null) {
								if (KcNetWorkInfo.getSelfNetworkType(KcApplication.getContext()) == ConnectivityManager.TYPE_WIFI) {
									KcTcpConnection.lockWifi(KcApplication.getContext());
								}
								socket.setSoTimeout(0);// 禁止TCP超时
								socket.setTcpNoDelay(true); // 避免延时
							
								// The streams are set before the packet threads are built with
								// this connection, and login is sent only after packetWriter
								// exists, because sendPacket drops packets while packetWriter is
								// null.
								reader = socket.getInputStream();
								writer = socket.getOutputStream();

								packetWriter = new KcPacketWriter(KcTcpConnection.this);
								packetReader = new KcPacketReader(KcTcpConnection.this);
								packetWriter.start(); // 开启消息发送线程
								packetReader.start(); // 开启消息接受线程
								Resource.isConnectPush = true;
								sendLoginDataPack(); // 发送登陆消息
							} else {
								// 没能连接上 强制拉取一次配置信息
								CustomLog.i("DataPack", "重新拉去配置信息");
								getNewHostForDefaultInfo();
							}
					} catch (Exception e) {
						e.printStackTrace();
						CustomLog.v(TAG, "TcpConnection  " + e.toString());
						shutdown("connect连接发生异常");
					} finally {
						isInconnect = false;
					}
				}
			}).start();
		}
	}

	public void sendLoginDataPack() {
		sendPacket(KcDataPack.CreateDataPack((byte) 0, KcDataPack.LOGIN));
	}

	private static WifiManager.WifiLock mWifiLock = null;

	public static void lockWifi(Context context) { // 激活wifi网络，禁止进入待机状态
		try {
			if (mWifiLock == null) {
				WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				mWifiLock = manager.createWifiLock("kc");
				// With reference counting on, each acquire adds one count and the lock stays held
				// until as many releases have happened; unLockWifi releases one count per call.
				mWifiLock.setReferenceCounted(true);
			}
			mWifiLock.acquire();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void unLockWifi() {// 释放wifi锁
		try {
			if (mWifiLock != null && mWifiLock.isHeld()) {
				mWifiLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void shutdown(String reason) {
		CustomLog.i("DataPack", reason+"发生错误了。断开连接");
		Resource.isConnectPush = false;
		unLockWifi();
		// The packet threads are stopped before their streams and the socket are closed.
		if (packetReader != null) {
			packetReader.shutdown();
			packetReader = null;
		}
		if (packetWriter != null) {
			packetWriter.shutdown();
			packetWriter = null;
		}

		try {
			if (reader != null) {
				reader.close();
				reader = null;
			}
			if (writer != null) {
				writer.close();
				writer = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			// shudown时有异常。
			e.printStackTrace();
		} finally {
			System.gc();
		}
	}

	/**
	 * 是否连接
	 * 
	 * @return boolean
	 */
	public boolean isConnection() {
		// Socket.isConnected stays true after close once a socket has connected, so this turns
		// false only after shutdown has nulled the socket.
		return socket != null ? socket.isConnected() : false;
	}

	/**
	 * 发送消息
	 * 
	 * @param packet
	 */
	public void sendPacket(KcDataPack packet) {
		if (packetWriter != null) {
			CustomLog.i("DataPack", "packetWriter不为空");
			packetWriter.sendPacket(packet);
		}
	}

	public void checkSendPackage(Context context) {
		if(SENDTCPPACKAGETIME != 0 && READTCPPACKAGETIME != 0){
			CustomLog.i("DataPack", "多久没接收到报文信息了="+(SENDTCPPACKAGETIME - READTCPPACKAGETIME));
			if(isConnection()){
				// For example, a last send at 1,000,000 ms and a last read at 600,000 ms give
				// 400000 > 360000, so the link is shut down; a gap of exactly 360000 keeps it
				// open.
				if((SENDTCPPACKAGETIME - READTCPPACKAGETIME) > KcTcpConnection.MAX_READPACK_TIME){
					shutdown("发送报文没相应");
				}
			}
		}
	}
}
