/*
 * Draws a pill-shaped suggestion chip that can take focus and be clicked, with an optional leading
 * icon and one line of text. A single interaction source is shared by focusable and clickable. Its
 * focus state picks the background colour, which is the only focus cue because the indication is
 * null.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSuggestionButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
) {
    // remember keeps the same source across recompositions, so focus state collected from it is
    // not lost.
    val interactionSource = remember { MutableInteractionSource() }

    // This flips while a focus interaction is active and triggers recomposition to swap the
    // background.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val backgroundColor = when {
        isFocused -> VkTvTheme.colors.button.focused
        else -> VkTvTheme.colors.button.normal
    }

    // clip comes before background so the fill takes the circle shape. defaultMinSize keeps the
    // chip at least 36dp tall even with small text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .defaultMinSize(minHeight = 36.dp)
            .focusable(interactionSource = interactionSource)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {
        // With an icon, the text starts after 10dp padding, the 21dp icon and a 7dp gap, 38dp in
        // all. Without one, only a 15dp gap is used, matching the 15dp end padding of the text.
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.padding(start = 10.dp).size(21.dp),
                tint = VkTvTheme.colors.icon.secondary,
            )

            Spacer(modifier = Modifier.width(7.dp))
        } else {
            Spacer(modifier = Modifier.width(15.dp))
        }

        // maxLines = 1 with Ellipsis cuts a long suggestion to one line ending in an ellipsis
        // instead of letting the chip grow taller.
        VkText(
            text = text,
            modifier = Modifier.padding(end = 15.dp),
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            minLines = 1,
            style = VkTvTheme.typography.body,
        )
    }
}
