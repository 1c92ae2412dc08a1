/*
 * Lays out the fixed 10-byte datagram header: a marker byte, four zero bytes, a flags byte, then a
 * four-byte sequence number. writeHeader writes it at the buffer's position and puts the position
 * back. The static readers fetch the flags at offset 5 and the sequence number at offset 6 using
 * absolute gets, so the buffer never moves.
 */
package one.video.streaming.oktp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PacketHeader {

    public byte[] secret;

    public PacketHeader(OktpSession session) {
    }

    public void setKey(byte[] secret) {
        this.secret = secret;
    }

    public boolean isEncrypted(ByteBuffer buffer) {
        return false;
    }

    public ByteBuffer wrapBuffer(ByteBuffer datagramData) {
        return datagramData;
    }

    public void skipHeader(ByteBuffer datagramData) {
        ((Buffer) datagramData).position(datagramData.position() + headerSize());
    }

    public static Integer getSequenceNumber(ByteBuffer datagramData) {
        // Fewer than 10 remaining bytes means no complete header, so null is returned.
        if (datagramData.remaining() < 10)
            return null;
        return datagramData.getInt(datagramData.position() + 6);
    }

    public static byte getFlags(ByteBuffer datagramData) {
        return datagramData.get(datagramData.position() + 5);
    }

    public static int headerSize() {
        return 10;
    }

    public byte[] getKey() {
        return secret;
    }

    /**
     * Flag bits are 1 for ll, 2 for i and 4 for the last argument. For example, ll plus the last
     * argument gives 5.
     */
    public void writeHeader(ByteBuffer out, int reserved, int sequenceNumber, boolean ll, boolean i, boolean blocking) {
        byte flags = 0;

        int posRestore = out.position();
        out.put((byte)30);
        out.put(new byte[4]);
        // The check runs after five bytes are already written, so a mismatch throws with those
        // bytes left in the buffer.
        if (10 != reserved)
            throw new IllegalStateException("Unexpected reserved bytes count, exp=" + 10 + " reserved=" + reserved);
        if (ll)
            flags |= 1;
        if (i)
            flags |= 2;
        if (blocking)
            flags |= 4;
        out.put(flags);
        out.putInt(sequenceNumber);
        ((Buffer) out).position(posRestore);
    }

}
