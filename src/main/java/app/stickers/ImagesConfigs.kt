/*
 * Immutable group of image configs, with a hash string and an integer defaultConfig value.
 */
package app.stickers

data class ImagesConfigs(
        val hash: String,
        val defaultConfig: Int,
        val configs: List<ImageConfig>
) {

    override fun toString(): String =
        "ImagesConfigsEntity(hash=$hash, defaultConfig=$defaultConfig, configs=$configs)"
}
