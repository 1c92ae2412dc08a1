/*
 * Renders one video as a horizontal row, with a framed preview thumbnail on the left and a text
 * description on the right. TvVideoHorizontalItem turns a TvVideo into display values: the
 * duration label, author name, views and date info line, and watch progress. It passes them to
 * TvVideoHorizontalItemContent, which only lays them out. Focus is tracked through one remembered
 * MutableInteractionSource, and its focused state drives both the thumbnail border colour and the
 * description's focused styling. The private extensions at the end derive the interactive and
 * music-video kinds from the resource's file type and supply the date used in the info line.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.TvPlurals
import com.vk.tv.TvStrings
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.presentation.common.compose.components.media.common.LabelStyle
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaDescription
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaLabel
import com.vk.tv.presentation.common.compose.components.media.common.TvMediaPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.formatTimeAgo
import com.vk.tv.presentation.util.yearOrDefault
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.TvDurationFormatter
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.presentation.util.formatCount
import com.vk.tv.presentation.util.getProfileName
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvDate
import icons.GeneratedIcons

@Composable
fun TvVideoHorizontalItem(
    video: TvVideo,
    onClick: (TvVideo) -> Unit,
    isKidsProfileActive: Boolean,
    modifier: Modifier = Modifier,
) {
    // Interactive videos get a null progress, so the content draws no progress bar for them.
    val progress = if (video.isInteractive) null else video.viewedProgress

    // remember keeps the same source across recompositions; a new source on each pass would lose
    // the focus state collected from it.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocusedState = interactionSource.collectIsFocusedAsState()

    // The caller's modifier comes first, so its settings wrap the focus and click handling;
    // focusable reports into interactionSource, which is the source isFocusedState reads.
    val focusableModifier = modifier.focusable(interactionSource = interactionSource)
    val itemModifier = focusableModifier.clickable(
        onClick = { onClick(video) },
    )

    // For interactive videos, combinedFormat joins the interactive-label string with the simple
    // duration, and Highlight is built only to read its value string. Other videos get the
    // duration alone as a Highlight.
    val label = if (video.isInteractive) {
        LabelStyle.Icon(
            value = stringResource(
                TvStrings.combinedFormat,
                stringResource(TvStrings.interactiveLabel),
                LabelStyle
                    .Highlight(TvDurationFormatter.format(video.duration, TvDurationDisplayFormat.Simple))
                    .value,
            ),
        )
    } else {
        LabelStyle.Highlight(TvDurationFormatter.format(video.duration, TvDurationDisplayFormat.Simple))
    }

    val details = getProfileName(video.author)
    // The info line is hidden only when a kids profile feature is enabled and a kids profile is active
    val info = if (
        !TvAppFeatures.Type.FEATURE_SMART_TV_KIDS_PROFILE.isEnabled() &&
        !TvAppFeatures.Type.FEATURE_SMART_TV_CHILD_PROFILE.isEnabled() ||
        !isKidsProfileActive
    ) {
        // Non-blank partner text wins and a blank one counts as missing. Otherwise the line shows
        // views plus a date when the date is specified, or views alone when it is not.
        video.partnerText?.takeIf(String::isNotBlank) ?: if (video.timestamp.isSpecified()) {
            stringResource(
                TvStrings.combinedFormat,
                pluralStringResource(
                    TvPlurals.views,
                    video.views.coerceAtMost(1_000L).toInt(),
                    video.views.formatCount(TvNumberDisplayFormat.Compact),
                ),
                if (video.musicVideo) {
                    // Music videos show a year taken from the date instead of a relative time-ago
                    // text.
                    video.releaseDate.yearOrDefault()
                } else {
                    formatTimeAgo(video.timestamp, TvDateTimeAgoFormat.Full)
                },
            )
        } else {
            pluralStringResource(
                TvPlurals.views,
                video.views.coerceAtMost(1_000L).toInt(),
                video.views.formatCount(TvNumberDisplayFormat.Compact),
            )
        }
    } else {
        null
    }

    TvVideoHorizontalItemContent(
        image = video.image,
        name = video.title,
        modifier = itemModifier,
        focused = isFocusedState.value,
        label = label,
        details = details,
        info = info,
        progress = progress,
    )
}

@Composable
fun TvVideoHorizontalItemContent(
    image: TvImage,
    name: String,
    modifier: Modifier = Modifier,
    focused: Boolean = false,
    icon: Painter? = null,
    label: LabelStyle? = null,
    details: String? = null,
    info: String? = null,
    progress: TvProgress? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The border has a 15dp corner radius and 4dp of inner padding around an 11dp-rounded
        // image, so the frame's curve runs 4dp outside the image's curve. The border switches to
        // the accent colour while focused.
        TvMediaPreview(
            size = DpSize(150.dp, 84.dp),
            shape = RoundedCornerShape(11.dp),
            image = image,
            modifier = Modifier
                .border(
                    width = 3.dp,
                    color = (
                        if (focused) {
                            VkTvTheme.colors.accent.primary
                        } else {
                            VkTvTheme.colors.stroke.primary
                        }
                        ),
                    shape = RoundedCornerShape(15.dp),
                )
                .padding(4.dp),
            unspecifiedIcon = GeneratedIcons.filmStripOutline28,
            scale = ContentScale.Crop,
        ) {
            // The icon is drawn centred over the thumbnail only when a painter is passed;
            // TvVideoHorizontalItem never passes one.
            if (icon != null) {
                Icon(
                    painter = icon ?: GeneratedIcons.filmStripOutline28,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(40.dp),
                    tint = VkTheme.colors.icon.primary,
                )
            }

            // A progress that is present but not specified draws nothing; the bar spans the full
            // 150dp preview width along the bottom edge.
            if (progress != null && progress.isSpecified) {
                TvVideoProgress(
                    progress = progress.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .size(150.dp, 12.dp),
                )
            }

            if (label != null) {
                // Only the label's value string reaches the preview, so Icon and Highlight styles
                // both appear as the same primary label here.
                TvMediaLabel(
                    label = MediaLabel.PrimaryLabel(label.value),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp),
                )
            }
        }
        // A fixed 304dp width keeps the description column the same size whatever the title
        // length.
        TvMediaDescription(
            name = name,
            details = details,
            info = info,
            focused = focused,
            modifier = Modifier
                .width(304.dp)
                .padding(vertical = 4.5.dp),
        )
    }
}

/*
 * What the item reads of a video beyond TvVideo's fields: the kind its file carries
 * ("interactive", "music_video") and its date.
 */
private val TvVideo.fileType: String? get() = (resource as? TvVideoResource)?.video?.type
/**
 * A video whose resource is not a TvVideoResource, or has no file type, is neither interactive nor
 * a music video.
 */
private val TvVideo.isInteractive: Boolean get() = fileType == "interactive"
private val TvVideo.musicVideo: Boolean get() = fileType == "music_video"
/**
 * timestamp and releaseDate both read the same date, so a music video's year and another video's
 * time-ago text come from one value.
 */
private val TvVideo.timestamp: TvDate get() = date
private val TvVideo.releaseDate: TvDate get() = date
