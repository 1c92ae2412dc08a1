/*
 * Renders a centred vertical panel with a description headline, a divider, a QR code for the given
 * url on a rounded card, a fixed scan hint, and the url itself as a smaller caption. It holds no
 * state. The same url value feeds both the QR code and the visible text, so the two always match.
 * Spacing between the parts comes only from fixed-height spacers.
 */
package com.vk.tv.presentation.common.compose.components.sidesheet

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.TvStrings
import com.vk.tv.presentation.common.compose.components.QrCode
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun QrCodeSideSheetContent(
    url: String,
    modifier: Modifier = Modifier,
    @StringRes descRes: Int? = null,
    desc: String = ""
) {
    // A description resource, when given, takes precedence over the plain text
    val descText = descRes?.let { stringResource(id = it) } ?: desc

    // The caller's modifier styles only this outer Column; each child builds its own Modifier from
    // scratch.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VkText(
            text = descText,
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.headline
        )
        // Spacers of 24dp put equal gaps above and below the divider.
        Spacer(modifier = Modifier.height(24.dp))
        Divider(
            color = VkTvTheme.colors.separator.primary
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Modifier order matters here: background is drawn across the full 225dp width, and
        // padding is applied inside it. That leaves the code 225 - 2*15 = 195dp wide on a visible
        // card border.
        QrCode(
            url = url,
            qrIcon = QrCodeSideSheetComposables.iconContent,
            modifier = Modifier
                .width(225.dp)
                .background(
                    VkTvTheme.colors.background.surface,
                    RoundedCornerShape(16.dp)
                )
                .padding(15.dp)
        )
        // Hint and url sit closer together (12dp) than the card and hint (30dp), so the two texts
        // read as one group.
        Spacer(modifier = Modifier.height(30.dp))
        VkText(
            text = stringResource(id = TvStrings.qrCodeHint),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(12.dp))
        VkText(
            text = url,
            color = VkTvTheme.colors.text.secondary,
            style = VkTvTheme.typography.caption
        )
    }
}
