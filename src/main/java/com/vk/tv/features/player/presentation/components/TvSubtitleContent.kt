/*
 * Draws a subtitle block in theme text color at 21sp with 30sp line height over a 60%-black
 * backdrop with 9dp rounded corners. The isAuto flag picks one of two layouts. The layouts differ
 * in whether the backdrop wraps only the text or fills the whole box the caller sizes.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvSubtitleContent(
    text: String,
    isAuto: Boolean,
    modifier: Modifier = Modifier
) {
    // With isAuto true the text is left-aligned and the backdrop fills the box. Otherwise the text
    // is centered and the backdrop fits only the text.
    if (isAuto) {
        TvSubtitleLeftAlign(text, modifier)
    } else {
        TvSubtitleCenterAlign(text, modifier)
    }
}

@Composable
private fun TvSubtitleCenterAlign(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier sizes this outer Box, while the backdrop is applied to the text
    // itself, so the dark pill shrinks to the text's width and sits centered in the box.
    Box(
        modifier = Modifier.then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        VkText(
            text = text,
            modifier = Modifier
                .background(
                    color = Color.Black.copy(alpha = 0.6f),
                    shape = RoundedCornerShape(9.dp)
                )
                .padding(horizontal = 15.dp, vertical = 6.dp),
            color = VkTvTheme.colors.text.primary,
            fontSize = 21.sp,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp,
            style = VkTvTheme.typography.textStyle,
        )
    }
}

@Composable
private fun TvSubtitleLeftAlign(text: String, modifier: Modifier = Modifier) {
    // The backdrop and padding follow the caller's modifier on the Box itself, so the dark area
    // covers the full size the caller gives, even when the text is short.
    Box(
        modifier = Modifier
            .then(modifier)
            .background(
                color = Color.Black.copy(alpha = 0.6f),
                shape = RoundedCornerShape(9.dp)
            )
            .padding(horizontal = 15.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // No modifier here, so the text wraps its content and starts at the top-left inside the
        // 15dp by 6dp padding.
        VkText(
            text = text,
            color = VkTvTheme.colors.text.primary,
            fontSize = 21.sp,
            textAlign = TextAlign.Left,
            lineHeight = 30.sp,
            style = VkTvTheme.typography.textStyle,
        )
    }
}
