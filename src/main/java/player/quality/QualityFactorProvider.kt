package player.quality

/**
 * Gives the multiplier applied to a stream's bitrate for its frame size and codecs string.
 */
interface QualityFactorProvider {
    fun getFactor(width: Int, height: Int, codecs: String?): Float
}
