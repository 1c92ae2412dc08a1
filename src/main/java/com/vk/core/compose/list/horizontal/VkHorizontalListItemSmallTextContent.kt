/*
 * Draws a horizontal-list item as a title with an optional subtitle beneath it, both in the small
 * text style, inside a column whose width is set by the caller. The data class holds only the two
 * strings, so two items with equal title and subtitle compare equal. Draw is the only entry point.
 */
package com.vk.core.compose.list.horizontal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.i_2
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import app.config.Dimens

/**
 * Элемент с маленьким контекстом для многострочного и однострочного текста,
 * который выводится друг под другом.
 */
data class VkHorizontalListItemSmallTextContent(
    val title: String,
    val subtitle: String?,
) : VkHorizontalListItem {
    /**
     * The column takes exactly recommendedWidth instead of sizing to its text, so a long title is
     * handled by the given overflow setting rather than widening the item.
     */
    @Composable
    override fun Draw(recommendedWidth: Dp) {
        // spacedBy puts the gap only between children, so when the subtitle is null no gap follows
        // the title.
        Column(
            modifier = Modifier.width(recommendedWidth),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing)
        ) {
            // The title fills the column width and uses the primary text colour.
            VkText(
                text = title,
                style = VkTheme.typography.smallText,
                color = VkTheme.colors.text.primary,
                overflow = i_2.b.a(),
                modifier = Modifier.fillMaxWidth()
            )
            // A subtitle is drawn only when it is non-null, and it uses the secondary colour. A
            // null subtitle leaves the title as the column's only child.
            subtitle?.let {
                VkText(
                    text = subtitle,
                    style = VkTheme.typography.smallText,
                    color = VkTheme.colors.text.secondary,
                    overflow = i_2.b.a(),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
