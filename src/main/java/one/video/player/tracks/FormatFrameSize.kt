package one.video.player.tracks

import com.google.android.exoplayer2.Format
import one.video.player.model.FrameSize

/**
 * The known size closest to the format's shorter side; null while the format has no dimensions.
 * FrameSize entries ascend, so the search stops at the first entry that is no closer.
 */
val Format.frameSize: FrameSize?
    get() {
        if (width == Format.NO_VALUE || height == Format.NO_VALUE) return null
        val shortSide = minOf(width, height)
        var closest = FrameSize.MIN
        var minDistance = Int.MAX_VALUE
        for (size in FrameSize.values()) {
            val distance = Math.abs(size.shortSide - shortSide)
            if (distance >= minDistance) break
            closest = size
            minDistance = distance
        }
        return closest
    }
