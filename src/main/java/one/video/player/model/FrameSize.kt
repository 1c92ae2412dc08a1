package one.video.player.model

/**
 * The video sizes the player knows, in increasing height. The lookups in ExoUtils and
 * ExoPlayerUtils stop at the first entry that is no closer, so the order must stay ascending.
 */
enum class FrameSize(val width: Int, val height: Int) {
    _144p(256, 144),
    _240p(426, 240),
    _360p(640, 360),
    _480p(854, 480),
    _720p(1280, 720),
    _1080p(1920, 1080),
    _1440p(2560, 1440),
    _2160p(3840, 2160),
    _4320p(7680, 4320);

    /**
     * The shorter side, which names the size (720 for 1280x720).
     */
    val shortSide: Int
        get() = minOf(width, height)

    val area: Int
        get() = width * height

    companion object {
        @JvmField
        val MIN = _144p

        @JvmField
        val MAX = _4320p
    }
}

/**
 * The larger of the two sizes, by short side.
 */
infix fun FrameSize.max(other: FrameSize): FrameSize = if (other.shortSide > shortSide) other else this

/**
 * The smaller of the two sizes, by short side.
 */
infix fun FrameSize.min(other: FrameSize): FrameSize = if (other.shortSide < shortSide) other else this
