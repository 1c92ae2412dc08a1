/*
 * Generates a QR code bitmap for a URL and draws it as an image filling its box, with a
 * caller-supplied icon over it. The URL passes through TvUrl.toQrContent before generation. When
 * enabled is false, the code is drawn at half opacity.
 */
package com.vk.tv.presentation.common.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import com.vk.core.compose.image.bitmapPainter
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.tv.domain.model.TvUrl

@Composable
fun QrCode(
    url: String,
    qrIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val qrCodeGenerate = QRCodeGenerate.isAvailable()
    // If QRCodeGenerate.isAvailable() is false, nothing is drawn, not even qrIcon.
    if (!qrCodeGenerate) return

    val context = LocalContext.current
    BoxWithConstraints(
        modifier = modifier,
        propagateMinConstraints = false,
        contentAlignment = Alignment.Center,
    ) {
        // Square side in pixels, taken from the smaller bound; for example, max constraints of
        // 300x200 give 200.
        val size = minOf(constraints.maxWidth, constraints.maxHeight)
        // With no room to draw, neither the code nor the icon appears.
        if (size <= 0) return@BoxWithConstraints
        val bitmap = Bitmap.createBitmap(
            1,
            1,
            Bitmap.Config.ARGB_8888
        )
        val bitmapAvatar = QRCodeGenerate.generate(context, TvUrl.toQrContent(url), size, bitmap, false)
        val qrCodeModifier = Modifier
            .fillMaxSize()
            .alpha(if (enabled) 1f else 0.5f)
        Image(
            painter = bitmapAvatar.bitmapPainter(),
            contentDescription = null,
            modifier = qrCodeModifier,
        )
        // Emitted after the image, so it sits on top, centered by contentAlignment.
        qrIcon()
    }
}
