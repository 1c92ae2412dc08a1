/*
 * Turns an AvatarSize and optional AvatarOverrides into a full AvatarBorderConfig. Each override
 * is used when present, and a size-based default from AvatarSizes otherwise.
 */
package app.vk.avatar

class AvatarBorderConfigFactory {

    fun create(size: AvatarSize, overrides: AvatarOverrides?): AvatarBorderConfig {
        // The flags on AvatarOverrides are non-null, so these defaults apply only when overrides
        // itself is null.
        val solidFillEnabled = overrides?.solidFillEnabled ?: false
        // Without an override, a 70 dp avatar gets the 3f step from calculateStrokeWidth.
        val stroke = overrides?.borderStrokeWidth ?: calculateStrokeWidth(size)
        // Twice the stroke actually chosen, so an overridden stroke also doubles into the border
        // unless borderWidth is overridden too.
        val border = overrides?.borderWidth ?: (2 * stroke)
        val contourOverlayEnabled = overrides?.contourOverlayEnabled ?: false

        // Takes the NFT cornerRadius override. Otherwise, for a 100 dp avatar,
        // calculateBorderWidth gives the 8f step.
        val nftBorderWidth = overrides?.nft?.cornerRadius ?: calculateBorderWidth(size)
        val nftGradientEnabled = overrides?.nft?.gradientEnabled ?: true
        // A plain multiplier that is not passed through dp(). For example, 40 dp gives 1.065.
        val nftGradientScale = overrides?.nft?.scale ?: calculateNftScale(size)

        val animationLottie = overrides?.animation?.lottieAnimationFile

        return AvatarBorderConfig(
            solidFillEnabled = solidFillEnabled,
            borderStrokeWidth = stroke,
            borderWidth = border,
            contourOverlayEnabled = contourOverlayEnabled,
            nft = AvatarBorderConfig.NftConfig(
                gradientEnabled = nftGradientEnabled,
                cornerRadius = nftBorderWidth,
                scale = nftGradientScale,
            ),
            animation = AvatarBorderConfig.AnimationConfig(
                lottieAnimationFile = animationLottie
            )
        )
    }
}
