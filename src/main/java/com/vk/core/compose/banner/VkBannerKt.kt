/*
 * Draws a banner as a clipped Box whose background is either a neutral color or a painter image
 * stretched under the content, with a padded Row of left, middle and right slots on top. Whether a
 * painter is present decides the backgroundMode written onto the middle and right slots, and each
 * write happens just before that slot is invoked.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import com.vk.core.compose.component.defaults.VkBannerDefaults
import app.config.Dimens

@Composable
public fun VkBanner(
    middle: Middle,
    modifier: Modifier = Modifier,
    backgroundPainter: Painter? = null,
    backgroundMode: Banner.BackgroundMode = Banner.BackgroundMode.Light,
    left: ComposableSlot? = null,
    right: Right? = null,
    onClick: (() -> Unit)? = null
) {
    val shape = VkBannerDefaults.shape
    // Clip comes first so the neutral color and the click ripple both stay inside the banner
    // shape.
    val backgroundModifier = modifier
        .clip(shape)
        .then(
            if (backgroundPainter == null) {
                // With no painter the neutral notification color fills the shape; with a painter
                // nothing is drawn here and the Image below supplies the background.
                Modifier.background(
                    color = VkBannerDefaults.backgroundColor(
                        Banner.Notification.Appearance.Neutral
                    )
                )
            } else {
                Modifier
            }
        )
        .then(
            if (onClick != null) {
                // Remembered so the same interaction source, and with it the ripple state,
                // survives recomposition while onClick stays non-null.
                val clickableInteractionSource = remember {
                    MutableInteractionSource()
                }
                Modifier.clickable(
                    interactionSource = clickableInteractionSource,
                    indication = rememberRipple(),
                    role = Role.Button,
                    onClick = onClick
                )
            } else {
                Modifier
            }
        )

    Box(
        modifier = backgroundModifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (backgroundPainter != null) {
            // Declared before the Row, so it is drawn underneath the content; matchParentSize
            // sizes it to the Box, which the Row measures, so the image never sets the banner
            // size.
            Image(
                painter = backgroundPainter,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
            )
        }
        Row(
            Modifier.padding(Dimens.spacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
            verticalAlignment = Alignment.Top
        ) {
            left?.invoke(Modifier)
            // Only a painter background uses the caller's mode; otherwise Light is forced, so
            // backgroundPainter null with backgroundMode Dark still gives middle Light.
            middle.backgroundMode = if (backgroundPainter != null) {
                backgroundMode
            } else {
                Banner.BackgroundMode.Light
            }
            middle(Modifier)
            if (right != null) {
                // Same rule as for middle, applied only when a right slot exists.
                right.backgroundMode = if (backgroundPainter != null) {
                    backgroundMode
                } else {
                    Banner.BackgroundMode.Light
                }
                right(Modifier)
            }
        }
    }
}
