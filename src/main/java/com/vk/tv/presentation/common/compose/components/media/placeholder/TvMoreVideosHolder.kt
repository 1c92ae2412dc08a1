/*
 * Draws a landscape tile, 260 by 146 dp inside a focus border, with a localized label and a right
 * chevron centred in it. Unlike the two clip variants, it takes a modifier from the caller.
 * focused again only switches the outer border colour.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun TvMoreVideosHolder(focused: Boolean = false, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any padding or offset it carries wraps the whole
    // tile, border included. The outer size is 260 + 9 = 269 by 146 + 9 = 155 dp.
    Box(
        modifier = modifier
            .border(
                width = 3.dp,
                color = if (focused) VkTvTheme.colors.focus.outline else VkTvTheme.colors.outline.idle,
                shape = RoundedCornerShape(15.dp),
            )
            .padding(4.5.dp)
            .clip(RoundedCornerShape(11.dp))
            .size(width = 260.dp, height = 146.dp)
            .background(
                color = VkTvTheme.colors.background.skeleton,
            )
            .border(
                width = 0.5.dp,
                color = VkTvTheme.colors.separator.primary,
                shape = RoundedCornerShape(11.dp),
            ),
    ) {
        // align comes from BoxScope. It centres the row both ways, since this Box sets no
        // contentAlignment of its own.
        Row(
            modifier = Modifier.align(Alignment.Center),
        ) {
            // With maxLines and minLines both set to 1, the label always takes exactly one line. A
            // translation too long to fit is cut with an ellipsis instead of wrapping.
            VkText(
                text = stringResource(TvStrings.more_videos),
                color = VkTvTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = VkTvTheme.typography.subhead,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The chevron uses the icon colour token rather than the text one. Its null
            // contentDescription leaves the label as the only thing accessibility services read.
            Icon(
                painter = GeneratedIcons.ChevronRightOutline28,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = VkTvTheme.colors.icon.primary,
            )
        }
    }
}
