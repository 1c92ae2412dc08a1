package one.video.streaming.oktp;

import java.io.IOException;
import java.nio.ByteBuffer;

import one.video.streaming.tools.TimeMachine;
import one.video.streaming.tools.exceptions.ProtocolException;
import packet.Packet;

/**
 * The packet writer of a connection: a packet is started (its payload buffer handed out),
 * filled, finished, then queued packets are sent.
 */
public interface OktpConnection {

    TimeMachine getTimeMachine();

    /**
     * Starts a packet of the given type and returns the buffer for its payload; reserve is the
     * count of bytes kept free at its end (-1 for none).
     */
    ByteBuffer startPacket(Packet packet, boolean blocking, int reserve) throws IOException, ProtocolException;

    void finishPacket() throws IOException, ProtocolException;

    void flush(boolean force) throws IOException, ProtocolException;

    void sendQueued() throws IOException, ProtocolException;

    long getLastSequenceNumber();
}
