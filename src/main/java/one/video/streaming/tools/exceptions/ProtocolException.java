package one.video.streaming.tools.exceptions;

/**
 * A peer broke the streaming protocol (an unexpected packet, key or state).
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
