/*
 * Draws a clip-sized card with an up arrow and a caption centred inside it. The frame matches the
 * 150 by 261 dp frame of the clip skeleton. The caption is the given title, or a localized default
 * when title is null. As in the skeleton, focused only swaps the outer border colour.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun TvMoreClipsUp(title: String?, focused: Boolean) {
    // The layering matches the clip skeleton: outer focus border, 4.5 dp padding, clipped fill,
    // then a 0.5 dp hairline. The result is 159 by 270 dp overall. contentAlignment centres the
    // column inside the 150 by 261 dp area.
    Box(
        modifier = Modifier
            .border(
                width = 3.dp,
                color = if (focused) VkTvTheme.colors.focus.outline else VkTvTheme.colors.outline.idle,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(4.5.dp)
            .clip(RoundedCornerShape(11.dp))
            .size(width = 150.dp, height = 261.dp)
            .background(
                color = VkTvTheme.colors.background.skeleton,
            )
            .border(
                width = 0.5.dp,
                color = VkTvTheme.colors.separator.primary,
                shape = RoundedCornerShape(12.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services treat the arrow as decorative
            // and read only the caption. Padding comes before size, so the icon keeps its full 21
            // dp and gets a 6 dp gap beneath it.
            Icon(
                painter = GeneratedIcons.arrowUpOutline24,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 6.dp)
                    .size(21.dp),
                tint = VkTvTheme.colors.text.primary,
            )
            // Only a null title falls back to the resource string. An empty, non-null title is
            // shown as an empty caption.
            VkText(
                text = title ?: stringResource(TvStrings.more_clips),
                color = VkTvTheme.colors.text.primary,
                style = VkTvTheme.typography.subhead,
            )
        }
    }
}
