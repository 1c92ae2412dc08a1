/*
 * Routes every LoadControl call to whichever of two controls is active, choosing the secondary for
 * flagged video sources and the primary otherwise. Because routing follows the current choice,
 * lifecycle calls such as onPrepared, onStopped and onReleased reach only the control active at
 * that moment. The lock affects only shouldContinueLoading; it never stops selectForVideo from
 * switching.
 */
package player.abr

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.FlaggedVideoSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator

internal class SwitchingLoadControl(private val primary: LoadControl, private val secondary: LoadControl) : SwitchableLoadControl {
    private var active: LoadControl = primary
    private var switchLocked = false

    override fun onPrepared() {
        active.onPrepared()
    }

    override fun retainBackBufferFromKeyframe(): Boolean {
        return active.retainBackBufferFromKeyframe()
    }

    override fun onTracksSelected(
        renderers: Array<out Renderer>,
        trackGroupArray: TrackGroupArray,
        trackSelectionArray: Array<out ExoTrackSelection>
    ) {
        active.onTracksSelected(renderers, trackGroupArray, trackSelectionArray)
    }

    override fun selectForVideo(source: BaseVideoSource) {
        // A FlaggedVideoSource whose hasFlag returns false still gets primary.
        val active = when {
            source is FlaggedVideoSource && source.hasFlag() -> secondary
            else -> primary
        }

        // The new choice is then told about the source if it is a VideoAwareLoadControl; the
        // previously active control gets no notice.
        this.active = active

        (active as? VideoAwareLoadControl)?.onVideoSelected(source)
    }

    override fun getBackBufferDurationUs(): Long {
        return active.backBufferDurationUs
    }

    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long
    ): Boolean {
        return active.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
    }

    override fun getAllocator(): Allocator {
        return active.allocator
    }

    override fun onStopped() {
        active.onStopped()
    }

    override fun setSwitchLocked(lock: Boolean) {
        switchLocked = lock
    }

    override fun unlockSwitch() {
        switchLocked = false
    }

    override fun onReleased() {
        active.onReleased()
    }

    override fun shouldContinueLoading(bufferedPositionUs: Long, bufferedDurationUs: Long, playbackSpeed: Float): Boolean {
        // While locked, loading stops once at least 5 s (5000000 µs) is buffered; below that, or
        // when unlocked, the active control decides.
        return if (switchLocked && bufferedDurationUs >= 5_000_000) {
            false
        } else {
            active.shouldContinueLoading(bufferedPositionUs, bufferedDurationUs, playbackSpeed)
        }
    }
}
