/*
 * Renders one menu section row of a TV lazy list and wires its focus and click behaviour. Per
 * index it reads the section, remembers an interaction source, and keeps currentGroupIndex
 * pointing at the selected group's row. It builds a focus handler and a click handler, remembered
 * and rebuilt only when their captured inputs change. Both handlers report to onAction, and the
 * focus handler also writes currentGroupIndex, which GroupFocusRequesterLookup reads back when
 * given the same state.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.b_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.tv.domain.model.section.TvLoadMoreSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.features.menu.presentation.MenuAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import kotlinx.coroutines.Job
import menustate.MenuState

class ItemsIndexedContent(private val items: List<Any?>, private val groupFocusKey: FocusKey, private val menu: MenuState, private val currentGroupIndex: MutableState<Int>, private val onAction: (MenuAction) -> Unit, private val onUpAction: State<() -> Job>, private val scrollState: TvLazyListState, private val scrollIndexOffset: MutableState<Pair<Int, Int>>) : (TvLazyListItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: TvLazyListItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        // Change tracking: when the caller left the itemScope slot (0xe) or index slot (0x70)
        // unknown, it is filled by comparison, 4 or 32 for changed and 2 or 16 for same.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped when every masked slot reads unchanged, e.g. itemScope same (2) plus
        // index same (16) plus 128 gives 146, and the composer allows skipping.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-906771355, dirty, -1, "androidx.tv.foundation.lazy.list.itemsIndexed.<anonymous> (LazyDsl.kt:153)")
            }
            val item = items.get(index)
            val itemChanged = (dirty and 0xe) or (dirty and 0x70)
            // Unchecked cast: any item that isn't a TvSection throws ClassCastException here
            // during composition.
            val section = item as TvSection
            composer.startReplaceableGroup(1322138262)
            // Composer.Empty marks the first composition of this slot. The source then survives
            // recomposition and is shared by clickable and SectionItem, so both see the same
            // interactions.
            var rememberedSource = composer.rememberedValue()
            if (rememberedSource === Composer.Empty) {
                rememberedSource = MutableInteractionSource()
                composer.updateRememberedValue(rememberedSource)
            }
            val interactionSource = rememberedSource as MutableInteractionSource
            composer.endReplaceableGroup()
            // Same key shape GroupFocusRequesterLookup rebuilds from currentGroupIndex, so both
            // must stay in step.
            val focusKey = FocusKeyFactory.combine(FocusKeyFactory.fromIndex(index), groupFocusKey)
            // Each time row 0 composes it claims the index; a later row overrides it when its id
            // matches the selected group. For example, with the selected group at row 4, the value
            // is 0 until row 4 composes, then 4.
            if (index != 0) {
                if (section.id == menu.selection.selectedGroup?.id) {
                    currentGroupIndex.value = index
                }
            } else {
                currentGroupIndex.value = index
            }
            val modifier = Modifier
            composer.startReplaceableGroup(1322138585)
            val indexDirty = (itemChanged and 0x70) xor 0x30
            val sectionDirty = (itemChanged and 0x380) xor 0x180
            val focusHandlerInvalid = (indexDirty > 32 && composer.changed(index) || (itemChanged and 0x30) == 32) or
                composer.changedInstance(onAction) or
                (sectionDirty > 256 && composer.changed(section) || (itemChanged and 0x180) == 256)
            var onFocusChanged = composer.rememberedValue()
            // The handler is rebuilt only on first composition or when index, onAction or section
            // changed, so the focus modifier otherwise keeps the same instance.
            if (focusHandlerInvalid || onFocusChanged === Composer.Empty) {
                onFocusChanged = SectionFocusHandler(currentGroupIndex, index, onAction, section)
                composer.updateRememberedValue(onFocusChanged)
            }
            val focusHandler = onFocusChanged as (FocusState) -> Unit
            composer.endReplaceableGroup()
            val focusModifier = b_2.a(modifier, focusHandler)
            composer.startReplaceableGroup(1322138967)
            // The click handler also captures onUpAction, scrollState, scrollIndexOffset and menu,
            // so a change in any of them rebuilds it.
            val clickHandlerInvalid = (sectionDirty > 256 && composer.changed(section) || (itemChanged and 0x180) == 256) or
                composer.changed(onUpAction) or
                composer.changed(scrollState) or
                (indexDirty > 32 && composer.changed(index) || (itemChanged and 0x30) == 32) or
                composer.changed(scrollIndexOffset) or
                composer.changedInstance(onAction) or
                composer.changed(menu)
            var onClick = composer.rememberedValue()
            if (clickHandlerInvalid || onClick === Composer.Empty) {
                val clickHandler = SectionClickHandler(section, onUpAction, scrollState, scrollIndexOffset, onAction, menu, index)
                composer.updateRememberedValue(clickHandler)
                onClick = clickHandler
            }
            val clickHandler = onClick as () -> Unit
            composer.endReplaceableGroup()
            // A null indication means clickable draws no default press indication of its own.
            val itemModifier = focusModifier.clickable(interactionSource, null, onClick = clickHandler)
            SectionItem(menu, section, focusKey, interactionSource, itemModifier, composer, ((itemChanged shr 3) and 0x70) or 0xc00, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

// Marks the item's group as current and reports the focused section.
class SectionFocusHandler(private val currentGroupIndex: MutableState<Int>, private val index: Int, private val onAction: (MenuAction) -> Unit, private val section: TvSection) : (FocusState) -> Unit {
    /**
     * When focusState.b() is false, nothing happens: neither the index write nor the
     * SectionFocused action.
     */
    override fun invoke(focusState: FocusState) {
        if (focusState.b()) {
            currentGroupIndex.value = index
            onAction.invoke(MenuAction.SectionFocused(section))
        }
    }
}

/**
 * Chooses by section type: a TvToUpSection runs the up job, a TvLoadMoreSection only reports the
 * click, and any other section first stores its visible position.
 */
class SectionClickHandler(private val section: TvSection, private val onUpAction: State<() -> Job>, private val scrollState: TvLazyListState, private val scrollIndexOffset: MutableState<Pair<Int, Int>>, private val onAction: (MenuAction) -> Unit, private val menu: MenuState, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (section is TvToUpSection) {
            // The lambda is read through .value at click time, so the latest one runs even if this
            // handler was built earlier. Its Job is not awaited.
            onUpAction.value.invoke()
        }
        if (section !is TvToUpSection && section !is TvLoadMoreSection) {
            // Remember where the clicked item currently sits in the visible list.
            val itemInfo = scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
            // A row that isn't visible stores (0, 0); a row at index 7 drawn 40 px from the
            // viewport start stores (7, 40).
            scrollIndexOffset.value = Pair(itemInfo?.index ?: 0, itemInfo?.offset ?: 0)
        }
        // The first argument is the section selected before this click, or the clicked section if
        // none was; the second is always the clicked section.
        onAction.invoke(MenuAction.SectionClicked(menu.selection.selectedSection ?: section, section))
    }
}
