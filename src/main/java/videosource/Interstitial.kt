package videosource

/**
 * An ad break: the sources it plays, addressed by position, and how it shifts the content's
 * position and duration.
 */
interface Interstitial {

    val positionOffset: Long

    val durationOffset: Long

    fun setDuration(durationMs: Long)

    /**
     * The source that plays at the given position of the break, or null when none does.
     */
    fun getSourceAt(positionMs: Long): VideoSource?
}
