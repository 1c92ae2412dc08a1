/*
 * Draws a notification banner whose background color comes from the given appearance, clipped to
 * the banner shape and optionally clickable, with left, middle and right slots in a padded Row.
 * Unlike VkBanner it has no image background and writes no backgroundMode onto its slots.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import com.vk.core.compose.component.defaults.VkBannerDefaults
import app.config.Dimens

@Composable
public fun VkNotificationBanner(
    middle: Middle,
    appearance: Banner.Notification.Appearance,
    modifier: Modifier = Modifier,
    left: LeftSlot? = null,
    right: Right? = null,
    onClick: (() -> Unit)? = null,
) {
    val shape = VkBannerDefaults.shape
    // Clip precedes background and clickable so the appearance color and the ripple both stay
    // inside the shape.
    val backgroundModifier = modifier
        .clip(shape)
        .background(
            color = VkBannerDefaults.backgroundColor(appearance),
        )
        .then(
            if (onClick != null) {
                // Kept across recompositions so pressed state and ripple persist while onClick is
                // non-null.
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

    // Padding is added after clickable, so the touch target and ripple cover the padded edge as
    // well as the content.
    Row(
        modifier = backgroundModifier.padding(Dimens.spacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Null slots emit nothing, so spacedBy puts Dimens.spacing only between the slots that are
        // present.
        left?.invoke(Modifier)
        middle(Modifier)
        right?.invoke(Modifier)
    }
}
