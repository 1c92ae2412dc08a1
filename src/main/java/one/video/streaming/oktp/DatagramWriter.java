/*
 * Keeps traffic counters and sends one datagram at a time. writePacket stamps a 10-byte
 * PacketHeader at the buffer's position and restores that position. It then passes the header's
 * key to the transport writer and sends the whole buffer, header included. The sequence number
 * written into each header is whatever setMtu last stored.
 */
package one.video.streaming.oktp;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DatagramWriter {
    public int mtu;
    public final PacketHeader header;
    public long sentBytes, receivedBytes, retransmitBytes, ackedBytes;
    public int pendingBytes;
    public long bytesWritten;
    public long payloadBytes;

    public DatagramWriter(OktpSession session) {
        this.header = new PacketHeader(session);
    }

    public int getMtu() {
        return PacketHeader.headerSize();
    }

    public int getSequence() {
        return mtu;
    }

    public void recordStats(int sn, int receiveBytes, int sendBytes) {
        receivedBytes += receiveBytes;
        sentBytes += sendBytes;
        // Zero counts toward acked and pending bytes, and any other value toward retransmitted
        // bytes. For example, recordStats(0, 0, 1200) adds 1200 to sentBytes, ackedBytes and
        // pendingBytes.
        if (sn == 0) {
            ackedBytes += (receiveBytes + sendBytes);
            pendingBytes += sendBytes;
        } else {
            retransmitBytes += (receiveBytes + sendBytes);
        }
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setKey(byte[] encryptionKey) {
        header.setKey(encryptionKey);
    }

    public boolean writePacket(TransportWriter writer, ByteBuffer datagramData, int reserved, boolean ll, boolean i, boolean encrypted, boolean blocking) throws IOException {
        int posRestore = datagramData.position();
        // The buffer must already reserve the header space. For example, 1210 bytes remaining
        // gives 1200 payload bytes.
        int payloadRemaining = datagramData.remaining() - PacketHeader.headerSize();
        payloadBytes += payloadRemaining;
        header.writeHeader(datagramData, reserved, getSequence(), ll, i, encrypted);
        ((Buffer) datagramData).position(posRestore);
        // Because the position was restored, remaining is back to the full length, so this adds
        // exactly the 10 header bytes.
        bytesWritten += datagramData.remaining() - payloadRemaining;
        writer.setEncryptionKey(header.getKey());
        util.BufferTools.prepare(datagramData);
        return writer.writeDatagram(datagramData, blocking, encrypted);
    }
}
