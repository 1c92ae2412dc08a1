/*
 * Resolved avatar border settings in which every width and scale is a concrete Float, as produced
 * by AvatarBorderConfigFactory.
 */
package app.vk.avatar

data class AvatarBorderConfig(
    val solidFillEnabled: Boolean,
    val borderStrokeWidth: Float,
    val borderWidth: Float,
    val contourOverlayEnabled: Boolean,
    val nft: NftConfig,
    val animation: AnimationConfig,
) {

    data class AnimationConfig(
        val lottieAnimationFile: String? = null,
    )

    data class NftConfig(
        val gradientEnabled: Boolean,
        val cornerRadius: Float,
        val scale: Float,
    )

    /**
     * Labels the type VKAvatarBorderConfig and prints solidFillEnabled as
     * solidFillAroundAvatarEnabled, so logged names differ from the property names.
     */
    override fun toString(): String = "VKAvatarBorderConfig(" +
        "solidFillAroundAvatarEnabled=$solidFillEnabled, " +
        "borderStrokeWidth=$borderStrokeWidth, " +
        "borderWidth=$borderWidth, " +
        "contourOverlayEnabled=$contourOverlayEnabled, " +
        "nft=$nft, " +
        "animation=$animation)"
}
