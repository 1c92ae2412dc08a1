/*
 * Renders a TV stream card: a cropped 260×146dp preview image inside a focus-coloured border, with
 * title, subtitle and info text below it. The caller's focused flag drives the border colour and
 * the text, while the preview reports its own focus state to decide whether a centered film-strip
 * icon appears. Inside the preview's box, the icon, the caller's overlay and the optional label
 * are emitted in that order, so later items draw over earlier ones.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.domain.model.TvImage
import com.vk.tv.presentation.common.compose.components.media.common.LabelStyle
import com.vk.tv.presentation.common.compose.components.media.common.TvItemText
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

@Composable
fun TvStreamItem(
    image: TvImage,
    name: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
    details: String? = null,
    info: String? = null,
    label: LabelStyle? = null,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    Column(
        modifier = modifier,
    ) {
        // The colour follows the caller's focused flag, not the focus state that the preview
        // reports: accent when focused, surface otherwise.
        val borderColor = if (focused) {
            VkTvTheme.colors.accent
        } else {
            VkTvTheme.colors.surface
        }
        // The 3dp border sits outside 4.5dp of padding, leaving a 1.5dp gap before the image,
        // whose 11dp clip roughly follows the border's 15dp corners less the padding (15 − 4.5 =
        // 10.5).
        TvMediaPreview(
            size = DpSize(
                width = 260.dp,
                height = 146.dp,
            ),
            shape = RoundedCornerShape(11.dp),
            image = image,
            modifier = Modifier
                .border(
                    3.dp,
                    borderColor.value,
                    RoundedCornerShape(15.dp),
                )
                .padding(4.5.dp),
            contentScale = ContentScale.Crop,
            content = { previewFocused ->
                // The preview reports its own focus state to the content
                if (previewFocused) {
                    // The icon has a null content description, so accessibility services skip it.
                    Icon(
                        imageVector = GeneratedIcons.FilmStripOutline28,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(40.dp),
                        tint = VkTheme.colors.icon.value,
                    )
                }
                overlay()
                label?.let {
                    // Shown only when a label is given, pinned 8dp in from the bottom-right corner
                    // of the preview.
                    TvMediaLabel(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 8.dp, bottom = 8.dp),
                        label = label,
                    )
                }
            },
        )
        // The 260dp width matches the preview, and 4.5dp side padding lines the text up with the
        // image edge inside the border.
        TvItemText(
            modifier = Modifier
                .width(260.dp)
                .padding(
                    start = 4.5.dp,
                    end = 4.5.dp,
                    top = 9.dp,
                ),
            title = name,
            subtitle = details,
            info = info,
            focused = focused,
        )
    }
}
