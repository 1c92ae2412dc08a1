/*
 * Resolves onboarding tooltip visuals: tint enums to colour resources chosen by the current
 * theme's darkness, and marker styles to a pair of sizes.
 */
package onboarding.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.theme.VkTheme
import com.vk.onboarding.components.VkOnboarding.TintColor
import com.vk.onboarding.components.VkTooltip.MarkerSize
import com.vk.onboarding.components.VkTooltip.MarkerStyle

@Composable
internal fun getColorResourceByTint(tint: TintColor): Color {
    return colorResource(tint.resolveTintResource(VkTheme.colors.isDark))
}

/**
 * The when blocks are exhaustive over TintColor with no else, so a new tint fails to compile until
 * both branches map it.
 */
internal fun TintColor.resolveTintResource(isDark: Boolean) = if (isDark) {
    when (this) {
        TintColor.Azure -> TintColorRes.azureDark
        TintColor.Cyan -> TintColorRes.cyanDark
        TintColor.Pink -> TintColorRes.pinkDark
        TintColor.Lime -> TintColorRes.limeDark
    }
} else {
    when (this) {
        TintColor.Azure -> TintColorRes.azureLight
        TintColor.Cyan -> TintColorRes.cyanLight
        TintColor.Pink -> TintColorRes.pinkLight
        TintColor.Lime -> TintColorRes.limeLight
    }
}

internal fun MarkerStyle.resolveMarkerSizes(size: MarkerSize): Pair<Dp, Dp> =
    when (this) {
        // Style6 stretches only the first size: 8.dp gives 14.dp to 8.dp; every other style is
        // square.
        MarkerStyle.Style6 -> size.dp * 1.75f to size.dp
        else -> size.dp to size.dp
    }
