/*
 * Runs one connect attempt on a pool thread. It checks host and port, opens a new SocketChannel
 * when the client has none or its channel is closed, and gives that channel to the reader, sender
 * and heartbeat. It then connects in blocking mode and submits the sender and heartbeat to the
 * client's pool. Success or failure is reported to the optional listener; on failure the client is
 * disconnected first.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.utils.LogUtil;
import com.alnevio.correspondence.utils.StringUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executors;

/**
 * 连接Runnable实现
 *
 */
class ConnectTask implements Runnable {
	final String host;
	final int port;
	final SocketClient client;
	final OnConnectionListener listener;

	ConnectTask(SocketClient client, String host, int port,
			OnConnectionListener listener) {
		this.client = client;
		this.host = host;
		this.port = port;
		this.listener = listener;
	}

	@Override
	public void run() {
		// A port of 0 or below, or of 65535 itself, is rejected. For example, port 65535 produces
		// the failure message without any socket being opened.
		if (StringUtil.isEmpty(host) || port<=0||port>=65535) {
			String msg = "服务器地址host:" + host + "或者端口port:"+port+"不正确";
			if (null != listener) {
				listener.onConnectFailed(msg);
			}
			LogUtil.log(msg);
			return;
		}
		try {
			LogUtil.log("开始连接服务器....host:" + host + "|port:" + port);
			// The reader, sender and heartbeat all use the client's channel, so each must be given
			// the new one here, or it would keep the closed one.
			if (null == client.channel || !client.channel.isOpen()) {
				client.channel = SocketChannel.open();
				client.packetReader.setChannel(client.channel);
                client.messageSender.setChannel(client.channel);
                client.messageSender.setPacketReader(client.packetReader);
                client.heartbeat.setChannel(client.channel);
			}
			// Skipped when the channel is already connected, so calling connect again on a live
			// channel submits no second sender or heartbeat.
			if (!client.channel.isConnected()) {
				client.channel.connect(new InetSocketAddress(host, port));
				//阻塞模式
				client.channel.configureBlocking(true);
				Socket socket = client.channel.socket();
				socket.setKeepAlive(true);
				socket.setTcpNoDelay(true);
				socket.setOOBInline(true);
				// A blocking read on this socket waits up to 125000 ms before it times out.
				socket.setSoTimeout(125000);
				// disConnect calls shutdownNow on the pool, so after a disconnect a new two-thread
				// pool is needed before the loops can be submitted.
				if(client.executor.isShutdown()||client.executor.isTerminated()){
					client.executor = Executors.newFixedThreadPool(2);
				}
				client.executor.submit(client.messageSender);
				client.executor.submit(client.heartbeat);
			}
			LogUtil.log("连接服务器成功!!");
			if (null != listener) {
				listener.onConnectSucceed();
			}
		} catch (Throwable e) {
			// Any Throwable, including errors, first closes the channel and stops all helpers;
			// only then does the listener hear of the failure.
			client.disConnect();
			LogUtil.log("连接服务器" + "[" + host + "]失败![" + e.toString() + "]", e);
			if (null != listener) {
				listener.onConnectFailed(e.toString());
			}
		}
	}
}
