/*
 * Optional avatar settings read from XML attributes. When AvatarBorderConfigFactory resolves them,
 * null numbers mean a size-based value is computed, while flags are taken as given.
 */
package app.vk.avatar

/* Использовать для задания фич, требующих перекрытия стандартных конфигов */
class AvatarOverrides(
    val solidFillEnabled: Boolean = false,
    val borderStrokeWidth: Float? = null,
    val borderWidth: Float? = null,
    val contourOverlayEnabled: Boolean = false,
    val nft: NftOverride = NftOverride(),
    val animation: AnimationOverride = AnimationOverride(),
) {

    class NftOverride(
        val gradientEnabled: Boolean = true,
        val cornerRadius: Float? = null,
        val scale: Float? = null,
    )
    class AnimationOverride(
        val lottieAnimationFile: String? = null,
    )
}
