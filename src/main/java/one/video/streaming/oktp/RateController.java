/*
 * Paces sending from acknowledgement feedback. onAck feeds the bandwidth estimator, the loss
 * filter and the RTT averages. updateBitrateLimit turns these into bitrateLimit, which the token
 * bucket reads through getBWLimit, and consumeTokens reports how many tokens can be spent now.
 * checkInactivity sends echo probes when acks go quiet, sends them more often as silence grows,
 * and throws once silence exceeds inactivityTimeout. computeWindow derives a time window from
 * smoothed RTT and its deviation.
 */
package one.video.streaming.oktp;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import one.video.streaming.tools.TimeMachine;
import one.video.streaming.tools.exceptions.ProtocolException;

public class RateController {
    public long lastTime;
    public int lastSeq, lastAcked;
    public long totalBytes;

    /**
     * Overwritten in the constructor by updateBitrateLimit. That call runs before tokenBucket is
     * assigned, which works because it does not touch the bucket.
     */
    public long bitrateLimit = 10 * 1000 * 1000;
    public boolean unlimited;

    public int packetSize;

    public TimeMachine timeMachine;

    public final TokenBucket tokenBucket;
    public final long inactivityTimeout;

    public long maxDelay;

    /**
     * consumeTokens reports zero while fewer tokens than this are available.
     */
    public long tokenFloor;

    /**
     * The factor 0.1 applies to both averages. rttVariance holds squared deviations, and
     * getRttDeviation takes their square root.
     */
    public final util.MovingAverage smoothedRtt = new util.MovingAverage(0.1f);
    public final util.MovingAverage rttVariance = new util.MovingAverage(0.1f);
    public final util.Stopwatch rateTimer;
    public final util.Stopwatch ackTimer;
    public final util.BandwidthEstimator bandwidthEstimator;
    public final LossFilter lossFilter;

    public RateController(TimeMachine time, int packetSize, long inactivityTimeout) {
        timeMachine = time;
        rateTimer = new util.Stopwatch(timeMachine);
        ackTimer = new util.Stopwatch(timeMachine);
        lossFilter = new LossFilter(timeMachine);
        this.packetSize = packetSize;
        bandwidthEstimator = new util.BandwidthEstimator(timeMachine, 5000, 0.3f, 0.7f);
        updateBitrateLimit();
        tokenBucket = new TokenBucket(timeMachine, 300, 1000) {
            @Override
            public long getBWLimit() {
                return bitrateLimit;
            }
        };
        ackTimer.restart();
        this.inactivityTimeout = inactivityTimeout;
    }

    /**
     * For example, an estimate of 1,000,000 with loss 0.02 becomes 1,050,000. An ack delay of 2500
     * then halves it to 525,000.
     */
    public final long computeBitrate() {
        float bitrate = bandwidthEstimator.getRate();
        // A negative estimate means no rate yet, so 10,000,000 is used without a loss correction.
        int limit;
        if (bitrate < 0)
            limit = 10 * 1000 * 1000;
        else {
            float loss = lossFilter.getLoss();
            if (!Float.isNaN(loss)) {
                double correction;
                // Each loss band sets a multiplier: very low loss raises the estimate 100-fold,
                // loss under 0.1 keeps or raises it, and higher loss trims it by 5 or 10 percent.
                if (loss < 0.0001)
                    correction = 100.0;
                else if (loss < 0.001)
                    correction = 2.5;
                else if (loss < 0.01)
                    correction = 2.0;
                else if (loss < 0.05)
                    correction = 1.05;
                else if (loss < 0.1)
                    correction = 1.0;
                else if (loss < 0.15)
                    correction = 0.95;
                else
                    correction = 0.9;
                bitrate = (float) (bitrate * correction);
            }
            // Do not allow bitrate under 5000
            limit = Math.max((int) bitrate, 5000);
        }

        long delay = ackTimer.elapsed();
        if (delay > 3000)
            limit = limit * 1 / 10;
        else if (delay > 2000)
            limit = (int) (limit * 5L / 10);
        else if (delay > 1500)
            limit = (int) (limit * 9L / 10);
        // Past 5000, the 1/10 cut from the first branch still applies, and the result is then
        // capped at 2000.
        if (delay > 5000)
            limit = Math.min(2000, limit);

        return limit;
    }

    public float getLoss() {
        return lossFilter.getLoss();
    }

    public float getLossRate() {
        return lossFilter.getLossRate();
    }

    public float getRtt() {
        return smoothedRtt.get();
    }

    public float getRttDeviation() {
        return (float)Math.sqrt(rttVariance.get());
    }

    public long consumeTokens() {
        if (unlimited)
            return Integer.MAX_VALUE;
        else {
            tokenBucket.addTokens();
            long availableTokens = tokenBucket.getTokens();
            if (availableTokens < tokenFloor)
                availableTokens = 0;
            return availableTokens;
        }
    }

    public long getEstimatedBandwidth() {
        float bw = bandwidthEstimator.getRate();
        if (bw < 0)
            bw = 10_000_000;
        return (long) bw;
    }

    public int scaleByRtt(int size) {
        // The window is at least 20, so any positive size is multiplied at least 20-fold.
        return size * computeWindow();
    }

    public long getAckDelay() {
        return ackTimer.elapsedOr(0);
    }

    public long getMaxDelay() {
        return maxDelay;
    }

    // Smoothed RTT plus margin, clamped to [20, 5000]
    public int computeWindow() {
        float rtt = getRtt();
        float rttDeviation = getRttDeviation();
        if (Float.isNaN(rtt) || Float.isNaN(rttDeviation)) {
            // Returns 500 when either average reads NaN, as used for the state before usable
            // samples.
            return 500;
        }
        int target = (int)rtt;
        // For example, rtt 100 and deviation 20 give min(200, 140) + 30 = 170.
        return (int) Math.min(5000, Math.max(20, Math.min(target * 2, target + rttDeviation * 2) + 30));
    }

    public void onAck(ByteBuffer ack, int sn, int sn2, int mtu) {
        ackTimer.restart();
        // totalBytes advances by the growth of sn since the previous ack, and this total is passed
        // to the loss filter.
        totalBytes += sn - lastAcked;
        lastAcked = sn;

        int packets = sn2 - lastSeq;
        packetSize = mtu;
        // Estimator and limit update only when sn2 advanced past the previous value.
        if (packets > 0) {
            bandwidthEstimator.add(packets);
            updateBitrateLimit();
        }
        lastSeq = sn2;

        int delay = ack.getInt();
        long rawTime = delay + lastTime;
        // When lastTime fits in an int, its two terms cancel and time equals the delay read from
        // the ack.
        long time = rawTime - (int)lastTime;
        int sentTime = (int) ack.getInt();
        maxDelay = Math.max(maxDelay, time);
        recordLoss(time, totalBytes);
        int currentTime = (int) timeMachine.currentTimeMillis();
        // Both times are truncated ints, so the subtraction still gives the right difference
        // across a wrap of the 32-bit clock.
        int rtt = currentTime - sentTime;
        recordRtt(rtt);
    }

    public final void recordLoss(long rawTime, long total) {
        lossFilter.record(rawTime, total);
    }

    public final void recordRtt(int rtt) {
        smoothedRtt.add(rtt);
        // The squared deviation from the freshly updated mean feeds the variance average. For
        // example, rtt 120 against a mean of 102 adds 324.
        float variance = rtt - smoothedRtt.get();
        variance *= variance;
        rttVariance.add(variance);
    }

    public boolean isIdle() {
        // True once more than 3000 has passed since the last ack.
        return ackTimer.elapsedOr(0) > 3000;
    }

    public void requestTokens(long requestedTokens) {
        tokenBucket.requestTokens(requestedTokens);
    }

    public void resetRate() {
        bandwidthEstimator.reset();
    }

    public void pauseRate() {
        bandwidthEstimator.pause();
    }

    public void checkInactivity(OktpConnection writer, boolean noAckRecently) throws IOException, ProtocolException {
        long bitrate = bandwidthEstimator.getRate();

        // The probe interval is chosen from the packet rate and then shortened as silence grows.
        // noAckRecently forces 20.
        long timeout = 200;
        long idleTime = ackTimer.elapsed();
        if (noAckRecently) {
            timeout = 20;
        } else {
            if (bitrate >= 0) {
                // For example, a rate of 1,200,000 with packetSize 1200 gives 125 packets per
                // second, so the timeout is 100.
                long packetsPerSecond = (bitrate / 8) / packetSize;
                if (packetsPerSecond > 20)
                    timeout = 100;
                else if (packetsPerSecond > 10)
                    timeout = 200;
                else if (packetsPerSecond > 5)
                    timeout = 400;
                else if (packetsPerSecond > 2)
                    timeout = 800;
                else
                    timeout = 1000;
            }
            // Long silence overrides the rate-based choice: an idle time of 2600 gives 50.
            if (idleTime > 2500)
                timeout = 50;
            else if (idleTime > 1500)
                timeout = 100;
            else if (idleTime > 1100)
                timeout = 200;
        }

        // A probe needs both enough silence and at least the timeout since the previous probe, so
        // at most one is sent per timeout.
        if ((noAckRecently || idleTime > timeout) && rateTimer.elapsedOr(Long.MAX_VALUE) > timeout) {
            if (idleTime > inactivityTimeout)
                throw new SocketTimeoutException("Oktp socket inactive for too long");
            // The probe sequence is stored in lastTime, which onAck later uses in its time
            // calculation.
            lastTime = writer.getLastSequenceNumber() + 1;
            EchoSender.sendEcho(writer, (int) lastTime, false);
            // The limit is recomputed so that a growing ack delay lowers it even without new acks.
            updateBitrateLimit();
            rateTimer.restart();
        }
    }

    public final void updateBitrateLimit() {
        bitrateLimit = computeBitrate();
        // The floor is a quarter of the limit in bytes or one packet, whichever is smaller. For
        // example, a limit of 800,000 gives 25,000, so with packetSize 1200 the floor is 1200.
        tokenFloor = Math.min((bitrateLimit / 8) / 4, packetSize);
    }
}
