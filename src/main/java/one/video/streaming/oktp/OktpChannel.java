package one.video.streaming.oktp;

import java.io.IOException;

import one.video.streaming.tools.TimeMachine;
import one.video.streaming.tools.exceptions.ProtocolException;

/**
 * The secured channel of a connection that the handshake sets up.
 */
public interface OktpChannel {

    TimeMachine getTimeMachine();

    /** The secret that signs (and, once derived, encrypts) the packets. */
    void setSecret(byte[] secret);

    void setKey(int key);

    /** Refuses a handshake that came with [remoteKey]. */
    void sendReject(byte[] remoteKey) throws IOException, ProtocolException;
}
