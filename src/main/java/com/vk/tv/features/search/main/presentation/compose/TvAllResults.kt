/*
 * Draws a fixed-size card with a one-line title followed by a right arrow, centered, whose outer
 * ring changes color with focus. The card stacks two borders: an outer 3dp focus ring and, after a
 * 4.5dp inset, a clipped content panel with a hairline separator edge.
 */
package com.vk.tv.features.search.main.presentation.compose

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun TvAllResults(
    title: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
) {
    // Modifier order sets the geometry. The outer border covers the whole box, then padding insets
    // everything after it, so clip, size and background apply only to the inner panel. That makes
    // the panel 260x146dp and the card about 269x155dp, and the 3dp ring leaves a 1.5dp gap. The
    // 15dp outer radius is roughly the 11dp inner radius plus the inset, which keeps the corners
    // concentric.
    Box(
        modifier = modifier
            .border(
                width = 3.dp,
                color = if (focused) VkTvTheme.colors.focus.secondary else VkTvTheme.colors.outline.primary,
                shape = RoundedCornerShape(15.dp),
            )
            .padding(4.5.dp)
            .clip(RoundedCornerShape(11.dp))
            .size(width = 260.dp, height = 146.dp)
            .background(VkTvTheme.colors.background.content)
            .border(
                width = 0.5.dp,
                color = VkTvTheme.colors.separator.primary,
                shape = RoundedCornerShape(11.dp),
            ),
    ) {
        // The row is centered in the panel, and the title is limited to one line, so a long title
        // never wraps.
        Row(modifier = Modifier.align(Alignment.Center)) {
            VkText(
                text = title,
                color = VkTvTheme.colors.text.secondary,
                style = VkTvTheme.typography.body,
                textAlign = TextAlign.Center,
                minLines = 1,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The arrow is decorative, so it has no content description, and it uses the same
            // secondary shade as the title.
            Icon(
                painter = GeneratedIcons.ArrowRightOutline28,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = VkTvTheme.colors.icon.secondary,
            )
        }
    }
}
