package one.video.streaming.tools;

/**
 * The clock of a streaming session: a monotonic millisecond time that the timers and rate
 * estimators of the session read.
 */
public class TimeMachine {

    public long currentTimeMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
