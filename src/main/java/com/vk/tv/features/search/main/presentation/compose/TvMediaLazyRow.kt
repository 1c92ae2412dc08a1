/*
 * Renders a titled, horizontally scrolling row of media cards for TV search, with focus handling
 * for remote-control navigation. A remembered focus group and a focus index track which item last
 * held focus. Each card writes its index into that index when it is focused, the column's onEnter
 * reads it to restore focus, and a LaunchedEffect clamps focus when the list shrinks. Focused
 * playable items report SearchAction.MediaFocused through onAction, and clicks and long clicks go
 * to the matching callbacks. Two special result types get their own cards, and every other item
 * gets a MediaCard.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import clips.TvAllClipsResultsCard
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.model.media.TvAllClipsResults
import com.vk.tv.features.search.main.presentation.model.media.TvAllVideoResults
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.presentation.common.compose.components.focusContainer
import com.vk.tv.presentation.common.compose.components.media.MediaCard
import com.vk.tv.presentation.common.mediaClickModifiers
import com.vk.tv.utils.onItemFocused
import edges.EdgeFadeBox
import focus.FocusMapItem
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import focus.createFocusGroup
import focus.focusItemKey
import focus.groupedFocusKey
import indexed.FocusedMediaItem
import mediatypes.PlayableMedia
import sidesheet.VideoSideSheetModel
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * The caller can hoist state to observe or drive scrolling. The callbacks run on the click and
 * focus events described below, and videoSideSheetModel only matters by being null or not.
 */
@Composable
internal fun TvMediaLazyRow(
    onAction: (SearchAction) -> Unit,
    onClickMedia: (TvMedia) -> Unit,
    title: String,
    items: List<TvMedia>,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    itemSpacing: Dp = 6.dp,
    titleStartPadding: Dp = 30.dp,
    itemTestTag: String? = null,
    longClickController: MediaLongClickController? = null,
    videoSideSheetModel: VideoSideSheetModel? = null,
    onLongClickMedia: ((TvMedia) -> Unit)? = null,
) {
    val focusMap = LocalFocusMap.current
    // Remembered so the group stays the same across recompositions. It is combined with each item
    // index to form the key that items register under and that focus requests look up.
    val focusGroup = remember {
        createFocusGroup()
    }
    // Kept as a MutableState object rather than a delegate because the object itself is handed to
    // MediaItemHolder. It starts at 0, so the first entry into the row targets the first item.
    val focusIndex = remember {
        mutableStateOf(0)
    }
    // Only drives the title colour, which is primary while focus is anywhere inside the row.
    var isRowFocused by remember {
        mutableStateOf(false)
    }
    // When the list shrank below the last focused index, move focus to the last item
    LaunchedEffect(items) {
        // For example, if focus was last on index 5 and the list now has 3 items, index 2 is
        // requested. The index itself is not rewritten here; it updates once that item reports
        // focus.
        if (focusIndex.value >= items.size) {
            val lastIndex = items.lastIndex
            focusMap.findRequester(groupedFocusKey(focusItemKey(lastIndex), focusGroup))?.requestFocus()
        }
    }
    Column(
        modifier = Modifier
            .then(modifier)
            .focusContainer()
            .onFocusChanged { isRowFocused = it.hasFocus }
            .focusProperties {
                // The column cannot hold focus itself, but as a focus target its onEnter runs when
                // navigation enters it. The stored index is clamped the same way as in the effect
                // above, so index 7 with 4 items goes to 3. The entering direction is passed
                // through.
                canFocus = false
                // Entering the row restores focus on the last focused item
                onEnter = {
                    val index = focusIndex.value
                    focusMap.findRequester(
                        groupedFocusKey(focusItemKey(if (index >= items.size) items.lastIndex else index), focusGroup),
                    )?.requestFocus(requestedFocusDirection)
                }
            }
            .focusTarget(),
    ) {
        // The title and its 10dp spacer appear only together, so an untitled row starts directly
        // with the cards.
        if (title.isNotEmpty()) {
            VkText(
                text = title,
                modifier = Modifier.padding(start = titleStartPadding),
                style = VkTvTheme.typography.subtitle,
                color = if (isRowFocused) VkTvTheme.colors.text.primary else VkTvTheme.colors.text.secondary,
            )
            Spacer(
                modifier = Modifier.height(10.dp),
            )
        }

        EdgeFadeBox(
            colorStart = 0.5f,
            colorEnd = 0.5f,
        ) {
            // Uses the caller's state or the remembered default, and spaces items by itemSpacing.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = state,
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                itemsIndexed(items) { index, media ->
                    val interactionSource = remember {
                        // Remembered per item and shared by the clickable and FocusMapItem, so
                        // both see the same interactions.
                        MutableInteractionSource()
                    }
                    // Setting indication to null removes the default click ripple; the focused
                    // look comes from the cards' isFocused flag.
                    val clickModifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                        onClickMedia(media)
                    }
                    // Inline playback is reported as available only when a side sheet model is
                    // supplied.
                    val itemHolder = MediaItemHolder(
                        controller = longClickController,
                        isInlinePlaybackAvailable = videoSideSheetModel != null,
                        mediaFocusedIndex = focusIndex,
                        item = media,
                        clickModifier = clickModifier,
                    )

                    // The focus modifier wraps the whole item, while contentModifier is applied
                    // only to MediaCard, not to the two special result cards.
                    val (focusModifier, contentModifier) = mediaClickModifiers(
                        item = itemHolder,
                        onLongClick = { onLongClickMedia?.invoke(media) },
                        onClick = { onClickMedia(media) },
                    )
                    // Only PlayableMedia items emit MediaFocused, carrying their list index and
                    // the event's snap flag.
                    val itemModifier = focusModifier.onItemFocused { event ->
                        if (media is PlayableMedia) {
                            onAction(
                                SearchAction.MediaFocused(
                                    item = FocusedMediaItem(
                                        mediaItem = media,
                                        index = index,
                                    ),
                                    snap = event.snap,
                                ),
                            )
                        }
                    }.then(
                        Modifier.semantics(mergeDescendants = true) {
                            // For example, itemTestTag "row" at index 2 gives the tag "row_2".
                            // With no tag, the semantics only merge descendants.
                            if (itemTestTag != null) {
                                testTag = itemTestTag + "_" + index
                            }
                        },
                    )
                    // Uses the same grouped key that onEnter and the shrink effect look up.
                    FocusMapItem(
                        key = groupedFocusKey(focusItemKey(index), focusGroup),
                        modifier = itemModifier,
                        interactionSource = interactionSource,
                    ) { isFocused ->
                        if (isFocused) {
                            // This write is what onEnter later restores.
                            focusIndex.value = index
                        }
                        when (media) {
                            is TvAllVideoResults -> {
                                TvAllVideoResultsCard(media.title, isFocused)
                            }

                            is TvAllClipsResults -> {
                                TvAllClipsResultsCard(media.title, isFocused)
                            }

                            else -> {
                                MediaCard(media, isFocused, modifier = contentModifier)
                            }
                        }
                    }
                }
            }
        }
    }
}
