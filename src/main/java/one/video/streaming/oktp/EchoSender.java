/*
 * Builds echo packets that carry a sequence number and the current time truncated to int
 * milliseconds. beginEcho leaves the packet open so callers can append fields, and sendEcho closes
 * it at once.
 */
package one.video.streaming.oktp;

import java.io.IOException;
import java.nio.ByteBuffer;

import one.video.streaming.tools.exceptions.ProtocolException;

public class EchoSender {
    public static void sendEcho(OktpConnection writer, int sn, boolean c2s) throws IOException, ProtocolException {
        beginEcho(writer, sn, c2s);
        writer.finishPacket();
    }

    public static ByteBuffer beginEcho(OktpConnection writer, int sn, boolean c2s) throws IOException, ProtocolException {
        // The cast keeps only the low 32 bits of the clock, so the time field fits in four bytes.
        int timeNow = (int)writer.getTimeMachine().currentTimeMillis();
        ByteBuffer data = writer.startPacket(new packet.EchoPacket(), false, c2s ? -1 : 8);
        data.putInt(sn);
        data.putInt(timeNow);
        return data;
    }
}
