package util;

import one.video.streaming.tools.TimeMachine;

/**
 * Estimates bandwidth in bits per second from the bytes acknowledged over time. Each sample is
 * weighed in with [sampleWeight] against [keepWeight] of the old value; gaps count for at most
 * [maxIntervalMs]. The rate is negative until the first sample.
 */
public class BandwidthEstimator {
    private final TimeMachine timeMachine;
    private final long maxIntervalMs;
    private final float sampleWeight;
    private final float keepWeight;
    private long lastTime = -1;
    private float rate = -1;

    public BandwidthEstimator(TimeMachine timeMachine, int maxIntervalMs, float sampleWeight, float keepWeight) {
        this.timeMachine = timeMachine;
        this.maxIntervalMs = maxIntervalMs;
        this.sampleWeight = sampleWeight;
        this.keepWeight = keepWeight;
    }

    public void add(int bytes) {
        long now = timeMachine.currentTimeMillis();
        if (lastTime >= 0 && now > lastTime) {
            float sample = bytes * 8000f / Math.min(now - lastTime, maxIntervalMs);
            rate = rate < 0 ? sample : sampleWeight * sample + keepWeight * rate;
        }
        lastTime = now;
    }

    public long getRate() {
        return (long) rate;
    }

    /** The next add only restarts the interval, so idle time does not lower the estimate. */
    public void pause() {
        lastTime = -1;
    }

    public void reset() {
        lastTime = -1;
        rate = -1;
    }
}
