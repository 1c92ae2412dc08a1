package one.video.streaming.oktp;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Sends datagrams of a session, encrypting them with the key set last.
 */
public interface TransportWriter {

    void setEncryptionKey(byte[] key);

    /** Returns false when the datagram could not be sent now (only when not blocking). */
    boolean writeDatagram(ByteBuffer datagram, boolean blocking, boolean encrypted) throws IOException;
}
