/*
 * send numbers each package from the shared counter, registers its callback and queues it. run, on
 * the sender's thread, starts a daemon reader thread that dispatches every package it reads, then
 * writes queued packages one at a time until stopped or until the channel closes. setChannel and
 * setPacketReader must be called before run. The sender is its own send listener, so a write
 * failure fails the callback of the package held in current.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the packages, writes them one after another, and runs the PacketReader on a thread of its
 * own, whose packages go to the MessageCallBackManager. When the link ends the channel is closed.
 */
public class MessageSender implements Runnable, OnSendMsgResultListener {
	volatile boolean ready;
	private final AtomicInteger idCreator;
	private final MessageCallBackManager callBackManager;
	private final BlockingQueue<ZXIN.Package> queue = new LinkedBlockingQueue<>();
	/**
	 * One buffer is reused for every write; a package over 8188 bytes (8192 minus the 4-byte
	 * length) gets a buffer of its own in AbstractSendTask.
	 */
	private final ByteBuffer buffer = ByteBuffer.allocate(8192);
	private SocketChannel channel;
	private PacketReader packetReader;
	/**
	 * The package being written right now; onFailed reads it, so it must hold the failing package
	 * while SendTask runs.
	 */
	private ZXIN.Package current;

	public MessageSender(AtomicInteger idCreator, MessageCallBackManager callBackManager) {
		this.idCreator = idCreator;
		this.callBackManager = callBackManager;
	}

	public void setChannel(SocketChannel channel) {
		this.channel = channel;
	}

	public void setPacketReader(PacketReader packetReader) {
		this.packetReader = packetReader;
	}

	/** The callback waits for the answer that carries the package's number. */
	void send(ZXIN.Package packet, Object callBack) {
		// The callback is registered before the package is queued, so an answer can never arrive
		// ahead of its map entry.
		packet.seq = idCreator.incrementAndGet();
		callBackManager.waitFor(packet.seq, callBack);
		queue.add(packet);
	}

	public void stop() {
		ready = false;
		queue.clear();
	}

	@Override
	public void run() {
		// A local copy, so a later setChannel cannot change the channel this run uses.
		SocketChannel ch = channel;
		ready = true;
		Thread reader = new Thread(() -> {
			for (ZXIN.Package p; (p = packetReader.read()) != null; ) {
				callBackManager.dispatch(p);
			}
			// When read returns null the reader closes the channel, which also ends the send loop
			// through its isOpen check.
			try {
				ch.close();
			} catch (IOException e) {}
		});
		reader.setDaemon(true);
		reader.start();
		try {
			while (ready && ch.isOpen()) {
				// The one-second timeout lets an idle loop recheck ready and isOpen.
				current = queue.poll(1, TimeUnit.SECONDS);
				if (current != null) {
					// If serializing throws, the catch below ends the whole loop and not just this
					// package.
					new SendTask(DataUtils.objectToByteArray(current), ch, buffer, current, this).run();
				}
			}
		} catch (Exception e) {
			LogUtil.log("发送线程结束", e);
		}
		// Cleared on every way out of the loop, whether it stopped, the channel closed, or an
		// exception was thrown.
		ready = false;
	}

	@Override
	public void onFailed(String errMsg, ErrCode errCode) {
		callBackManager.fail(current.seq, errMsg, errCode);
	}

	@Override
	public void onSucceed(long timestamp) {
	}
}
