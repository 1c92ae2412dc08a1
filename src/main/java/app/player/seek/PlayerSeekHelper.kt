/*
 * Extension helpers decide whether a possibly null OneVideoPlayer can seek back or forward, and
 * they move its position by 10000 in either direction. When live seek is enabled and x()?.c() is
 * true, positions are checked against negative values instead of zero and duration.
 */
package app.player.seek

import one.video.player.OneVideoPlayer
import playback.ExtraProcessors

object PlayerSeekHelper {
    /**
     * Multiplies by 10, so 5 becomes 50.
     */
    fun Int.toMillis(): Int = this * 10

    fun OneVideoPlayer?.canRewind(): Boolean {
        if (this == null || f() || !G()) return false
        val currentPosition = currentPosition
        // Example: with duration -60000 and position -20000, the difference is 40000, which is
        // greater than 0, so rewinding is allowed.
        return if (ExtraProcessors.isLiveSeekEnabled() && x()?.c() == true) {
            val duration = duration
            duration < 0 && currentPosition - duration > 0
        } else {
            currentPosition > 0
        }
    }

    fun OneVideoPlayer?.canForward(): Boolean {
        if (this == null || f() || !G()) return false
        val currentPosition = currentPosition
        val duration = duration
        return if (ExtraProcessors.isLiveSeekEnabled() && x()?.c() == true) {
            currentPosition < 0
        } else {
            duration - currentPosition > 0
        }
    }

    fun OneVideoPlayer.seekBack() {
        // The target is passed to b without clamping. Callers check canRewind or canForward first.
        b(currentPosition - 10000)
    }

    fun OneVideoPlayer.seekForward() {
        b(currentPosition + 10000)
    }
}
