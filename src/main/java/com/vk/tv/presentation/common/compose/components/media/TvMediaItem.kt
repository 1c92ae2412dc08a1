/*
 * Picks a card for any TvMedia on a TV screen by checking its concrete type and handing the
 * matching private composable the raw model. Each private function turns model fields into display
 * strings, such as plural counts, relative dates, duration and profile names, and passes them with
 * the image, focus flag and modifier to a same-named overload that takes the finished text. Groups
 * and users both go to TvAuthorItem with a members plural, and a user's name is first and last
 * name joined by a space. Each of these functions reads string resources, so they can only be
 * called from composition.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.vk.core.util.CountFormatter
import com.vk.tv.R
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.presentation.common.compose.components.media.common.MediaLabel
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.TvDurationFormatter
import com.vk.tv.presentation.util.TvTimeAgoFormatter
import com.vk.tv.presentation.util.TvProfileNameFormatter

import resources.quantityString
import androidx.compose.ui.res.stringResource

/**
 * Элемент медиа контента (видео, канал, пользователь и тд)
 */
@Composable
fun TvMediaItem(
    media: TvMedia,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    // Branches are checked in order and the first type that matches wins, so the order matters if
    // one listed type extends another; with no else branch, a type that no branch matches renders
    // nothing.
    when (media) {
        is TvGroup -> TvGroupItem(
            group = media,
            modifier = modifier,
            isFocused = isFocused,
        )

        is TvUser -> TvUserItem(
            user = media,
            modifier = modifier,
            isFocused = isFocused,
        )

        is TvShow -> TvShowItem(
            show = media,
            modifier = modifier,
            isFocused = isFocused,
        )

        is TvPlaylist -> TvPlaylistItem(
            playlist = media,
            modifier = modifier,
            isFocused = isFocused,
        )

        is TvStream -> TvStreamItem(
            stream = media,
            modifier = modifier,
            isFocused = isFocused,
        )

        is TvVideo -> TvVideoItem(
            video = media,
            modifier = modifier,
            isFocused = isFocused,
        )
    }
}

/**
 * Элемент видео
 */
@Composable
private fun TvVideoItem(
    video: TvVideo,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    // Описание зависит от переданного текста, даты или просмотров
    val description = when {
        // A non-blank partner text wins over everything else, so neither the views nor the date is
        // shown when it is present.
        !video.partnerText.isNullOrBlank() -> {
            video.partnerText
        }

        // With a known date the view count and the relative time are joined by a literal " · ",
        // whereas the stream card joins the same two parts through the pair_content resource.
        video.date.isSpecified() -> {
            // The plural form is chosen from the count converted to Int, while the shown number
            // comes from CountFormatter on the original value; for 3 views the form for 3 is
            // chosen and the formatted count fills its placeholder.
            val views = quantityString(
                id = R.plurals.tv_views,
                quantity = video.views.toInt(),
                formatArgs = arrayOf(CountFormatter.format(video.views)),
            )
            // Relative time is taken from the date's millisecond value in the Full time-ago
            // format.
            val time = TvTimeAgoFormatter.format(video.date.milliseconds, TvDateTimeAgoFormat.Full)
            "$views · $time"
        }

        else -> quantityString(
            id = R.plurals.tv_views,
            quantity = video.views.toInt(),
            formatArgs = arrayOf(CountFormatter.format(video.views)),
        )
    }

    // Resolves by named arguments to the overload that takes prepared text, not to this function.
    // The duration label is always built, the author's formatted name goes to details, and
    // viewedProgress is passed through unchanged.
    TvVideoItem(
        modifier = modifier,
        isFocused = isFocused,
        image = video.image,
        name = video.title,
        label = MediaLabel.PrimaryLabel(
            value = TvDurationFormatter.format(
                duration = video.duration,
                format = TvDurationDisplayFormat.Simple,
            )
        ),
        details = TvProfileNameFormatter.formatProfileName(video.author),
        info = description,
        progress = video.viewedProgress,
    )
}

/**
 * Элемент с изображением и названием (используется в [TvMediaItem]).
 * Используется для групп.
 */
@Composable
private fun TvGroupItem(
    group: TvGroup,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) = TvAuthorItem(
    isFocused = isFocused,
    modifier = modifier,
    image = group.image,
    name = group.name,
    info = quantityString(
        id = R.plurals.tv_members,
        quantity = group.members.toInt(),
        formatArgs = arrayOf(CountFormatter.format(group.members)),
    ),
)

/**
 * Элемент с изображением и названием (используется в [TvMediaItem]).
 * Используется для пользователя.
 */
@Composable
private fun TvUserItem(
    user: TvUser,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) = TvAuthorItem(
    isFocused = isFocused,
    modifier = modifier,
    image = user.image,
    name = "${user.firstName} ${user.lastName}",
    info = quantityString(
        id = R.plurals.tv_members,
        quantity = user.members.toInt(),
        formatArgs = arrayOf(CountFormatter.format(user.members)),
    ),
)

/**
 * Элемент сериала (используется в [TvMediaItem]).
 */
@Composable
private fun TvShowItem(
    show: TvShow,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) = TvShowItem(
    isFocused = isFocused,
    modifier = modifier,
    image = show.image,
    name = show.title,
    label = when {
        // Only a positive episode count gets a label; for 5 the plural form for 5 is used with the
        // plain "5", and CountFormatter is not applied here.
        show.count > 0 -> MediaLabel.PrimaryLabel(
            value = quantityString(
                id = R.plurals.tv_videos,
                quantity = show.count,
                formatArgs = arrayOf(show.count.toString()),
            )
        )

        else -> null // todo: нет описания когда количество серий = 0
    },
)

/**
 * Элемент трансляции (используется в [TvMediaItem]).
 */
@Composable
private fun TvStreamItem(
    stream: TvStream,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) = TvStreamItem(
    isFocused = isFocused,
    modifier = modifier,
    image = stream.image,
    name = stream.title,
    details = TvProfileNameFormatter.formatProfileName(stream.author),
    label = when (stream.status) {
        // Only the Started and Upcoming statuses get a badge, and they use different label styles;
        // any other status leaves the label null.
        TvLiveStatus.Started -> MediaLabel.SecondaryLabel(
            value = stringResource(R.string.tv_stream_live)
        )

        TvLiveStatus.Upcoming -> MediaLabel.PrimaryLabel(
            value = stringResource(R.string.tv_soon)
        )

        else -> null
    },
    info = when {
        // This is checked before the date, so a live stream shows its current spectator count even
        // when it also has a date.
        stream.status == TvLiveStatus.Started -> {
            // Here the spectator count is formatted by CountFormatter and inserted without a
            // plural, unlike the view counts below.
            stringResource(
                id = R.string.tv_watching_now,
                CountFormatter.format(stream.spectators),
            )
        }

        // For a stream that is not live, a known date adds the relative time next to the views.
        // Without a date only the views plural is shown.
        stream.date.isSpecified() -> {
            stringResource(
                id = R.string.pair_content,
                quantityString(
                    id = R.plurals.tv_views,
                    quantity = stream.views.toInt(),
                    formatArgs = arrayOf(CountFormatter.format(stream.views)),
                ),
                TvTimeAgoFormatter.format(stream.date.milliseconds, TvDateTimeAgoFormat.Full),
            )
        }

        else -> quantityString(
            id = R.plurals.tv_views,
            quantity = stream.views.toInt(),
            formatArgs = arrayOf(CountFormatter.format(stream.views)),
        )
    },
)

/**
 * Элемент плейлиста (используется в [TvMediaItem]).
 */
@Composable
private fun TvPlaylistItem(
    playlist: TvPlaylist,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) = TvPlaylistItem(
    image = playlist.image,
    header = when {
        // A positive count is wrapped in the with-content header, so a count of 1 inserts the
        // singular videos form; a count of zero or less uses the separate without-content text.
        playlist.count > 0 -> stringResource(
            R.string.tv_playlist_with_content,
            quantityString(
                id = R.plurals.tv_videos,
                quantity = playlist.count,
                formatArgs = arrayOf(playlist.count.toString()),
            )
        )

        else -> stringResource(R.string.tv_playlist_without_content)
    },
    name = playlist.title,
    info = when {
        // The info line appears only when an update date is known; otherwise null is passed and
        // the overload gets no info text.
        playlist.updatedDate.isSpecified() -> stringResource(
            id = R.string.tv_updated,
            TvTimeAgoFormatter.format(playlist.updatedDate.milliseconds, TvDateTimeAgoFormat.Full),
        )

        else -> null
    },
    isFocused = isFocused,
    modifier = modifier,
)
