/*
 * Builds the catalog cards for each kind of media. DrawMediaItem checks the runtime type of a
 * TvMedia and hands it to a per-kind composable. That composable picks the label, subtitle and
 * extra line from the model and passes them to the shared item composables. Plural counts are
 * capped at 1000 before they are turned into an Int. Kids mode drops the extra line for streams
 * and videos. The banner card also manages focus and reports its impressions and button clicks to
 * EventTracker.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.compose.component.VkAnnotatedText
import com.vk.core.compose.component.VkText
import com.vk.core.compose.ext.toAnnotatedString
import com.vk.stat.scheme.CommonVideoStat
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.tv.TvPlurals
import com.vk.tv.TvStrings
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvButtonSizes
import com.vk.tv.presentation.common.compose.components.media.common.LabelStyle
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvDurationDisplayFormat
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.presentation.util.formatCount
import com.vk.tv.presentation.util.formatDuration
import com.vk.tv.presentation.util.formatNumber
import com.vk.tv.presentation.util.formatSpectators
import com.vk.tv.presentation.util.formatTimeAgo
import com.vk.tv.presentation.util.getName
import com.vk.tv.presentation.util.yearOrDefault
import app.tracking.EventTracker

/**
 * Draws the banner card: its title, its description rendered from HTML in compact mode, its image,
 * and one TvButton per entry in media.buttons. The per-button pressed flags, the FocusRequester
 * and the remembered object value all feed the focus rules and analytics events further down.
 */
@Composable
fun DrawBannerItem(
    media: TvBanner,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onButtonClick: ((TvButtonAction) -> Unit)? = null,
) {
    // These pressed flags decide the focusProperties rule below, so the banner's "next" focus move
    // depends on whether its first button is being pressed.
    val buttonFocusBlock =
        remember(media.buttons.size) {
            // One pressed flag per button, all false at start. The list is remembered keyed on the
            // buttons count, so it is rebuilt whenever that count changes.
            mutableStateListOf(*media.buttons.map { false }.toTypedArray())
        }
    // Attached to the banner's modifier so the LaunchedEffect below can pull focus onto the whole
    // card.
    val focusRequester = remember { FocusRequester() }
    // Banners offering the kids onboarding screen are reported as the kid mode banner
    val bannerObjectValue =
        remember(media) {
            // Every other banner is reported as AUTHORIZATION, including one with no buttons or
            // with only HideBlock actions. The value is remembered keyed on media, so it is
            // recomputed only when a non-equal media arrives.
            when {
                media.buttons.any { button ->
                    button.action is TvButtonAction.OpenScreen &&
                        button.action.screenType == TvButtonAction.OpenScreen.ScreenType.KIDS_ONBOARDING
                } -> CommonVideoStat.TypeUniversalBanner.ObjectValue.KID_MODE
                else -> CommonVideoStat.TypeUniversalBanner.ObjectValue.AUTHORIZATION
            }
        }

    // Re-launches each time focused changes, but acts only when it becomes true. Becoming false
    // does not take focus away from the card.
    LaunchedEffect(focused) {
        if (focused) {
            focusRequester.requestFocus()
        }
    }

    // Keyed on Unit, so the show event is sent once while this banner stays in composition. If
    // media later changes in place, no new event is sent, and the lambda keeps the
    // bannerObjectValue from its first launch.
    LaunchedEffect(Unit) {
        EventTracker.sendActionEvent(
            event = MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
            data =
                CommonVideoStat.TypeUniversalBanner(
                    eventType = CommonVideoStat.TypeUniversalBanner.EventType.SHOW_BANNER,
                    objectType = CommonVideoStat.TypeUniversalBanner.ObjectType.UNIVERSAL_BANNER,
                    objectValue = bannerObjectValue,
                ),
        )
    }

    // The fully qualified name is needed because the model class TvBanner is imported under the
    // same simple name.
    com.vk.tv.presentation.common.compose.components.TvBanner(
        title = {
            VkText(text = media.title)
        },
        description = {
            VkAnnotatedText(
                text =
                    HtmlCompat.fromHtml(media.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        .toAnnotatedString(false),
            )
        },
        image = media.image,
        buttons = {
            media.buttons.forEachIndexed { index, button ->
                val pressedInteraction = remember { MutableInteractionSource() }
                // Written during every composition, so buttonFocusBlock[index] always mirrors the
                // live pressed state of button index. The list size matches buttons.size because
                // of the remember key above.
                buttonFocusBlock[index] = pressedInteraction.collectIsPressedAsState().value
                // Click flow: if a callback is given and the button has no action, nothing happens
                // at all. If it has an action, the callback runs first and the analytics event
                // follows. Without a callback, a button with an action still sends its event. For
                // example, with onButtonClick null and a HideBlock action, only a HIDE_BANNER
                // event is sent.
                TvButton(
                    onClick = {
                        val buttonAction = button.action
                        if (onButtonClick != null) {
                            // Returns from the onClick lambda only, leaving no callback call and
                            // no analytics event for action-less buttons.
                            if (buttonAction == null) {
                                return@TvButton
                            }
                            // Runs before the analytics event is built, so whatever the caller
                            // does on click happens before the event is reported.
                            onButtonClick(buttonAction)
                        }

                        val action = button.action ?: return@TvButton
                        val eventType = when (action) {
                            is TvButtonAction.HideBlock -> CommonVideoStat.TypeUniversalBanner.EventType.HIDE_BANNER
                            is TvButtonAction.OpenScreen -> CommonVideoStat.TypeUniversalBanner.EventType.CLICK_BANNER
                        }

                        EventTracker.sendActionEvent(
                            event = MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
                            data =
                                CommonVideoStat.TypeUniversalBanner(
                                    eventType = eventType,
                                    objectType = CommonVideoStat.TypeUniversalBanner.ObjectType.UNIVERSAL_BANNER,
                                    objectValue = bannerObjectValue,
                                ),
                        )
                    },
                    text = button.title,
                    size = TvButtonSizes.autoSize,
                    padding = PaddingValues(horizontal = 2.dp, vertical = 9.dp),
                    interactionSource = pressedInteraction,
                )
            }
        },
        modifier =
            modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .focusProperties {
                    // Directional exits out of the banner fall back to the default focus search,
                    // so leaving the card by the arrow keys is never blocked here.
                    exit = {
                        FocusRequester.Default
                    }
                    // The "next" move is let through only while the first button is pressed.
                    // Otherwise it is cancelled. A banner with no buttons gets null from
                    // getOrNull(0) and so always cancels.
                    next = if (buttonFocusBlock.getOrNull(0) == true) {
                        FocusRequester.Default
                    } else {
                        FocusRequester.Cancel
                    }
                },
    )
}

/**
 * Shows a group as an author card whose subtitle is the compact member count.
 */
@Composable
fun DrawGroupItem(
    media: TvGroup,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    // The full member count is formatted for display, while only the plural form is picked from
    // the count capped at 1000. The cap keeps the Long inside Int range before toInt. For example,
    // 2,500,000 members picks the plural form with 1000 but shows the compact text of 2,500,000.
    DrawAuthorItem(
        image = media.image,
        name = media.getName().orEmpty(),
        modifier = modifier,
        focused = focused,
        subTitle =
            pluralStringResource(
                id = TvPlurals.membersCount,
                count = media.members.coerceAtMost(1000L).toInt(),
                formatArgs =
                    *arrayOf(
                        media.members.formatNumber(
                            displayFormat = TvNumberDisplayFormat.Compact,
                        ),
                    ),
            ),
        overlay = overlay,
    )
}

/**
 * Routes each media kind to its own card. The first matching is-check wins, so a type matching
 * several checks takes the earlier branch. onBannerButtonClick reaches only banners, and banners
 * get no overlay.
 */
@Composable
fun DrawMediaItem(
    media: TvMedia,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onBannerButtonClick: ((TvButtonAction) -> Unit)? = null,
    overlay: @Composable BoxScope.() -> Unit = {},
) {
    // Clips use only image, focused and title, so the modifier and overlay are dropped for them.
    // Any type not listed renders nothing.
    when (media) {
        is TvGroup ->
            DrawGroupItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvUser ->
            DrawUserItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvShow ->
            DrawShowItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvPlaylist ->
            DrawPlaylistItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvStream ->
            DrawStreamItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvVideo ->
            DrawVideoItem(
                media = media,
                modifier = modifier,
                overlay = overlay,
                focused = focused,
            )
        is TvBanner ->
            DrawBannerItem(
                media = media,
                modifier = modifier,
                focused = focused,
                onButtonClick = onBannerButtonClick,
            )
        is TvClip ->
            TvClipItem(
                image = media.image,
                focused = focused,
                description = media.title,
            )

        else -> Unit
    }
}

/**
 * Shows a playlist card with its item count, style, title and owner name, plus an optional date
 * line.
 */
@Composable
fun DrawPlaylistItem(
    media: TvPlaylist,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    TvPlaylistItem(
        image = media.image,
        count = media.count,
        type = media.style,
        description = media.title,
        subDescription = media.owner.getName(),
        extraDescription =
            when {
                // The date line appears only for a valid date, as the playlistDate string around
                // the full time-ago text. Otherwise the extra line is null.
                media.date.isValid() ->
                    stringResource(
                        TvStrings.playlistDate,
                        media.date.formatTimeAgo(
                            format = TvDateTimeAgoFormat.Full,
                        ),
                    )
                else -> null
            },
        focused = focused,
        overlay = overlay,
        modifier = modifier,
    )
}

/**
 * Shows a show card whose only label is an accent video count.
 */
@Composable
fun DrawShowItem(
    media: TvShow,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    TvShowItem(
        image = media.image,
        description = media.title,
        label =
            when {
                // Only shows with two or more videos get a label. A count of 0 or 1 leaves the
                // card without one. The number is formatted in Full, not Compact.
                media.count > 1 ->
                    LabelStyle.Accent(
                        value =
                            pluralStringResource(
                                id = TvPlurals.videosCount,
                                count = media.count,
                                formatArgs =
                                    *arrayOf(
                                        media.count.formatNumber(
                                            displayFormat = TvNumberDisplayFormat.Full,
                                        ),
                                    ),
                            ),
                    )
                else -> null
            },
        focused = focused,
        overlay = overlay,
        modifier = modifier,
    )
}

/**
 * Shows a live stream card whose label and extra line depend on the live status, the kids mode
 * flag, the date and the view count.
 */
@Composable
fun DrawStreamItem(
    media: TvStream,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    TvStreamItem(
        image = media.image,
        description = media.title,
        label =
            when (media.status) {
                // Both Waiting and Started get the same plain "live" label, Upcoming gets an
                // accent label, and every other status gets no label.
                TvLiveStatus.Waiting, TvLiveStatus.Started ->
                    LabelStyle.Plain(value = stringResource(id = TvStrings.liveLabel))
                TvLiveStatus.Upcoming ->
                    LabelStyle.Accent(value = stringResource(id = TvStrings.upcomingLabel))
                else -> null
            },
        subDescription = media.author.getName(),
        extraDescription =
            when {
                (AccountBridgeHolder.get() as TvAuthBridge).isKidsModeActive ->
                    null
                // The extra line follows a fixed priority: kids mode shows nothing, then a started
                // stream shows spectators, then a valid date shows views joined with time ago, and
                // the last case is views alone. Checking kids mode first hides counts even for
                // started streams.
                media.status == TvLiveStatus.Started ->
                    stringResource(
                        id = TvStrings.spectatorsCount,
                        media.spectators.formatSpectators(
                            displayFormat = TvNumberDisplayFormat.Compact,
                        ),
                    )
                // joinedPair merges the plural views text and the time-ago text into one string.
                // The views plural uses the same 1000 cap as the member counts.
                media.date.isValid() ->
                    stringResource(
                        id = TvStrings.joinedPair,
                        pluralStringResource(
                            id = TvPlurals.viewsCount,
                            count = media.views.coerceAtMost(1000L).toInt(),
                            formatArgs =
                                *arrayOf(
                                    media.views.formatCount(
                                        displayFormat = TvNumberDisplayFormat.Compact,
                                    ),
                                ),
                        ),
                        media.date.formatTimeAgo(
                            format = TvDateTimeAgoFormat.Full,
                        ),
                    )
                else ->
                    pluralStringResource(
                        id = TvPlurals.viewsCount,
                        count = media.views.coerceAtMost(1000L).toInt(),
                        formatArgs =
                            *arrayOf(
                                media.views.formatCount(
                                    displayFormat = TvNumberDisplayFormat.Compact,
                                ),
                            ),
                    )
            },
        focused = focused,
        overlay = overlay,
        modifier = modifier,
    )
}

/**
 * Shows a user as an author card, built the same way as DrawGroupItem, with a member-count
 * subtitle.
 */
@Composable
fun DrawUserItem(
    media: TvUser,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    // As for groups, the plural form comes from members capped at 1000, while the shown number is
    // the full compact-formatted value.
    DrawAuthorItem(
        image = media.image,
        name = media.getName().orEmpty(),
        modifier = modifier,
        focused = focused,
        subTitle =
            pluralStringResource(
                id = TvPlurals.membersCount,
                count = media.members.coerceAtMost(1000L).toInt(),
                formatArgs =
                    *arrayOf(
                        media.members.formatNumber(
                            displayFormat = TvNumberDisplayFormat.Compact,
                        ),
                    ),
            ),
        overlay = overlay,
    )
}

/**
 * Shows a video card with an optional progress bar, a duration label and an extra line chosen by
 * priority.
 */
@Composable
fun DrawVideoItem(
    media: TvVideo,
    focused: Boolean,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit,
) {
    // Interactive videos never get a progress bar. All other videos pass viewedProgress through as
    // it is.
    val progress =
        when {
            media.isInteractive -> null
            else -> media.viewedProgress
        }

    // The extra line is null in kids mode. Otherwise it is the partner text, or views joined with
    // a date part, or views alone, checked in that order.
    TvVideoItem(
        image = media.image,
        description = media.title,
        subDescription = media.author.getName(),
        extraDescription =
            when {
                (AccountBridgeHolder.get() as TvAuthBridge).isKidsModeActive -> null
                // A partner text that is not blank takes the place of any views or date line.
                // Null, empty or whitespace-only text falls through to the next cases.
                !media.partnerText.isNullOrBlank() -> media.partnerText
                // With a valid timestamp, the views plural is joined with a date part. The plural
                // form again uses views capped at 1000.
                media.timestamp.isValid() ->
                    stringResource(
                        id = TvStrings.joinedPair,
                        pluralStringResource(
                            id = TvPlurals.viewsCount,
                            count = media.views.coerceAtMost(1000L).toInt(),
                            formatArgs =
                                *arrayOf(
                                    media.views.formatCount(
                                        displayFormat = TvNumberDisplayFormat.Compact,
                                    ),
                                ),
                        ),
                        when {
                            // Music videos show their release year from releaseDate and not the
                            // relative upload time, even though the branch was chosen by timestamp
                            // being valid.
                            media.isMusicVideo -> media.releaseDate.yearOrDefault()
                            else ->
                                media.timestamp.formatTimeAgo(
                                    format = TvDateTimeAgoFormat.Full,
                                )
                        },
                    )
                else ->
                    pluralStringResource(
                        id = TvPlurals.viewsCount,
                        count = media.views.coerceAtMost(1000L).toInt(),
                        formatArgs =
                            *arrayOf(
                                media.views.formatCount(
                                    displayFormat = TvNumberDisplayFormat.Compact,
                                ),
                            ),
                    )
            },
        label =
            when {
                // Interactive videos get a single Icon label that joins the interactive text and
                // the formatted duration. Highlight is built here only to read back its value.
                // Every other video gets a plain Highlight label showing just the duration.
                media.isInteractive ->
                    LabelStyle.Icon(
                        value =
                            stringResource(
                                id = TvStrings.joinedPair,
                                stringResource(id = TvStrings.interactiveLabel),
                                LabelStyle.Highlight(
                                    value = media.duration.formatDuration(TvDurationDisplayFormat.Simple),
                                ).value,
                            ),
                    )
                else ->
                    LabelStyle.Highlight(
                        value = media.duration.formatDuration(TvDurationDisplayFormat.Simple),
                    )
            },
        progress = progress,
        focused = focused,
        overlay = overlay,
        modifier = modifier,
    )
}
