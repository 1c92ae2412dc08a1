/*
 * Draws the snackbar for a changed setting. A full-width column, with 15 dp of space above,
 * centres a rounded pill that is as wide as its message. The pill's colours and text style come
 * from VkTvTheme.
 */
package com.vk.tv.features.settings.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The lambda's type matches the content slot of Material's SnackbarHost, and because it is a val
 * of an object, it is created once and reused.
 */
object TvSettingsComposableSingletons {

    /**
     * Содержимое снекбара с сообщением об изменённой настройке.
     */
    val settingItemLambda: @Composable
    (SnackbarData) -> Unit = { snackbarData ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The background comes before the border and both use the same 12 dp shape, so the
            // faint border follows the fill. The padding comes last, so it insets only the
            // content. Of the fixed 45 dp height, the 12 + 12 dp of padding leaves 21 dp for the
            // text.
            Row(
                modifier = Modifier
                    .height(45.dp)
                    .background(VkTvTheme.colors.background.snackbar, RoundedCornerShape(12.dp))
                    .border(0.5.dp, VkTvTheme.colors.border.primary.copy(alpha = 0.12f), RoundedCornerShape(12.dp))
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Its 8 dp start padding adds to the row's 16, giving 24 dp on the left against 16
                // on the right.
                VkText(
                    text = snackbarData.message,
                    style = VkTvTheme.typography.bodyRegular,
                    color = VkTvTheme.colors.text.complimentaryPrimary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(start = 8.dp),
                )
            }
        }
    }

}
