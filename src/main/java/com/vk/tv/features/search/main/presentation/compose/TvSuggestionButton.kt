/*
 * Draws one pill-shaped suggestion chip with optional leading icon and a single line of text,
 * recoloured by the focused flag. The caller owns focus and passes it in, since this composable
 * tracks no state of its own.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvSuggestionButton(
    text: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
    icon: Painter? = null
) {
    // Both the container and text colours come from the focused flag, so a focus change recomposes
    // the chip with swapped colours.
    val containerColor = if (focused) {
        VkTvTheme.colors.accent.constantPrimary
    } else {
        VkTvTheme.colors.accent.secondary
    }
    val contentColor = if (focused) {
        VkTvTheme.colors.text.primary
    } else {
        VkTvTheme.colors.text.secondary
    }

    // Clip comes before background, so the fill is drawn inside the circle shape and forms a pill
    // of fixed 36dp height.
    Row(
        modifier = modifier
            .height(36.dp)
            .clip(CircleShape)
            .background(containerColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left inset before the text differs by case. With an icon it is 10 + 21 + 7 = 38dp,
        // and without one it is a 15dp spacer.
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(21.dp),
                tint = if (focused) {
                    VkTvTheme.colors.icon.tertiary
                } else {
                    VkTvTheme.colors.icon.secondary
                }
            )
            Spacer(Modifier.width(7.dp))
        } else {
            Spacer(Modifier.width(15.dp))
        }
        // Text is kept to one line and ellipsized. The 15dp end padding matches the 15dp start
        // spacer used when there is no icon.
        VkText(
            text,
            color = contentColor,
            maxLines = 1,
            minLines = 1,
            style = VkTvTheme.typography.button,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(end = 15.dp)
        )
    }
}
