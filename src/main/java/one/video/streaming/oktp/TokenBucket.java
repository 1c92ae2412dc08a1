package one.video.streaming.oktp;

import one.video.streaming.tools.TimeMachine;

/**
 * Paces sending: tokens (bytes) flow in at the bandwidth limit (bits per second, read on each
 * refill) and are capped at [burstMs] of it; sending spends them.
 */
public abstract class TokenBucket {
    private final TimeMachine timeMachine;
    private final int burstMs;
    private final int periodMs;
    private long tokens;
    private long lastTime = -1;

    public TokenBucket(TimeMachine timeMachine, int burstMs, int periodMs) {
        this.timeMachine = timeMachine;
        this.burstMs = burstMs;
        this.periodMs = periodMs;
    }

    public abstract long getBWLimit();

    public void addTokens() {
        long now = timeMachine.currentTimeMillis();
        long bytesPerPeriod = getBWLimit() / 8;
        if (lastTime >= 0) {
            tokens += bytesPerPeriod * (now - lastTime) / periodMs;
        }
        tokens = Math.min(tokens, bytesPerPeriod * burstMs / periodMs);
        lastTime = now;
    }

    public long getTokens() {
        return tokens;
    }

    public void requestTokens(long requested) {
        tokens -= requested;
    }
}
