/*
 * Renders the TV QR-code login screen: a help icon pinned top-right, a centered column with title,
 * explanation, QR image, short link, and agreement and cancel buttons. The caller passes in the QR
 * bitmap and short URL. While the bitmap is null or the URL is empty, the QR and link areas each
 * show a shimmer placeholder. Recomposition with real values swaps in the content. Every button
 * reports through the single onAction callback as a LoginEvent, and the only local state is the
 * agreement button's focus requester.
 */
package com.vk.tv.features.login.presentation.content

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkImage
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.bitmapPainter
import com.vk.core.compose.image.content.ImageContent
import com.vk.tv.R
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.login.presentation.LoginEvent
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons

@Composable
internal fun TvLoginContent(
    bitmap: Bitmap?,
    shortUrl: TvUrl,
    onAction: (LoginEvent) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Runs as a Box child so its BoxScope receiver can align it to the top-right corner,
        // independently of the column's center alignment.
        DeviceInfoButtonView(onAction)
        // The fixed 450 dp width makes the centered texts wrap at the same width on any screen
        // size.
        Column(
            modifier = Modifier.width(450.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VkText(
                text = stringResource(id = R.string.tv_login_qr_title),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.headline,
                color = VkTvTheme.colors.text.primary
            )
            VkText(
                modifier = Modifier.padding(top = 12.dp),
                text = stringResource(id = R.string.tv_login_qr_text),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.bodyLarge,
                color = VkTvTheme.colors.text.secondary
            )
            QrView(bitmap)
            ShortLinkView(shortUrl)
            AgreementButtonView(onAction)
            CancelButtonView(onAction)
        }
    }
}

@Composable
private fun QrView(bitmap: Bitmap?) {
    // Padding comes before size, so the 24 dp top gap sits outside the 156 by 156 dp square. Clip
    // follows size, so the background or shimmer added later is cut to the rounded corners.
    val qrModifier = Modifier
        .padding(top = 24.dp)
        .size(156.dp, 156.dp)
        .clip(RoundedCornerShape(24.dp))
    // A null bitmap gets a shimmering secondary-colour square. A loaded one gets a white backing,
    // which shows as an 8 dp margin around the image.
    Box(
        modifier = if (bitmap == null) {
            qrModifier
                .shimmer()
                .background(VkTvTheme.colors.background.secondary)
        } else {
            qrModifier
                .background(Color.White)
        }
    ) {
        // Leaves the Box content empty while the bitmap is missing and smart-casts bitmap to
        // non-null for the image below.
        bitmap ?: return@Box
        VkImage(
            content = ImageContent(bitmap.bitmapPainter()),
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
private fun ShortLinkView(shortUrl: TvUrl) {
    val linkModifier = Modifier.padding(top = 24.dp)
    // Only the empty-URL case gets a fixed 250 by 54 dp clipped size, giving the shimmer a visible
    // shape. With a URL, the column just wraps its three text lines below a 24 dp gap.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = if (!shortUrl.isNotEmpty) {
            // Placeholder while the link is not available yet
            linkModifier
                .size(250.dp, 54.dp)
                .clip(RoundedCornerShape(9.dp))
                .shimmer()
                .background(VkTvTheme.colors.background.secondary)
        } else {
            linkModifier
        }
    ) {
        // Uses the same check as the modifier, so the placeholder stays empty and the texts only
        // appear once the shimmer is gone.
        if (shortUrl.isNotEmpty) {
            VkText(
                text = stringResource(id = R.string.tv_login_qr_text_1),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.bodyMedium,
                color = VkTvTheme.colors.text.secondary
            )
            // Shows the URL between the two explanatory lines in the stronger subtitle style so it
            // can be read and typed from a distance.
            VkText(
                text = shortUrl.url,
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.subtitle,
                color = VkTvTheme.colors.text.primary
            )
            VkText(
                text = stringResource(id = R.string.tv_login_qr_text_2),
                textAlign = TextAlign.Center,
                style = VkTvTheme.typography.bodyMedium,
                color = VkTvTheme.colors.text.secondary
            )
        }
    }
}

@Composable
private fun BoxScope.DeviceInfoButtonView(
    onAction: (LoginEvent) -> Unit
) {
    TvIconButton(
        painter = VkIcons.HelpOutline28,
        onClick = { onAction(LoginEvent.DeviceInfo) },
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 15.dp, end = 30.dp)
            .size(42.dp)
    )
}

@Composable
private fun AgreementButtonView(
    onAction: (LoginEvent) -> Unit
) {
    // remember keeps one FocusRequester across recompositions. A fresh instance each time would
    // not be the one attached to the button when focus is requested.
    val agreementButtonFocus = remember { FocusRequester() }
    TvButton(
        onClick = { onAction(LoginEvent.LoginAgreementClick) },
        modifier = Modifier
            .padding(top = 24.dp),
        text = stringResource(id = R.string.tv_agreement_text_5),
        focusRequester = agreementButtonFocus
    )
    // Move focus to the agreement button when the screen appears
    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the button enters composition, not on every
        // recomposition.
        agreementButtonFocus.requestFocus()
    }
}

@Composable
private fun CancelButtonView(
    onAction: (LoginEvent) -> Unit
) {
    // Pressing Cancel reports LoginEvent.LoginFetchClick through onAction.
    TvButton(
        onClick = { onAction(LoginEvent.LoginFetchClick) },
        modifier = Modifier.padding(top = 12.dp),
        text = stringResource(id = R.string.cancel)
    )
}
