/*
 * Turns an object into Java serialization bytes and back. MessageSender and PacketReader use it
 * for each package, which travels after a 4-byte length. Both directions need the same classes on
 * each side; reading fails with ClassNotFoundException otherwise.
 */
package com.alnevio.correspondence.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Java serialization of the protocol's objects. */
public class DataUtils {
    public static byte[] objectToByteArray(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes the buffered object data, so the returned
        // bytes are complete.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    public static Object byteArrayToObject(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
