/*
 * Draws a snackbar message as a rounded pill near the top of the profile screen. A full-width
 * column centres a single row horizontally and pushes it 15 dp down. The row shows a check-circle
 * icon followed by the message text. Colours, shape fill and text style come from VkTvTheme, so
 * the pill follows the active theme.
 */
package com.vk.tv.features.auth.profile.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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

object TvProfileHeaderComposable {

    @Composable
    fun Content(header: SnackbarData) {
        // Only the message is read; the snackbar's action label is not shown and nothing here
        // dismisses it.
        val headerTitle = header.message
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Modifier order matters: the background is drawn first, the border on top with the
            // same 12 dp radius so the edges line up, and the padding comes last so it insets the
            // content rather than the frame; with the height fixed at 45 dp, 24 dp of vertical
            // padding leaves 21 dp for the icon and text.
            Row(
                modifier = Modifier
                    .height(45.dp)
                    .background(
                        color = VkTvTheme.colors.background.secondary,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .border(
                        width = 0.5.dp,
                        color = VkTvTheme.colors.border.secondary.copy(alpha = 0.12f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read only the text.
                Icon(
                    painter = GeneratedIcons.checkCircleOutline24,
                    contentDescription = null,
                    tint = VkTvTheme.colors.icon.primary,
                )
                // The 8 dp start padding keeps the text apart from the icon.
                VkText(
                    modifier = Modifier.padding(start = 8.dp),
                    text = headerTitle,
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.title,
                )
            }
        }
    }
}
