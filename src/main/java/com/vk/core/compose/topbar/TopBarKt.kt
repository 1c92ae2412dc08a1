/*
 * Builds a top-bar action button whose icon tint and circular background both follow one shared
 * fraction State. The tint is kept in an Animatable and snapped to a colour blended between the
 * theme's regular and overlay icon colours. The background is drawn through drawWithCache using
 * TopBarIconBackgroundDraw, which reads the fraction itself at draw time.
 */
package com.vk.core.compose.topbar

import androidx.compose.animation.Animatable
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkIconButton
import com.vk.core.compose.theme.VkTheme

@Composable
fun TopBarIconButton(
    onAction: () -> Unit,
    isActionAvailable: Boolean,
    actionIcon: Painter,
    iconDescription: String,
    fraction: State<Float>,
    modifier: Modifier = Modifier,
) {
    val iconColorRegular = VkTheme.colors.icon.regular
    val iconColorOverlay = VkTheme.colors.icon.overlay
    // Created once with the regular colour; later changes arrive only through snapTo below.
    val iconColor = remember { Animatable(iconColorRegular) }
    // Jump the tint to the colour matching the current fraction
    LaunchedEffect(fraction.value, iconColorRegular, iconColorOverlay) {
        iconColor.snapTo(
            lerp(
                start = iconColorRegular,
                stop = iconColorOverlay,
                fraction = fraction.value
            )
        )
    }

    val iconBackgroundColorOverlay = VkTheme.colors.iconBackground.overlay
    val backgroundDraw: (CacheDrawScope) -> DrawResult =
        remember(iconBackgroundColorOverlay, fraction) {
            {
                it.onDrawBehind(TopBarIconBackgroundDraw(iconBackgroundColorOverlay, fraction))
            }
        }

    // drawWithCache comes before padding, so the circle is centred in the full bounds, padding
    // included.
    val iconButtonModifier = modifier
        .drawWithCache(backgroundDraw)
        .padding(horizontal = 10.dp)
        .t(28.dp)

    VkIconButton(
        onClick = onAction,
        modifier = iconButtonModifier,
        isEnabled = isActionAvailable
    ) {
        val iconModifier = Modifier
            .alpha(LocalContentAlpha.current)
            .l()

        Icon(
            painter = actionIcon,
            contentDescription = iconDescription,
            modifier = iconModifier,
            tint = iconColor.value,
        )
    }
}
