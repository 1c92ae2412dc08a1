/*
 * Holds one shared composable lambda that draws a snackbar message: a full-width column pushed
 * 15dp down, centring a single rounded row with a check icon followed by the message text. Because
 * the lambda is a property of an object, the same instance is reused wherever it is passed. Its
 * colours and typography are read from VkTvTheme each time it composes, so they follow the active
 * theme.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

object TvHorizontalCatalogContentSingletons {
    // Содержимое снекбара: иконка и текст сообщения в скруглённой плашке.
    val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The row is 45dp tall with 12dp top and bottom padding, which leaves 21dp for the
            // icon and text. The background and the 0.5dp border share the 12dp corner radius, and
            // the border uses the secondary border colour at 12% opacity.
            Row(
                modifier = Modifier
                    .height(45.dp)
                    .background(VkTvTheme.colors.background.surface, RoundedCornerShape(12.dp))
                    .border(
                        0.5.dp,
                        VkTvTheme.colors.border.secondary.copy(alpha = 0.12f),
                        RoundedCornerShape(12.dp),
                    )
                    .padding(top = 12.dp, bottom = 12.dp, start = 16.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null content description marks the icon as decorative, so only the message
                // text carries meaning.
                Icon(
                    GeneratedIcons.checkCircleOutline24,
                    contentDescription = null,
                    tint = VkTvTheme.colors.icon.primary,
                )
                // The text starts 8dp after the icon. Centre alignment only shows when the message
                // wraps, because the row sizes itself to its content.
                VkText(
                    text = snackbarData.message,
                    modifier = Modifier.padding(start = 8.dp),
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.text,
                )
            }
        }
    }
}
