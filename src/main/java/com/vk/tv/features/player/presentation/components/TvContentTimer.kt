package com.vk.tv.features.player.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.VkText
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.formatDuration
import kotlin.time.Duration

/**
 * The played time of the content, followed by its whole length when that is known ("1:15 / 4:02");
 * a zero length (an ad whose length is not shown) gives the played time alone. No time yet reads as
 * zero.
 */
@Composable
fun TvContentTimer(
    contentTime: State<Duration?>,
    advertTime: Duration,
    modifier: Modifier = Modifier,
) {
    val played = formatDuration(contentTime.value ?: Duration.ZERO, TvDurationDisplayFormat.Simple)
    val text = if (advertTime > Duration.ZERO) {
        "$played / ${formatDuration(advertTime, TvDurationDisplayFormat.Simple)}"
    } else {
        played
    }
    VkText(
        text = text,
        modifier = modifier,
        color = VkTvTheme.colors.text.primary,
        maxLines = 1,
        style = VkTvTheme.typography.caption,
    )
}
