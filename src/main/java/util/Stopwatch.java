package util;

import one.video.streaming.tools.TimeMachine;

/**
 * Measures the time since it was last (re)started on the given clock; unstarted, it reports a
 * default instead.
 */
public class Stopwatch {
    private final TimeMachine timeMachine;
    private long startTime = -1;

    public Stopwatch(TimeMachine timeMachine) {
        this.timeMachine = timeMachine;
    }

    public void restart() {
        startTime = timeMachine.currentTimeMillis();
    }

    public void ensureStarted() {
        if (startTime < 0)
            restart();
    }

    public long elapsed() {
        return elapsedOr(0);
    }

    public long elapsedOr(long notStarted) {
        return startTime < 0 ? notStarted : timeMachine.currentTimeMillis() - startTime;
    }
}
