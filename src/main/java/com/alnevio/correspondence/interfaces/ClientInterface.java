/*
 * A connection client's operations: connect, disconnect, status check, raw byte send and
 * reconnect.
 */
package com.alnevio.correspondence.interfaces;

import java.nio.ByteBuffer;

public interface ClientInterface {
    void connect(String host, int port, OnConnectionListener listener);

    void disConnect();

    boolean isConnection();

    boolean send(ByteBuffer datas);

    void reconnect(OnConnectionListener listener);
}
