/*
 * Builds a TV side sheet that shows a QR code for a link, with a title, subtitle, divider, a
 * description and the link text below it. QrSideSheet moves focus to the close icon when it first
 * appears, and sends both the back key and the close icon to the same onCloseSideSheet callback.
 * QrView draws the code in a white rounded square, or a shimmer placeholder while the url is
 * empty.
 */
package com.vk.tv.features.auth.profile.presentation.content.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.presentation.common.compose.components.TvQrCode
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.components.sidesheet.sideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.tvSideSheet
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun QrSideSheet(
    title: String,
    subTitle: String,
    url: String,
    urlDescription: String,
    onCloseSideSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same requester is handed to the close icon in the header, so the effect below can give
    // that icon the initial focus.
    val closeButtonFocusRequester = FocusRequester()
    // Keyed on Unit, the effect runs once when the sheet enters composition and does not run again
    // on recomposition.
    LaunchedEffect(Unit) {
        closeButtonFocusRequester.requestFocus()
    }

    // Enabled unconditionally, so while the sheet is shown the back key closes it instead of
    // reaching handlers registered earlier.
    BackHandler(enabled = true) {
        onCloseSideSheet()
    }

    tvSideSheet(
        title = title,
        headerEnd = {
            sideSheetCloseIcon(
                showDivider = true,
                onCloseSideSheet,
                focusRequester = closeButtonFocusRequester
            )
        },
        overlay = {
            Column {
                VkText(
                    text = subTitle,
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.title
                )

                Spacer(Modifier.height(24.dp))

                Spacer(
                    Modifier
                        .background(VkTvTheme.colors.divider.primary)
                        .height(1.dp)
                        .fillMaxWidth()
                )

                Spacer(Modifier.height(24.dp))
                // The raw url goes in unchanged: an empty string shows the placeholder, and the
                // url text below is then empty as well.
                QrView(url)

                Spacer(modifier = Modifier.height(30.dp))
                VkText(
                    text = urlDescription,
                    color = VkTvTheme.colors.text.primary,
                    style = VkTvTheme.typography.title
                )

                Spacer(modifier = Modifier.height(12.dp))
                VkText(
                    text = url,
                    color = VkTvTheme.colors.text.secondary,
                    style = VkTvTheme.typography.body
                )
            }
        },
        modifier = modifier,
        showHeaderOverlayDivider = true
    )
}

@Composable
private fun QrView(qrUrl: String, modifier: Modifier = Modifier) {
    // Clipping comes before the background, so the white fill takes the 24dp rounded corners of
    // the 225dp square.
    Box(
        modifier = modifier
            .size(225.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
    ) {
        // Only an empty string counts as not ready, so any non-empty value, valid link or not, is
        // passed on to be drawn.
        if (qrUrl.isNotEmpty()) {
            // The 11dp padding keeps a white margin around the code, leaving 225 - 2 × 11 = 203dp
            // for the code itself.
            TvQrCode(
                model = TvUrl(qrUrl),
                modifier = Modifier
                    .matchParentSize()
                    .padding(11.dp)
            )
        } else {
            // Placeholder while the QR link is not available yet
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .shimmer()
                    .background(VkTvTheme.colors.shimmer.primary)
            )
        }
    }
}
