/*
 * Reads and writes byte arrays preceded by a two-byte unsigned length.
 */
package one.video.streaming.oktp;

import java.nio.ByteBuffer;

public class LengthPrefixedBytes {
    public static byte[] readBytes(ByteBuffer data) {
        if (data.remaining() < 2) {
            return null;
        }

        // The mask reads the length as unsigned, so 0xFFFF means 65535, not -1.
        int keyLength = data.getShort() & 0xFFFF;
        // On this failure the two length bytes have already been consumed.
        if (data.remaining() < keyLength)
            return null;

        byte[] result = new byte[keyLength];
        data.get(result);

        return result;
    }

    public static void writeBytes(ByteBuffer data, byte[] bytes) {
        data.putShort((short) bytes.length);
        data.put(bytes);
    }
}
