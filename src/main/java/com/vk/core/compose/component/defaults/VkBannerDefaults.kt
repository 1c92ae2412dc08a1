/*
 * Holds banner defaults: a dismiss icon size, a rounded shape, and a theme background color chosen
 * for each appearance.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.vk.core.compose.banner.Banner.Notification.Appearance
import com.vk.core.compose.theme.VkTheme
import app.config.Dimens

internal object VkBannerDefaults {

    val dismissIconSize = 24.dp
    /**
     * This shape takes its corners from Dimens.contourFigure.
     */
    val shape = RoundedCornerShape(Dimens.contourFigure)

    /**
     * As a when expression it must cover every Appearance value, so adding an appearance requires
     * a new branch here.
     */
    @Composable
    fun backgroundColor(appearance: Appearance) = when (appearance) {
        Appearance.Neutral -> VkTheme.colors.background.secondary
        Appearance.Warning -> VkTheme.colors.background.warning
        Appearance.Negative -> VkTheme.colors.background.negative
        Appearance.Positive -> VkTheme.colors.background.positive
    }
}
