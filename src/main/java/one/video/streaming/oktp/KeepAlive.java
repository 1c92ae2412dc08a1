/*
 * Sends empty control packets to keep a connection alive and decides when the connection counts as
 * closed. start sends one packet and marks the keep-alive started. After that, each tick resends
 * when the send timer exceeds maxRetries, and the first tick that finds the receive timer past
 * maxIdle or a zero sequence returns false.
 */
package one.video.streaming.oktp;

import java.io.IOException;

import one.video.streaming.tools.TimeMachine;
import one.video.streaming.tools.exceptions.ProtocolException;

public class KeepAlive {
    public TimeMachine timeMachine;
    public final DatagramWriter session;
    public final int maxIdle;
    public final int maxRetries;
    public final util.Stopwatch sendTimer;
    public final util.Stopwatch receiveTimer;

    public boolean closed;
    public boolean started;

    public KeepAlive(TimeMachine timeMachine, int maxIdle, int maxRetries, DatagramWriter session) {
        this.timeMachine = timeMachine;
        this.sendTimer = new util.Stopwatch(timeMachine);
        this.receiveTimer = new util.Stopwatch(this.timeMachine);
        this.maxIdle = maxIdle;
        this.maxRetries = maxRetries;
        this.session = session;
    }

    public void start(OktpConnection writer) throws IOException, ProtocolException {
        sendKeepAlive(writer);
        started = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public final void sendKeepAlive(OktpConnection writer) throws IOException, ProtocolException {
        writer.startPacket(new packet.ControlPacket(0), false, 0);
        writer.finishPacket();
        // flush(true) pushes the control packet out immediately instead of leaving it queued.
        writer.flush(true);
    }

    public boolean tick(OktpConnection writer) throws IOException, ProtocolException {
        // Continues only while started, the receive timer is within maxIdle and the sequence
        // is nonzero. Otherwise it sets closed, which nothing here clears.
        if (started && receiveTimer.elapsedOr(0) <= maxIdle && session.getSequence() != 0) {
            // Idle time is measured from the first tick that passes the check.
            receiveTimer.ensureStarted();
            // If the send timer has no reading, the fallback of Integer.MAX_VALUE exceeds any int
            // maxRetries, so the first tick sends.
            if (sendTimer.elapsedOr(Integer.MAX_VALUE) > maxRetries) {
                sendTimer.restart();
                sendKeepAlive(writer);
            }
            return true;
        }
        closed = true;
        return false;
    }
}
