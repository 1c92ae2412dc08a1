package util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BufferTools {

    /**
     * Marks the current position (the datagram start), so a writer can reset() to it and send the
     * datagram again.
     */
    public static void prepare(ByteBuffer buffer) {
        ((Buffer) buffer).mark();
    }
}
