package one.video.streaming.oktp;

import one.video.streaming.tools.TimeMachine;

/**
 * Smooths the loss that acks report: each record gives the peer's running counts of lost and of
 * all bytes; the loss is the smoothed share lost between records (NaN until known) and the loss
 * rate the lost bytes per second.
 */
public class LossFilter {
    private final TimeMachine timeMachine;
    private final util.MovingAverage loss = new util.MovingAverage(0.1f);
    private final util.MovingAverage lossRate = new util.MovingAverage(0.1f);
    private long lastLost = -1, lastTotal, lastTime;

    public LossFilter(TimeMachine timeMachine) {
        this.timeMachine = timeMachine;
    }

    public void record(long lost, long total) {
        long now = timeMachine.currentTimeMillis();
        if (lastLost >= 0) {
            long lostDelta = Math.max(0, lost - lastLost);
            long totalDelta = total - lastTotal;
            if (totalDelta > 0)
                loss.add(Math.min(1f, (float) lostDelta / totalDelta));
            if (now > lastTime)
                lossRate.add(lostDelta * 1000f / (now - lastTime));
        }
        lastLost = lost;
        lastTotal = total;
        lastTime = now;
    }

    public float getLoss() {
        return loss.get();
    }

    public float getLossRate() {
        return lossRate.get();
    }
}
