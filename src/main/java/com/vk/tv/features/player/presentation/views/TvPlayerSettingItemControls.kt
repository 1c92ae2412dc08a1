/*
 * Renders the TV player's settings lists for subtitles, audio tracks, debug entries and quality as
 * vertical lists of focusable rows. TvPlayerSettingItemControls picks the rows for the current
 * settings state, works out which row is selected, scrolls to it and moves focus into the list.
 * The column's enter rule then hands focus to that row through the shared focus map, keyed by row
 * index. Each row is drawn by ListItem, whose colours depend on focus and selection, and a click
 * turns the row's item into a PresentationEvent passed to onAction. Text helpers build titles and
 * subtitles from language codes, track labels and string resources.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.ExperimentalTvFoundationApi
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.tv.R
import com.vk.tv.features.player.presentation.SelectTrackAction
import com.vk.tv.features.player.presentation.PresentationEvent
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.ValueHolder
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusRequester as focusable
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.icons.VkIcons
import one.video.player.tracks.AudioTrack
import app.tv.timeline.TrackListItem
import java.util.Locale
import com.vk.tv.features.player.presentation.SetQuality
import playback.PlaybackResult
import com.vk.tv.features.player.presentation.components.settings.debugListItems

/**
 * Overlays fades at the top and bottom edges of a list inside a Box, so content scrolled past
 * either edge blends into the background. listLastIndex must be the index of the list's last item.
 */
@Composable
private fun BoxScope.ColumnScrollGradient(
    scrollState: TvLazyListState,
    listLastIndex: Int
) {
    // Keyed on scrollState, so the derived state is rebuilt only when the list state object
    // changes. Moving by even one pixel makes it true; at index 0 with offset 0 it is false and no
    // top fade is drawn.
    val isNotAtStart = remember(scrollState) {
        derivedStateOf { scrollState.firstVisibleItemIndex != 0 || scrollState.firstVisibleItemScrollOffset != 0 }
    }
    // True once the last item is fully inside the viewport
    val isAtEnd = remember(scrollState, listLastIndex) {
        derivedStateOf {
            // Example: viewportEndOffset 500, item offset 460 and size 45 give 40, which is less
            // than 45, so the item is cut off and the bottom fade stays. If the last item is not
            // among the visible items at all, the result is also false.
            val lastItem = scrollState.layoutInfo.visibleItemsInfo.find { it.index == listLastIndex }
            lastItem != null && (scrollState.layoutInfo.viewportEndOffset - lastItem.offset) >= lastItem.size
        }
    }
    if (isNotAtStart.value) {
        // Opaque background at the top edge, fading to transparent over 66 dp.
        val brushTop = Brush.verticalGradient(
            colors = listOf(VkTvTheme.colors.background.color, Color.Transparent),
        )
        Canvas(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(66.dp)
        ) {
            drawRect(brush = brushTop)
        }
    }
    if (!isAtEnd.value) {
        // Mirror of the top fade: transparent, fading to the background colour at the bottom edge.
        val brushBottom = Brush.verticalGradient(
            colors = listOf(Color.Transparent, VkTvTheme.colors.background.color)
        )
        Canvas(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(66.dp)
        ) {
            drawRect(brush = brushBottom)
        }
    }
}

/**
 * One 45 dp row with a title, an optional subtitle and a tick when selected. The index becomes the
 * row's focus key, so it must match the position used by the list's enter rule.
 */
@Composable
private fun ListItem(
    index: Int,
    isSelected: Boolean,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // The same source is given to the click modifier, so focus reported there drives the colours
    // below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Focus wins over selection: a row that is both focused and selected uses the focused colour.
    val bgColor = when {
        isFocused.value -> VkTvTheme.colors.background.focused
        isSelected -> VkTvTheme.colors.background.selected
        else -> Color.Transparent
    }

    // The row registers under FocusKeys.intKey(index), the same key the column's enter rule looks
    // up in the focus map.
    val modifier = Modifier
        .height(45.dp)
        .fillMaxWidth()
        .background(bgColor, shape = RoundedCornerShape(9.dp))
        .padding(start = 12.dp)
        .focusable(FocusKeys.intKey(index))
        .clickableSingle(interactionSource = interactionSource) { onClick() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the text all the width left after the tick icon, so long titles
        // ellipsize instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            val textColor = when {
                isFocused.value -> VkTvTheme.colors.text.primary
                isSelected -> VkTvTheme.colors.text.secondary
                else -> VkTvTheme.colors.text.tertiary
            }
            VkText(
                title,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VkTvTheme.typography.title,
            )

            // With an empty subtitle only the title line is shown, centred vertically.
            if (subtitle.isNotEmpty()) {
                val subtitleTextColor = when {
                    isFocused.value -> VkTvTheme.colors.text.accent
                    isSelected -> VkTvTheme.colors.text.subtle
                    else -> VkTvTheme.colors.text.muted
                }

                VkText(
                    subtitle,
                    color = subtitleTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VkTvTheme.typography.subtitle
                )
            }
        }

        if (isSelected) {
            // On a focused row the tick takes the background colour, so it stands out against the
            // focused fill.
            val iconTint = if (isFocused.value) {
                VkTvTheme.colors.background.color
            } else {
                VkTvTheme.colors.icon.default
            }

            // The 42 dp box minus 10.5 dp padding on each side leaves 21 dp for the icon itself.
            Icon(
                painter = VkIcons.Done24,
                null,
                modifier = Modifier
                    .size(42.dp)
                    .padding(10.5.dp),
                tint = iconTint
            )
        }
    }
}

/**
 * Settings list for the subtitles, audio or debug state; any other state gives an empty column. On
 * first composition it scrolls to the currently selected entry and focuses it.
 */
@OptIn(ExperimentalTvFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun TvPlayerSettingItemControls(
    state: PlayerControls.Settings.SettingsItem,
    onAction: (PresentationEvent) -> Unit,
) {
    val focusMap = LocalFocusMap.current
    val columnFocusRequester = remember {
        FocusRequester()
    }

    val scrollState = rememberTvLazyListState()
    // Subtitles match on whole-item equality and audio on track id. indexOfFirst gives -1 when
    // nothing matches, and every other state starts at 0.
    val focusIndex = when (state) {
        is PlayerControls.Settings.Subtitles ->
            state.availableSubtitles.indexOfFirst { state.currentSubtitle == it }

        is PlayerControls.Settings.Audio ->
            state.availableTracks.indexOfFirst { state.currentAudio?.id == it.id }

        else -> 0
    }

    Box(
        modifier = Modifier
            .padding(start = 15.dp, top = 81.5.dp, end = 15.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The column is not a focus target itself; it only routes focus into and out of its rows.
        val columnModifier = Modifier
            .fillMaxSize()
            .focusRequester(columnFocusRequester)
            .focusProperties {
                // Entering the list lands on the selected item
                enter = { focusMap.findRequester(FocusKeys.intKey(focusIndex)) ?: FocusRequester.Default }
                // Up, Down and Right are stopped at the list's edge. Any other direction, such as
                // Left, uses the default focus search.
                exit = { direction ->
                    when (direction) {
                        FocusDirection.Up, FocusDirection.Down, FocusDirection.Right -> FocusRequester.Cancel
                        else -> FocusRequester.Default
                    }
                }
                canFocus = false
            }
        TvLazyColumn(
            modifier = columnModifier,
            state = scrollState,
            contentPadding = PaddingValues(bottom = 44.5.dp),
            verticalArrangement = Arrangement.spacedBy(space = 6.dp),
        ) {
            // The else branch renders no rows; Quality falls into it.
            when (state) {
                is PlayerControls.Settings.Subtitles ->
                    subtitleListItems(state, onAction)

                is PlayerControls.Settings.Audio ->
                    audioListItems(state, onAction)

                is PlayerControls.Settings.Debug ->
                    debugListItems(state, onAction)

                else -> Unit
            }
        }

        // Keyed on Unit, so it runs once when this composable enters composition, not on later
        // state changes.
        LaunchedEffect(Unit) {
            // Only selections past index 7 are scrolled to first; lower indices, and -1 when
            // nothing matched, are focused from the current position. Scrolling before the focus
            // request lets the lazy column compose the selected row, so the enter rule can find
            // its requester.
            if (focusIndex > 7) {
                scrollState.scrollToItem(focusIndex)
            }
            // A request on the non-focusable column goes through the enter rule above. Focus lands
            // on the selected row, or falls back to the default when no requester is found.
            columnFocusRequester.requestFocus()
        }

        // Debug and every other state pass 0, so there the bottom fade treats the first item as
        // the last one.
        ColumnScrollGradient(
            scrollState = scrollState,
            listLastIndex = when (state) {
                is PlayerControls.Settings.Subtitles -> state.availableSubtitles.lastIndex
                is PlayerControls.Settings.Audio -> state.availableTracks.lastIndex
                else -> 0
            }
        )
    }
}

/**
 * Title of an audio row: the track's language name, or an empty string for null.
 */
@Composable
private fun getAudioItemTitle(track: AudioTrack?): String {
    if (track == null) return ""
    return track.language.getLanguage()
}

@Composable
private fun getAudioItemSubTitle(track: AudioTrack?): String {
    if (track == null) return ""
    // With a label such as "Stereo" on an ORIGINAL track, this gives "Stereo", a space and the
    // bracketed original marker. Without a label it gives only the marker, which is empty for
    // non-original tracks.
    return if (track.label.isNullOrEmpty()) {
        track.langType.originalText()
    } else {
        "${track.label} ${track.langType.originalText()}"
    }
}

/**
 * Summary line for the audio setting. With no label it is the language followed by the original
 * marker. With a label it is the language with the label in brackets, and the marker is dropped.
 */
@Composable
fun getAudioItemRootSubTitle(track: AudioTrack?): String {
    if (track == null) return ""
    return if (track.label.isNullOrEmpty()) {
        "${track.language.getLanguage()} ${track.langType.originalText()}"
    } else {
        "${track.language.getLanguage()} (${track.label})"
    }
}

@Composable
fun getSubtitleItemTitle(language: String) =
    if (language.isNotEmpty()) {
        // A non-empty code is shown as its language name; an empty code marks the entry that turns
        // subtitles off.
        language.getLanguage()
    } else {
        stringResource(R.string.tv_subtitle_disable)
    }

/**
 * The match is a case-sensitive substring test anywhere in the label.
 */
@Composable
fun getSubtitleItemSubtitle(source: String) =
    if (source.contains("auto")) {
        stringResource(R.string.tv_subtitle_auto_title)
    } else {
        ""
    }

/**
 * Summary of the current subtitle choice. It is empty when none is known and the off text for an
 * empty language. Otherwise it is the language name, with the auto marker in brackets for labels
 * containing "auto".
 */
@Composable
fun getControlsSubtitle(subtitle: TrackListItem?): String {
    return if (subtitle != null) {
        if (subtitle.language.isEmpty()) {
            stringResource(R.string.tv_subtitle_disable)
        } else {
            if (subtitle.source.contains("auto")) {
                "${subtitle.language.getLanguage()} (${stringResource(R.string.tv_subtitle_auto_title)})"
            } else {
                subtitle.language.getLanguage()
            }
        }
    } else {
        ""
    }
}

/**
 * Treats the string as a language code and shows its name in the default locale, with the first
 * letter capitalised. For example, "en" gives "English" under an English default locale; null
 * gives "".
 */
@Composable
private fun String?.getLanguage() =
    this?.let { Locale(it).displayName.replaceFirstChar { char -> char.uppercase(Locale.ROOT) } }.orEmpty()

/**
 * Only ORIGINAL yields text; null and every other type give an empty string.
 */
@Composable
private fun AudioTrack.LangType?.originalText() =
    if (this == AudioTrack.LangType.ORIGINAL) {
        "(${stringResource(R.string.tv_audio_track_original_title)})"
    } else {
        ""
    }

private fun TvLazyListScope.subtitleListItems(
    state: PlayerControls.Settings.Subtitles,
    onAction: (PresentationEvent) -> Unit
) {
    // The row index doubles as the focus key and matches the focusIndex found by indexOfFirst over
    // the same list. A click sends the whole item wrapped in ValueHolder, including the off entry.
    itemsIndexed(
        items = state.availableSubtitles
    ) { index, item ->
        ListItem(
            index = index,
            isSelected = state.currentSubtitle == item,
            title = getSubtitleItemTitle(item.language),
            subtitle = getSubtitleItemSubtitle(item.source),
            onClick = { onAction(ValueHolder(item)) }
        )
    }
}

private fun TvLazyListScope.audioListItems(
    state: PlayerControls.Settings.Audio,
    onAction: (PresentationEvent) -> Unit
) {
    // Selection compares ids, as focusIndex does, so the ticked row and the initially focused row
    // agree.
    itemsIndexed(
        items = state.availableTracks
    ) { index, item ->
        ListItem(
            index = index,
            isSelected = state.currentAudio?.id == item.id,
            title = getAudioItemTitle(item),
            subtitle = getAudioItemSubTitle(item),
            onClick = { onAction(SelectTrackAction(item)) }
        )
    }
}

/** The language of a subtitle choice; empty for the entry that turns subtitles off. */
private val TrackListItem.language: String
    get() = (this as? TrackListItem.TrackItem)?.track?.language.orEmpty()

/** Where a subtitle choice comes from (its track label; "auto" marks generated subtitles). */
private val TrackListItem.source: String
    get() = (this as? TrackListItem.TrackItem)?.track?.label.orEmpty()

/**
 * The quality choices of the settings (the selected Quality item): each quality, the current one
 * ticked; choosing one sends SetQuality with its value.
 */
@OptIn(ExperimentalTvFoundationApi::class)
@Composable
internal fun ErrorSettings(
    state: PlayerControls.Settings.Quality,
    onAction: (PresentationEvent) -> Unit,
) {
    // Unlike TvPlayerSettingItemControls, this list has no enter rule, initial focus request or
    // scroll fades. Its rows still register focus keys by index.
    TvLazyColumn(
        modifier = Modifier
            .padding(start = 15.dp, top = 81.5.dp, end = 15.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(space = 6.dp),
    ) {
        // Selection uses equality of the whole PlaybackResult. On click, both the Selected and
        // Fixed branches yield their quality, which is what SetQuality receives.
        itemsIndexed(items = state.qualities) { index, item ->
            ListItem(
                index = index,
                isSelected = state.currentQuality == item,
                title = item.getDescriptionFromValue(),
                subtitle = "",
                onClick = {
                    val quality = when (item) {
                        is PlaybackResult.Selected -> item.quality
                        is PlaybackResult.Fixed -> item.quality
                    }
                    onAction(SetQuality(quality))
                },
            )
        }
    }
}
