package config

/**
 * Picture-in-picture settings of the video screen: whether the pip window stays open when its
 * activity stops (else playback pauses and the pip holder is cleared on stop).
 */
class PipConfig private constructor(private val keepOnStop: Boolean) {

    fun keepsPipOnStop(): Boolean = keepOnStop

    companion object {
        private val instance = PipConfig(keepOnStop = false)

        @JvmStatic
        fun getInstance(): PipConfig = instance
    }
}
