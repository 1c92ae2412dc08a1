/*
 * Builds grid cells for catalog media. The item-content class works with the composer directly: it
 * decides whether a cell can be skipped and remembers an interaction source plus focus and click
 * handlers for each cell. It chains these into a modifier and passes the media, its focus key and
 * the player pool to gridMediasItem. The composable below draws the overlay inside a cell: a
 * dimmed block icon for a finished video, or a trailer preview for a focused video.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.media.TvTrailerPreview
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.utils.VideoPlayerPool
import icons.AppIcons
import kotlinx.coroutines.Job

/**
 * Item content lambda for the grid. items must be the same list the grid indexes, since each call
 * reads items[index].
 */
internal class GridMediaItemContent(
    private val items: List<TvMedia>,
    private val args: GridScreenArgs,
    private val dirty: Int,
    private val upScrollAction: State<() -> Job>,
    private val onAction: (TvGridCatalogAction) -> Unit,
    private val gridMergeFocusKey: FocusKey,
) : (TvLazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: TvLazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        itemContent(scope, index, composer, changed)
    }

    fun itemContent(
        scope: TvLazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var flags: Int = changed
        // Flags start from the caller's changed bits, and the composer is asked about anything
        // left unknown. For example, with changed = 0 and an unchanged scope, 2 is ORed in; a
        // changed scope gives 4.
        if ((changed and 14) == 0) {
            flags = flags or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 112) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked flags to equal 146. With changed = 128 and scope and index
        // unchanged, flags become 128 or 2 or 16 = 146, so the cell is skipped. With changed = 0
        // they become 18, so the cell is composed again.
        if ((flags and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace sections are emitted only while a trace is being recorded, and traceEventEnd
            // closes them at the end of this branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    -619965551,
                    flags,
                    -1,
                    "androidx.tv.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:412)",
                )
            }
            val media: TvMedia = items[index]
            val itemFlags: Int = flags and 112 or (flags and 14)
            // The interaction source is created only when the slot still holds Composer.Empty,
            // that is, on the cell's first composition. The same instance is reused after that.
            composer.startReplaceableGroup(-492369756)
            val cachedSource: Any? = composer.rememberedValue()
            val source: Any? = if (cachedSource === Composer.Empty) {
                MutableInteractionSource().also { composer.updateRememberedValue(it) }
            } else {
                cachedSource
            }
            composer.endReplaceableGroup()
            val interactionSource: MutableInteractionSource = source as MutableInteractionSource
            val modifier: Modifier.Companion = Modifier
            composer.startReplaceableGroup(511388516)
            // The non-short-circuit or makes both changed calls run every time. Each call
            // therefore stores its new value in the slot table, even when the first one already
            // reports a change.
            val focusInvalid: Boolean = composer.changed(args) or composer.changed(index as Any)
            val cachedFocusSelect: Any? = composer.rememberedValue()
            var focusSelect: Any?
            if (focusInvalid || cachedFocusSelect === Composer.Empty) {
                // A new handler is made only when args or index changed. Otherwise the cached
                // instance is reused, so onFocusChanged receives the same callback.
                val created = GridMediaFocusSelect(args, index)
                composer.updateRememberedValue(created)
                focusSelect = created
            } else {
                focusSelect = cachedFocusSelect
            }
            composer.endReplaceableGroup()
            val focusModifier: Modifier = modifier.onFocusChanged(focusSelect as (FocusState) -> Unit)
            val itemChanged: Int = itemFlags shr 6 and 14
            composer.startReplaceableGroup(1618982084)
            // The click handler is rebuilt when media, upScrollAction or onAction changes. All
            // three changed calls run, for the same slot reason as above.
            val clickInvalid: Boolean =
                composer.changed(media) or composer.changed(upScrollAction) or composer.changed(onAction)
            val cachedClick: Any? = composer.rememberedValue()
            var click: Any?
            if (clickInvalid || cachedClick === Composer.Empty) {
                val created = GridMediaClick(media, upScrollAction, onAction)
                composer.updateRememberedValue(created)
                click = created
            } else {
                click = cachedClick
            }
            composer.endReplaceableGroup()
            // With indication = null, no press effect is drawn here. The interactionSource is the
            // same one passed to gridMediasItem, so both see this cell's interactions.
            val clickModifier: Modifier = focusModifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = click as () -> Unit,
            )
            // GridFocusRequesterLookup builds a key of the same shape from args.currentIndex,
            // which lets that lookup find the requester of the focused cell.
            val focusKey: FocusKey = FocusKeys.combinedKey(
                FocusKeys.intKey(index),
                gridMergeFocusKey,
            )
            gridMediasItem(
                media = media,
                focusKey = focusKey,
                interactionSource = interactionSource,
                playerPool = args.playerPool,
                rowModifier = clickModifier,
                composer = composer,
                changed = itemChanged or 384,
                default = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}


/**
 * Overlay for a media cell. It needs a BoxScope because both branches size themselves with
 * matchParentSize.
 */
@Composable
internal fun BoxScope.GridMediaItemContent(
    media: TvMedia,
    focused: Boolean,
    playerPool: VideoPlayerPool?
) {
    // A finished video takes priority over focus. It gets the overlay background at 30% alpha with
    // a centred 30 dp block icon, even while focused, and never a trailer.
    if (media is TvVideo && media.isFinished) {
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(VkTvTheme.getColors().overlay.background.copy(alpha = 0.30f))
        ) {
            Icon(
                imageVector = AppIcons.Block28,
                contentDescription = null,
                modifier = Modifier
                    .size(size = 30.dp)
                    .align(Alignment.Center),
                tint = VkTvTheme.getColors().overlay.content
            )
        }
    } else if (focused) {
        // Only a focused TvVideo whose resource is a TvVideoResource can show a trailer. Any other
        // unfinished media draws nothing here, focused or not.
        if (media is TvVideo && media.resource is TvVideoResource) {
            val trailer = (media.resource as TvVideoResource).trailer
            // The trailer preview is shown only when both the trailer and a player pool are available
            if (trailer != null && playerPool != null) {
                TvTrailerPreview(
                    streamUrl = trailer,
                    playerPool = playerPool,
                    modifier = Modifier.matchParentSize()
                )
            }
        }
    }
}
