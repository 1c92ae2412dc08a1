/*
 * Estimates network bandwidth from device-wide received bytes between a playback start and the
 * next successful load finish, and reports samples and buffering progress to listeners through the
 * executor. onPlayingChanged opens a session by recording the clock and the TrafficStats total;
 * onLoadFinished closes it, adds a weighted speed sample and publishes median, 90th-percentile and
 * maximum estimates.
 */
package player.abr

import android.net.TrafficStats
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.sqrt
import com.google.android.exoplayer2.upstream.SlidingPercentile
import one.video.player.OneVideoPlayer
import com.google.android.exoplayer2.util.Clock

class BandwidthTracker(private val executor: Executor) : OneVideoPlayer.Listener {

    interface BandwidthListener {
        fun onBandwidthSample(
            count: Int,
            elapsedMs: Int,
            bytes: Long,
            estimate: Long,
            estimate90: Long,
            estimate100: Long
        )

        fun onBuffered(bytes: Int)
    }


    private val listeners: HashSet<BandwidthListener> = HashSet()
    /**
     * Counts isPlaying=true callbacks since the last reset; only the first one starts a session,
     * and onLoadFinished sets it back to 0 after a successful load.
     */
    private val activeSessions = AtomicInteger(0)
    private var sessionStartRxBytes = 0L
    private var sessionStartNs = 0L
    /**
     * Keeps weighted samples in bytes per millisecond up to a total weight of 2000, dropping the
     * oldest beyond that.
     */
    private val sessionSpeed = SlidingPercentile(2000)

    private var lastSpeedListenerValue = 0L
    private var sessionCount = 0
    private var bandwidthEstimate = 0L
    /**
     * Running totals across all sessions that are never reset; they gate when the median estimate
     * is refreshed.
     */
    private var bandwidthEstimateTime = 0L
    private var bandwidthEstimateBytes = 0L

    private val clock = Clock.DEFAULT
    private val bytesBufferedForListener = AtomicInteger(0)

    @Synchronized
    override fun onPlayingChanged(player: OneVideoPlayer, isPlaying: Boolean) {
        if (isPlaying && activeSessions.getAndIncrement() == 0) {
            sessionStartNs = clock.elapsedRealtime()
            sessionStartRxBytes = TrafficStats.getTotalRxBytes()
            sessionCount++
        }
    }

    override fun onPlayerEvent(player: OneVideoPlayer, isPlaying: Boolean) {
    }

    @Synchronized
    override fun onLoadFinished(player: OneVideoPlayer, success: Boolean) {
        if (!success || activeSessions.get() == 0) {
            return
        }

        val periodMs = (clock.elapsedRealtime() - sessionStartNs)
        val rxBytesDiff = TrafficStats.getTotalRxBytes() - sessionStartRxBytes
        bandwidthEstimateTime += periodMs
        bandwidthEstimateBytes += rxBytesDiff
        // Short or tiny transfers only add to the totals. Example: 100000 bytes in 200 ms gives
        // weight 316 and 500 bytes/ms; scaling by 8000 reports 4000000 bits per second.
        if (periodMs > 25 && rxBytesDiff > 512) {
            val weight = sqrt(rxBytesDiff.toDouble()).toInt()
            val measuredBandwidth = rxBytesDiff.toFloat() / periodMs
            sessionSpeed.addSample(weight, measuredBandwidth)

            if (bandwidthEstimateTime >= 500 || bandwidthEstimateBytes >= 1024) {
                bandwidthEstimate = sessionSpeed.getPercentile(0.5f).toLong()
            }

            if (bandwidthEstimate > 0L) {
                notifyListeners(
                    periodMs.toInt(),
                    rxBytesDiff,
                    bandwidthEstimate * 8000,
                    sessionSpeed.getPercentile(0.9f).toLong() * 8000,
                    sessionSpeed.getPercentile(1f).toLong() * 8000
                )
            }
        }
        // The reset runs after any successful load with an open session, whether or not a sample
        // was taken, so the next play starts a new session.
        activeSessions.set(0)
        bytesBufferedForListener.set(0)
    }

    fun addListener(listener: BandwidthListener) {
        listeners.add(listener)
    }

    fun notifyListeners(
        periodMs: Int,
        rxBytesDiff: Long,
        bandwidthEstimate: Long,
        bandwidthEstimate90: Long,
        bandwidthEstimate100: Long
    ) {
        // Skips only an empty period with no bytes and an unchanged estimate.
        if (periodMs == 0 && rxBytesDiff == 0L && bandwidthEstimate == lastSpeedListenerValue) {
            return
        }
        lastSpeedListenerValue = bandwidthEstimate
        val count = sessionCount
        for (bl in listeners) {
            // sessionCount is read when the task is queued, so it reflects the session that
            // produced this sample.
            executor.execute {
                bl.onBandwidthSample(
                    count,
                    periodMs,
                    rxBytesDiff,
                    bandwidthEstimate,
                    bandwidthEstimate90,
                    bandwidthEstimate100
                )
            }
        }
    }

    @Synchronized
    override fun onStateChanged(
        player: OneVideoPlayer,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        if (!playWhenReady) {
            return
        }
        // Adds playbackState to the counter; once the total reaches 50000, listeners get
        // onBuffered with it and the counter restarts at 0.
        val bytesBuffered = bytesBufferedForListener.addAndGet(playbackState)
        if (bytesBuffered < 50000) {
            return
        }

        for (bandwidthListener in listeners) {
            executor.execute { bandwidthListener.onBuffered(bytesBuffered) }
        }
        bytesBufferedForListener.set(0)
    }

    companion object
}
