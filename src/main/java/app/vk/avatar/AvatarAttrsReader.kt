/*
 * Reads avatar styling attributes from a TypedArray into an AvatarOverrides. Optional numbers stay
 * null when their attribute is absent, so AvatarBorderConfigFactory can later fill in size-based
 * defaults.
 */
package app.vk.avatar

import android.content.res.TypedArray
import com.vk.avatar.api.AvatarAttrs
import ui.attrs.getDimensionOrThrow
import ui.attrs.getFloatOrThrow

class AvatarAttrsReader {

    /**
     * Null when the attribute is unset, otherwise the value from getDimensionOrThrow. Used for
     * stroke, border width and the NFT corner radius.
     */
    private fun TypedArray.getOptionalFloat(index: Int): Float? =
        if (hasValue(index)) getDimensionOrThrow(index) else null

    /**
     * Null when the attribute is unset, otherwise the value from getFloatOrThrow. Used only for
     * the NFT scale.
     */
    private fun TypedArray.getOptionalDimension(index: Int): Float? =
        if (hasValue(index)) getFloatOrThrow(index) else null

    /**
     * Flags default to false, except the NFT gradient, which defaults to true, as in
     * AvatarOverrides. lottieAnimationFile is null when the attribute holds no string.
     */
    fun readAvatarAttrs(ta: TypedArray): AvatarOverrides {
        return AvatarOverrides(
            solidFillEnabled = ta.getBoolean(AvatarAttrs.solidFillEnabled, false),

            borderStrokeWidth = ta.getOptionalFloat(AvatarAttrs.borderStrokeWidth),
            borderWidth = ta.getOptionalFloat(AvatarAttrs.borderWidth),
            contourOverlayEnabled = ta.getBoolean(AvatarAttrs.contourOverlayEnabled, false),

            nft = AvatarOverrides.NftOverride(
                gradientEnabled = ta.getBoolean(AvatarAttrs.nftGradientEnabled, true),
                cornerRadius = ta.getOptionalFloat(AvatarAttrs.nftCornerRadius),
                scale = ta.getOptionalDimension(AvatarAttrs.nftScale),
            ),

            animation = AvatarOverrides.AnimationOverride(
                lottieAnimationFile = ta.getString(AvatarAttrs.lottieAnimationFile),
            )
        )
    }
}
