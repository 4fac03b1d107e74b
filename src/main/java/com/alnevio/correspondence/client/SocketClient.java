/*
 * Owns one connection and the helpers that use it: a channel, a two-thread pool, the packet
 * reader, the message sender and the heartbeat. connect stores the host and port and runs a
 * ConnectTask on the pool, which opens the channel and starts the sender and heartbeat. disConnect
 * closes the channel, stops each helper and shuts the pool down. The heartbeat calls onDisconnect
 * when its loop ends.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.ClientInterface;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketClient implements ClientInterface, OnDisConnectionListener {
	/**
	 * Package-private so that ConnectTask can replace it. It is null until the first connect and
	 * becomes null again after disConnect.
	 */
	SocketChannel channel;
	ExecutorService executor = Executors.newFixedThreadPool(2);
	private String host = "";
	private int port = 0;
	private MessageCallBackManager callbackManager = new MessageCallBackManager();
	PacketReader packetReader = new PacketReader();
	MessageSender messageSender;
	HeartbeatTask heartbeat;
	
	public SocketClient(AtomicInteger idCreator) {
		this.messageSender = new MessageSender(idCreator,callbackManager);
		this.heartbeat = new HeartbeatTask(this);
	}
	public MessageCallBackManager getCallBackManager() {
		return callbackManager;
	}

	public PacketReader getPacketReader() {
		return packetReader;
	}

	public boolean isSenderReady() {
		return messageSender.ready;
	}

	@Override
	public void connect(String host, int port, OnConnectionListener li) {
		this.host = host;
		this.port = port;
		if(executor.isShutdown()||executor.isTerminated()){
			executor = Executors.newFixedThreadPool(2);
		}
		// Only queues the attempt; its result reaches the listener later, on a pool thread.
		executor.execute(new ConnectTask(this, host, port, li));
	}

	@Override
	public void disConnect() {
		try {
			LogUtil.log("关闭连接中...");
			if (null != channel) {
				if (channel.isOpen()) {
					channel.close();
				}
				// Setting the field to null makes isConnection return false and makes ConnectTask
				// open a new channel next time.
				channel = null;
			}
			if (null != heartbeat) {
				heartbeat.stop();
			}
			if (null != packetReader) {
				packetReader.stop();
			}
			if (null != callbackManager) {
				callbackManager.stop();
			}
			if (null != messageSender) {
				messageSender.stop();
			}
			if (null!=executor&&!executor.isShutdown()) {
				// shutdownNow interrupts the running sender and heartbeat; connect and ConnectTask
				// create a new pool when they find this one shut down.
				executor.shutdownNow();
			}
			LogUtil.log("关闭连接成功");
		} catch (Throwable e) {
			LogUtil.log("关闭连接出错" + e.toString(), e);
		}
	}

	@Override
	public boolean isConnection() {
		return channel != null && channel.isOpen() && channel.isConnected();
	}

	/** Queues a package; its answer goes to the callback. */
	public void send(ZXIN.Package packet, Object callBack) {
		messageSender.send(packet, callBack);
	}

	@Override
	public boolean send(ByteBuffer datas) {
		// Raw buffers are never sent through this overload; it always returns false.
		return false;
	}


	@Override
	public void onDisconnect(boolean isHeartbeat) {
		// Runs on the heartbeat thread after its loop has ended, and tells the callback manager
		// whether the sender was ready at that moment.
		callbackManager.onDisConnectionCallBack(isSenderReady());
		/**回调后若仍处于连接状态且线程池已关闭, 这里直接执行关闭操作*/
		if(isConnection()){
			if(executor.isShutdown() || executor.isTerminated()){
				disConnect();
			}
		}
	}

	@Override
	public void reconnect(OnConnectionListener l) {
		// Uses the last host and port given to connect. Before any connect they are empty and 0,
		// so the ConnectTask reports an invalid address.
		connect(host,port,l);
	}
}
