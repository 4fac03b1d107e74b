package com.alnevio.correspondence.client;

import com.alnevio.correspondence.utils.DataUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/** Reads the packages that the server sends: a 4-byte length, then the serialized package. */
public class PacketReader {
	private SocketChannel channel;
	private volatile boolean running;

	public void setChannel(SocketChannel channel) {
		this.channel = channel;
		this.running = true;
	}

	public void stop() {
		running = false;
	}

	/** The next package, or null once the link is closed or the reader is stopped. */
	public ZXIN.Package read() {
		try {
			ByteBuffer length = fill(ByteBuffer.allocate(4));
			return running ? (ZXIN.Package) DataUtils.byteArrayToObject(fill(ByteBuffer.allocate(length.getInt(0))).array()) : null;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	private ByteBuffer fill(ByteBuffer buffer) throws IOException {
		while (running && buffer.hasRemaining()) {
			if (channel.read(buffer) < 0) {
				throw new EOFException();
			}
		}
		return buffer;
	}
}
