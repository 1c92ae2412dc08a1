/*
 * Draws a full-width banner in which an optional image sits behind a rounded panel holding a
 * title, a description and a row of buttons. The Box tracks its own measured pixel size in state
 * and uses it to pick the image URL, so the image appears only after the first layout pass. Title
 * and description are themed through composition locals, not by styling their content directly.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vk.core.compose.theme.text.LocalVkTextStyle
import com.vk.core.compose.theme.text.merge
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.isUndefined
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvBanner(
    title: @Composable () -> Unit,
    description: @Composable () -> Unit,
    image: TvImage?,
    buttons: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts as square(0) and is replaced with the real pixel size on every size change, which
    // recomposes the banner and re-runs the image branch.
    var size by remember {
        mutableStateOf(TvSize.square(0))
    }
    // onSizeChanged sits before then(modifier), so the reported size includes anything the
    // caller's modifier adds, such as padding.
    Box(
        Modifier
            .fillMaxWidth()
            .onSizeChanged { size = TvSize.of(it.width, it.height) }
            .then(modifier)
    ) {
        // The image is only requested once the banner has been measured
        if (image != null && !size.isUndefined()) {
            // The URL depends on the measured size, so a resize can switch the banner to a
            // different URL.
            val imageUrl = image.urlAt(size)
            // Drawn first, so the Row below lies on top of it; Fit with CenterEnd keeps the whole
            // image visible against the right edge.
            Image(
                painter = rememberTvUrlPainter(imageUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Fit
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = VkTvTheme.colors.background.secondary,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Capping the width at 400dp makes long titles and descriptions wrap instead of
            // crowding the buttons.
            Column(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .widthIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                CompositionLocalProvider(
                    LocalVkTextStyle provides VkTvTheme.typography.headline,
                    LocalContentColor provides VkTvTheme.colors.text.primary,
                    content = title
                )
                // Uses the theme's text style with its size forced to 12sp and its line height to
                // 15sp.
                CompositionLocalProvider(
                    LocalVkTextStyle provides VkTvTheme.typography.text.merge(
                        TextStyle.Default.copy(fontSize = 12.sp, lineHeight = 15.sp)
                    ),
                    LocalContentColor provides VkTvTheme.colors.text.primary,
                    content = description
                )
            }
            // Takes all leftover width, pushing the button row to the end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The caller's buttons run in this RowScope and are spaced 10dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) { buttons() }
        }
    }
}
