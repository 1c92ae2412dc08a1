/*
 * Renders one stream as a horizontal TV row item: a bordered preview on the left, with an optional
 * status badge, and a text description on the right. TvStreamHorizontalItem owns the focus state
 * and turns the stream into plain values (badge, title, author, info line). ItemContent only lays
 * those values out. One focused flag drives the preview border, the centered icon and the
 * description, so the whole row reacts as a single focus target, and a click hands the stream back
 * to the caller.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import icons.GeneratedIcons
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.R
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.presentation.util.formatCount
import com.vk.tv.presentation.util.formatNumber
import com.vk.tv.presentation.util.TvTimeAgoFormatter
import com.vk.tv.presentation.util.getProfileName

@Composable
public fun TvStreamHorizontalItem(
    stream: TvStream, onClick: (TvStream) -> Unit, modifier: Modifier = Modifier
) {
    // The same remembered source is passed to focusable and read by collectIsFocusedAsState; if
    // they used different sources, focused would never become true.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // The click lambda is remembered with onClick and stream as keys, so it is rebuilt only when
    // one of them changes and always reports the stream currently shown.
    ItemContent(
        modifier = modifier.focusable(true, interactionSource).clickable(
            onClick = remember(onClick, stream) { { onClick(stream) } },
        ),
        image = stream.image,
        label = when (stream.status) {
            // Upcoming gets the primary badge, and Started and Waiting share the live secondary
            // badge; every other status shows no badge.
            TvLiveStatus.Upcoming -> MediaLabel.PrimaryLabel(stringResource(R.string.tv_stream_upcoming))
            TvLiveStatus.Started,
            TvLiveStatus.Waiting,
                -> MediaLabel.SecondaryLabel(stringResource(R.string.tv_stream_live))

            else -> null
        },
        name = stream.title,
        details = stream.author.getProfileName(),
        info = if (stream.status == TvLiveStatus.Started) {
            // Only a started stream shows its spectator count, in compact form, instead of views.
            stringResource(
                R.string.tv_stream_spectators,
                stream.spectators.formatNumber(TvNumberDisplayFormat.Compact)
            )
        } else if (stream.date.isSpecified()) {
            // For a stream that is not started but has a specified date, the views text and the
            // time-ago text are combined into one line.
            stringResource(
                R.string.tv_stream_views_and_date,
                pluralStringResource(
                    R.plurals.tv_stream_views,
                    // the plural form is picked from the count capped at 1000
                    stream.views.coerceAtMost(1_000L).toInt(),
                    stream.views.formatCount(TvNumberDisplayFormat.Compact)
                ), TvTimeAgoFormatter.format(stream.date.milliseconds, TvDateTimeAgoFormat.Full)
            )
        } else {
            // Without a specified date only the views text is shown. For example, 25000 views
            // selects the plural form for 1000, while the text shows 25000 in compact format.
            pluralStringResource(
                R.plurals.tv_stream_views,
                stream.views.coerceAtMost(1_000L).toInt(),
                stream.views.formatCount(TvNumberDisplayFormat.Compact)
            )
        },
        focused = focused,
    )
}

/**
 * Lays out the preview and the description in a row with 13dp between them, styling both from the
 * focused flag it is given.
 */
@Composable
private fun ItemContent(
    image: TvImage,
    name: String,
    focused: Boolean,
    modifier: Modifier = Modifier,
    details: String? = null,
    info: String? = null,
    label: MediaLabel? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(13.dp),
    ) {
        // The 3dp border has a 15dp corner radius and surrounds 4dp of padding, and the image
        // corners are 11dp, so 11 + 4 = 15 keeps the inner curve parallel to the border.
        TvMediaPreview(
            DpSize(150.dp, 84.dp),
            RoundedCornerShape(11.dp),
            image,
            Modifier
                .border(
                    3.dp,
                    if (focused) VkTvTheme.colors.focus.border else VkTvTheme.colors.outline.primary,
                    RoundedCornerShape(15.dp)
                )
                .padding(4.dp),
            scale = ContentScale.Crop,
        ) {
            if (focused) {
                // The preview is not focusable on its own, so the focus icon follows the item's
                // focus.
                Icon(
                    GeneratedIcons.FilmStripOutline28,
                    null,
                    Modifier
                        .align(Alignment.Center)
                        .size(40.dp),
                    VkTheme.colors.icon.contrast,
                )
            }
            // The badge is a fixed 30 by 18dp box placed 8dp in from the preview's bottom-right
            // corner.
            if (label != null) {
                TvMediaLabel(
                    label,
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp)
                        .width(30.dp)
                        .height(18.dp),
                )
            }
        }
        // The description gets the same focused flag as the preview, and its 304dp width is fixed
        // regardless of the text length.
        TvMediaDescription(
            name,
            details,
            info,
            focused,
            Modifier
                .width(304.dp)
                .padding(vertical = 4.5.dp),
        )
    }
}
