/*
 * Draws a circular subscribe button. Focus picks both the circle's background colour and the icon
 * tint. The subscription state picks the glyph: the done outline when subscribed and the
 * add-square outline otherwise.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun TvClipSubscribeIcon(
    isSubscribed: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    val color =
        if (focused) {
            VkTvTheme.colors.background.focused
        } else {
            VkTvTheme.colors.background.normal
        }
    // The caller's modifier comes after the background, so the circle fills the bounds that
    // modifier sets, and any padding it adds falls inside the circle.
    val containerModifier =
        Modifier
            .background(
                color = color,
                shape = CircleShape,
            ).then(modifier)
    Row(
        modifier = containerModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val tint =
            if (focused) {
                VkTvTheme.colors
                    .icon
                    .focused
            } else {
                VkTvTheme.colors
                    .icon
                    .normal
            }
        val painter =
            if (isSubscribed) {
                GeneratedIcons.doneOutline28
            } else {
                GeneratedIcons.addSquareOutline28
            }
        // The content description is the subscribe string in both states, so it does not say
        // whether the subscription is active.
        Icon(
            painter = painter,
            contentDescription = stringResource(TvStrings.subscribe),
            modifier =
                Modifier
                    .size(42.dp)
                    .padding(10.5.dp),
            tint = tint,
        )
    }
}
