/*
 * Renders a QR code for a URL in a Compose box with an icon centred over it. The composable
 * returns early when the generator is unavailable. Otherwise it measures the box, generates a
 * square bitmap at the box's smaller side, dims it when disabled, and then draws the icon on top.
 */
package com.vk.tv.presentation.common.compose.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.asImageBitmap
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.tv.domain.model.TvUrl
import kotlin.math.min
import resources.Drawables

@Composable
fun TvQrCode(
    url: String,
    modifier: Modifier = Modifier,
    qrIconSize: Dp = 45.dp,
    qrIcon: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.size(qrIconSize),
            painter = painterResource(Drawables.qrSideSheetIcon),
            contentDescription = null,
        )
    },
    enabled: Boolean = true,
) {
    // Nothing is laid out in this case, not even the box, so no space is reserved for the
    // modifier.
    if (!QRCodeGenerate.isAvailable()) return

    val context = LocalContext.current

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The QR bitmap is generated at the smaller side of the measured box, in pixels
        val sizePx = min(constraints.maxWidth, constraints.maxHeight)
        // A box measured with zero width or height gets no bitmap and no icon.
        if (sizePx <= 0) return@BoxWithConstraints

        // A 300x200 px box gives a 200 px bitmap, which the Image fits centred within the full
        // box.
        val qrModifier = Modifier
            .fillMaxSize()
            .alpha(if (enabled) 1f else 0.5f)

        // Generation runs during composition, so it repeats each time this scope recomposes.
        Image(
            bitmap = QRCodeGenerate.generate(
                context,
                TvUrl.toQrContent(url),
                sizePx,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                false,
            ).asImageBitmap(),
            contentDescription = null,
            modifier = qrModifier,
        )

        // The icon is declared after the Image, so it draws over the code, centred by the box.
        qrIcon()
    }
}
