/*
 * Shows a framed 150 by 84 dp thumbnail holding a centred block icon, with a one-line caption from
 * TvStrings in the theme's placeholder text colour beside it. The two sit in a Row 13 dp apart.
 * With no focus parameter, the frame always uses the primary outline colour.
 */
package com.vk.tv.presentation.common.compose.components.media.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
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
fun TvUnavailableContentPlaceholder(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(13.dp)
    ) {
        // The frame wraps 4 dp of padding, which leaves a 1 dp gap, before the 11 dp clip, fill
        // and hairline, so the box measures 158 by 92 dp.
        Box(
            modifier = Modifier
                .border(
                    width = 3.dp,
                    VkTvTheme.colors.outline.primary,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(4.dp)
                .clip(RoundedCornerShape(11.dp))
                .size(150.dp, 84.dp)
                .background(VkTvTheme.colors.fill.placeholder)
                .border(
                    width = 0.5.dp,
                    color = VkTvTheme.colors.separator.primary,
                    shape = RoundedCornerShape(11.dp)
                )
        ) {
            // The icon has a null content description, so accessibility services skip it. Its
            // align call is available because it sits in the Box scope.
            Icon(
                painter = GeneratedIcons.blockOutline28,
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = VkTvTheme.colors.icon.placeholder
            )
        }
        // The caption is centred vertically against the 92 dp box, and long text is cut to one
        // line with an ellipsis.
        VkText(
            text = stringResource(TvStrings.unavailableContentText),
            style = VkTvTheme.typography.caption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = VkTvTheme.colors.text.placeholder,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}
