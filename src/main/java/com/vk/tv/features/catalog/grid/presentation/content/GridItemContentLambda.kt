/*
 * Renders one cell of a lazy media grid. The element at the given index is cast to TvMedia and
 * wrapped in a modifier chain built from cached click, long-click, semantics, focus-action and
 * focus-change handlers. Each handler is kept in a remembered slot and rebuilt only when a value
 * it captures changes, so modifiers keep their identity across recompositions. Click modifiers
 * come from ItemContainer.clickModifiers and MediaItemHolder, and everything is bundled into a
 * MediaItemState for renderMediaItem. Remembered slots are read in a fixed order, so adding or
 * removing a read shifts every later one.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.c_2
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.features.catalog.grid.presentation.GridAction
import com.vk.tv.features.catalog.grid.presentation.GridMainState
import com.vk.tv.presentation.common.ItemContainer
import com.vk.tv.presentation.common.MediaItemHolder
import com.vk.tv.presentation.common.MediaLongClickController
import com.vk.tv.utils.onFocusAction
import focus.FocusBlockKey
import focus.FocusKeys

// Содержимое ячейки сетки медиа.
class GridItemContentLambda(
    private val items: List<*>,
    private val longClickController: MediaLongClickController,
    private val args: GridArguments,
    private val onAction: (GridAction) -> Unit,
    private val main: GridMainState,
    private val gridMergeFocusKey: FocusBlockKey,
    private val upScrollAction: State<() -> Unit>,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changedParam: Int) {
        var changed = changedParam
        // When the caller left the scope's change flags unset, they are filled from the composer:
        // 4 if scope differs from last time, 2 if it is the same.
        if (changed and 6 == 0) changed = changed or if (composer.changed(scope)) 4 else 2
        // Same for index, with 32 meaning changed and 16 unchanged.
        if (changed and 0x30 == 0) changed = changed or if (composer.changed(index)) 32 else 16
        // The cell is recomposed unless the masked flags equal 146; otherwise skipToGroupEnd keeps
        // its previous output.
        if (composer.shouldExecute(changed and 0x93 != 146, changed and 1)) {
            if (isTraceInProgress()) traceEventStart(1229287273, changed, -1, "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:579)")
            // Throws ClassCastException if the element is not a TvMedia, and
            // IndexOutOfBoundsException if index is past the list end.
            val media = items[index] as TvMedia
            composer.startReplaceGroup(-2112654800)
            // Created once per cell and reused, so the clickable and the rendered item share one
            // interaction source.
            var rememberedInteractionSource = composer.rememberedValue()
            if (rememberedInteractionSource === Composer.Empty) {
                rememberedInteractionSource = MutableInteractionSource()
                composer.updateRememberedValue(rememberedInteractionSource)
            }
            val interactionSource = rememberedInteractionSource as MutableInteractionSource
            // Биты состояния параметра index
            val indexBits = changed and 0x70 xor 0x30
            // Index counts as changed when the caller flagged it so (32), or when its flags are
            // uncertain and the composer reports a new value; every cache below that captures
            // index repeats this test.
            val scrollActionChanged = indexBits > 32 && composer.changed(index) || changed and 0x30 == 32
            val bClick = composer.changed(media)
            var cachedScrollAction = composer.rememberedValue()
            // The click modifier is rebuilt on a new index or media or on first composition,
            // otherwise reused.
            if (scrollActionChanged || bClick || cachedScrollAction === Composer.Empty) {
                cachedScrollAction = Modifier.clickable(
                    interactionSource,
                    null,
                    onClick = ScrollActionLambda(media, upScrollAction, onAction, main),
                )
                composer.updateRememberedValue(cachedScrollAction)
            }
            val cachedScrollAction2 = cachedScrollAction as Modifier
            // The second argument is true only when the grid settings define a context menu.
            val holder = MediaItemHolder(
                longClickController,
                args.settings.contextMenu != null,
                args.selectedIndex,
                media,
                cachedScrollAction2,
            )
            // Rebuilt whenever onAction, media or main changes, the three values MediaClickAction
            // captures.
            val bClick2 = composer.changed(onAction) or composer.changed(media) or composer.changed(main)
            var cachedClickAction = composer.rememberedValue()
            if (bClick2 || cachedClickAction === Composer.Empty) {
                cachedClickAction = MediaClickAction(onAction, media, main)
                composer.updateRememberedValue(cachedClickAction)
            }
            val cachedClickAction2 = cachedClickAction as () -> Unit
            val bClickLong = composer.changed(onAction) or composer.changed(media) or composer.changed(main)
            var cachedLongClickAction = composer.rememberedValue()
            if (bClickLong || cachedLongClickAction === Composer.Empty) {
                cachedLongClickAction = MediaOptionsAction(onAction, media, main)
                composer.updateRememberedValue(cachedLongClickAction)
            }
            val cachedLongClickAction2 = cachedLongClickAction as () -> Unit
            // The returned pair yields the modifier appended at the end of the chain and a
            // progress overlay handed on to the rendered item.
            val containerClickProps = ItemContainer.clickModifiers(holder, cachedClickAction2, cachedLongClickAction2, composer, 0)
            val containerModifier = containerClickProps.first
            val progressOverlay = containerClickProps.second
            val base = Modifier.testTag(mediaKey(media, index))
            val padded = applyGridPadding(base, index, main)
            // Keyed on all five values SemanticsLambda captures: args, index, onAction, media and
            // main.
            val semChanged = composer.changed(args) or (indexBits > 32 && composer.changed(index) || changed and 0x30 == 32) or composer.changed(onAction) or composer.changed(media) or composer.changed(main)
            var cachedSemantics = composer.rememberedValue()
            if (semChanged || cachedSemantics === Composer.Empty) {
                cachedSemantics = SemanticsLambda(args, index, onAction, media, main)
                composer.updateRememberedValue(cachedSemantics)
            }
            val semantics = padded.semantics(true, cachedSemantics as SemanticsPropertyReceiver.() -> Unit)
            // SelectLambda gets a Boolean on each focus action and is rebuilt when onAction, media
            // or index changes.
            val actionChanged = composer.changed(onAction) or composer.changed(media) or (indexBits > 32 && composer.changed(index) || changed and 0x30 == 32)
            var cachedPadding = composer.rememberedValue()
            if (actionChanged || cachedPadding === Composer.Empty) {
                cachedPadding = SelectLambda(onAction, media, index)
                composer.updateRememberedValue(cachedPadding)
            }
            val paddedSem = semantics.onFocusAction(action = cachedPadding as (Boolean) -> Unit)
            val bClick3 = composer.changed(args) or (indexBits > 32 && composer.changed(index) || changed and 0x30 == 32)
            var cachedFocus = composer.rememberedValue()
            if (bClick3 || cachedFocus === Composer.Empty) {
                cachedFocus = FocusLambda(args, index)
                composer.updateRememberedValue(cachedFocus)
            }
            val paddedFocus = c_2.a(paddedSem, cachedFocus as (FocusState) -> Unit)
            val paddedF = paddedFocus.padding(
                bottom = (if (media is TvBanner || main.columnCount != 5) 0 else 12).dp
            ).then(containerModifier)
            // Ties the cell's focus key both to its index and to this grid's block key.
            val focusKey = FocusKeys.merge(FocusKeys.fromIndex(index), gridMergeFocusKey)
            val player = args.player
            val layout = main.isCompact
            val state = main.itemStyle
            // isCompact and itemStyle are read from main on every composition rather than cached.
            val itemState = MediaItemState(media, focusKey, interactionSource, player, layout, onAction, paddedF, progressOverlay, state)
            renderMediaItem(itemState, composer, 0)
            // Closes the replace group opened before the first remembered read; the start and end
            // calls must stay paired.
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
