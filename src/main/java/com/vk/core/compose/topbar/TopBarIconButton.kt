/*
 * Draws a top bar action button whose look follows a 0 to 1 `fraction` state. The icon tint is
 * blended from the theme's primary icon colour toward its contrast colour, and an overlay circle
 * behind the 44dp button grows with the same fraction. `isActionAvailable` only toggles whether
 * the container is enabled.
 */
package com.vk.core.compose.topbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.SizedIconButtonContainer
import com.vk.core.compose.component.defaults.IconButtonRippleType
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
    val defaultColor = VkTheme.colors.icon.primary
    val small = VkTheme.colors.icon.contrast
    val iconColor = remember {
        mutableStateOf(defaultColor)
    }
    // At fraction 0 the tint is `defaultColor`, at 1 it is the contrast colour, and at 0.5 it is
    // halfway between them. Reading `fraction.value` during composition makes this function
    // recompose when the fraction changes.
    iconColor.value = lerp(defaultColor, small, fraction.value)
    val iconBackgroundColorOverlay = VkTheme.colors.background.overlay
    SizedIconButtonContainer(
        onClick = onAction,
        modifier = modifier.drawWithCache {
            // The background circle grows with the fraction.
            onDrawBehind {
                // The fraction is read here at draw time, so only the circle is redrawn as it
                // changes. Fraction 0.5 gives a 9dp radius, and 1 gives 18dp, a 36dp circle that
                // fits inside the 44dp button.
                drawCircle(
                    iconBackgroundColorOverlay,
                    radius = fraction.value * 18.dp.toPx()
                )
            }
        },
        buttonSize = 44.dp,
        rippleSize = IconButtonRippleType.Bounded,
        enabled = isActionAvailable,
    ) {
        // The 28dp icon takes its opacity from the ambient `LocalContentAlpha` and its tint from
        // the interpolated state.
        Icon(
            actionIcon, iconDescription, modifier = Modifier
                .size(28.dp)
                .alpha(LocalContentAlpha.current),
            iconColor.value
        )
    }
}
