/*
 * Measures an AvatarView and maps its dp size to stepped defaults for stroke width, border width
 * and NFT scale. Each lookup checks its thresholds in ascending order and takes the first bound
 * the size is below.
 */
package app.vk.avatar

import com.vk.avatar.api.AvatarView
import com.vk.core.apps.BuildInfo
import com.vk.core.extensions.dp
import com.vk.core.util.Screen

fun measureSize(view: AvatarView): AvatarSize {
    // Prefers fixedWidth, then the laid-out width, then the layout params width. Falls back to 0
    // when there are no layout params.
    val width = when {
        view.fixedWidth > 0 -> view.fixedWidth
        view.width > 0 -> view.width
        else -> view.layoutParams?.width ?: 0
    }
    // Only debug builds reject a non-positive width. Other builds pass it on unchanged.
    if (BuildInfo.isDebug() && width <= 0) {
        throw IllegalArgumentException("Only exact size supported, specify avatar sizes in layout params")
    }
    val dp = Screen.px2dp(width)
    return AvatarSize(dp, width)
}

/** Use borderStrokeWidth param to override this */
fun calculateStrokeWidth(size: AvatarSize) = when {
    size.dp < 65f -> 2f
    size.dp < 90f -> 3f
    else -> 4f
}.dp()

/**
 * Example: 60 dp is not below 58 but is below 76, which gives the 4f step before dp().
 */
fun calculateBorderWidth(size: AvatarSize) = when {
    size.dp < 58f -> 3f
    size.dp < 76f -> 4f
    size.dp < 96f -> 6f
    size.dp < 166f -> 8f
    else -> 11f
}.dp()

fun calculateNftScale(size: AvatarSize) = when {
    size.dp < 37f -> 1.075f
    size.dp < 41f -> 1.065f
    size.dp < 45f -> 1.055f
    size.dp < 65f -> 1.045f
    else -> 1.04f
}
