/*
 * Holds one shared composable lambda that lays out a play icon beside the playlist action label;
 * being a val in an object, the same lambda instance is handed out every time it is read.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import icons.GeneratedIcons

internal object PlaylistDetailsSingletons {
    val iconLabelRow: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Shown at 18dp, with a 9dp gap to the label from the row's spacedBy arrangement.
            val icon: Painter = GeneratedIcons.Play28
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            // Kept to one line; a label too long for the row is cut with an ellipsis.
            VkText(
                text = stringResource(TvStrings.playlistActionLabel),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
