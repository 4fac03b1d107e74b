package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/** Writes one serialized package to the channel. */
public abstract class AbstractSendTask implements Runnable {
	protected final byte[] bytes;
	protected final SocketChannel channel;
	protected final ZXIN.Package packet;
	protected final OnSendMsgResultListener listener;

	protected AbstractSendTask(byte[] bytes, SocketChannel channel, ZXIN.Package packet, OnSendMsgResultListener listener) {
		this.bytes = bytes;
		this.channel = channel;
		this.packet = packet;
		this.listener = listener;
	}

	/** Writes the 4-byte length and the bytes; returns the error text, or null once all is written. */
	protected String write(ByteBuffer buffer, ZXIN.Package p) {
		try {
			ByteBuffer out = buffer.capacity() >= bytes.length + 4 ? buffer : ByteBuffer.allocate(bytes.length + 4);
			out.clear();
			out.putInt(bytes.length).put(bytes).flip();
			while (out.hasRemaining()) {
				channel.write(out);
			}
			return null;
		} catch (Exception e) {
			return "发送" + p.command + "数据失败:" + e;
		}
	}
}
