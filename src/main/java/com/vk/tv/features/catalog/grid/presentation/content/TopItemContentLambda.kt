/*
 * Draws one tab of the catalog's top block as a box holding the tab title. The element at index is
 * cast to TabItem, and both its background and text colors come from the same priority check:
 * isHeaderVisible, then selection, then default theme colors. The box is toggleable on the tab's
 * isSelected state, with a cached ScrollToIndexLambda, rebuilt whenever a captured value changes,
 * receiving each toggle. The box node is emitted by hand through the composer and Updater, so node
 * start and end calls, replace groups and remembered reads must keep their order.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.f_2
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.TextComponent
import com.vk.tv.features.catalog.grid.presentation.GridAction
import focus.FocusBlockKey
import focus.FocusKeys
import focus.FocusModifiers
import tabs.TabItem
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

// Вкладка верхнего блока каталога.
class TopItemContentLambda(
    private val items: List<*>,
    private val blockMergeFocusKey: FocusBlockKey,
    private val upScrollAction: () -> Unit,
    private val argument: TopBlockArgument,
    private val scrollState: LazyListState,
    private val onAction: (GridAction) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedParam: Int) {
        var changed = changedParam
        // Scope and index flags are filled from the composer when the caller left them unset,
        // using 4/2 and 32/16 for changed/unchanged.
        if (changed and 6 == 0) changed = changed or if (composer.changed(scope)) 4 else 2
        if (changed and 0x30 == 0) changed = changed or if (composer.changed(index)) 32 else 16
        // The tab is redrawn unless the masked flags equal 146, in which case its previous output
        // is kept.
        if (composer.shouldExecute(changed and 0x93 != 146, changed and 1)) {
            if (isTraceInProgress()) traceEventStart(-1091073711, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            // Throws ClassCastException if the element at this index is not a TabItem.
            val tabItem = items[index] as TabItem
            composer.startReplaceGroup(1333391271)
            // One interaction source per tab, created on first composition and shared by the read
            // below and the toggleable.
            var rememberedInteractionSource = composer.rememberedValue()
            if (rememberedInteractionSource === Composer.Empty) {
                rememberedInteractionSource = MutableInteractionSource()
                composer.updateRememberedValue(rememberedInteractionSource)
            }
            val interactionSource = rememberedInteractionSource as MutableInteractionSource
            val isFocused = f_2.a(interactionSource, composer, 6)
            val baseModifier = Modifier.testTag("tv_grid_catalog_main_item_tab")
            val backgroundColor: Color
            // The isHeaderVisible check wins over selection, and selection over the default
            // secondary color. Each branch opens its own replace group so slots read inside one
            // branch never collide with another's.
            if (isHeaderVisible(isFocused)) {
                composer.startReplaceGroup(-1619543524)
                backgroundColor = VkTvTheme.colors(composer, 6).accent.primary
                composer.endReplaceGroup()
            } else if (tabItem.isSelected) {
                composer.startReplaceGroup(-1619541003)
                composer.endReplaceGroup()
                // The selected branch reads no theme value, so its group is closed empty before
                // the color is built.
                backgroundColor = Color.g().copy(alpha = 0.15f)
            } else {
                composer.startReplaceGroup(-1619538539)
                backgroundColor = VkTvTheme.colors(composer, 6).background.secondary
                composer.endReplaceGroup()
            }
            val backgroundModifier = p0.h_2.c(6.dp)
            val backgroundared = baseModifier.background(backgroundColor, backgroundModifier)
            val safeKey = FocusKeys.fromIndex(index)
            // The tab's index key is merged with the top block's key, tying its focus to its
            // position in this block.
            val keyed = FocusKeys.merge(safeKey, blockMergeFocusKey)
            val padded = FocusModifiers.withFocusKey(backgroundared, keyed)
            val isCurrentlySelected = tabItem.isSelected
            // Covers every value ScrollToIndexLambda captures; tabItem is compared by instance,
            // and index uses the same caller-flag-or-composer test as the grid cell.
            val scrollActionChanged = composer.changed(upScrollAction) or composer.changed(argument) or ((changed and 0x70 xor 0x30) > 32 && composer.changed(index) || changed and 0x30 == 32) or composer.changed(scrollState) or composer.changed(onAction) or composer.changedInstance(tabItem)
            var cachedScrollToIndex = composer.rememberedValue()
            if (scrollActionChanged || cachedScrollToIndex === Composer.Empty) {
                cachedScrollToIndex = ScrollToIndexLambda(upScrollAction, argument, index, scrollState, onAction, tabItem)
                composer.updateRememberedValue(cachedScrollToIndex)
            }
            val cachedScrollToIndex2 = cachedScrollToIndex as (Boolean) -> Unit
            // No indication is drawn; toggling passes the negated selection to the cached lambda,
            // so a selected tab calls it with false.
            val clickable = padded.toggleable(isCurrentlySelected, interactionSource, null, onValueChange = cachedScrollToIndex2)
            val alignment = maybeCachedBoxMeasurePolicy(Alignment.o(), false)
            val compositeHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocal = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(clickable)
            val factory = ComposeUiNode.Companion
            val traverseToNewNode = factory.Constructor
            // Throws when the composer has no applier, before any node is touched.
            if (composer.applier == null) invalidApplier()
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) composer.createNode(traverseToNewNode)
            else composer.useNode()
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(alignment, factory.SetMeasurePolicy)
            updater.set(currentCompositionLocal, factory.SetResolvedCompositionLocals)
            val setCompositeKeyHash = factory.SetCompositeKeyHash
            // The key hash is applied on insert or when it differs from the remembered value, so
            // an unchanged hash is not reapplied.
            if (composer.inserting || composer.rememberedValue() != compositeHash) {
                composer.updateRememberedValue(compositeHash)
                composer.apply(compositeHash, setCompositeKeyHash)
            }
            updater.set(modifier, factory.SetModifier)
            val boxScope = BoxScopeInstance
            val textModifier = Modifier.testTag("tv_grid_catalog_main_item_tab_text")
            val horizontalPadding = 9.dp
            val verticalPadding = 6.dp
            // Title inset is 9dp left and right, 6dp top and bottom.
            val padding = textModifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
            val text = tabItem.title
            val textStyle = VkTvTheme.typography(composer, 6).body
            val textColor: Color
            // Same priority as the background: onAccent text for the isHeaderVisible case, plain
            // Color.g() for a selected tab whose background uses it at 15% alpha, otherwise
            // secondary text.
            if (isHeaderVisible(isFocused)) {
                composer.startReplaceGroup(496874006)
                textColor = VkTvTheme.colors(composer, 6).text.onAccent
                composer.endReplaceGroup()
            } else if (tabItem.isSelected) {
                composer.startReplaceGroup(496876201)
                composer.endReplaceGroup()
                textColor = Color.g()
            } else {
                composer.startReplaceGroup(496878127)
                textColor = VkTvTheme.colors(composer, 6).text.secondary
                composer.endReplaceGroup()
            }
            TextComponent.text(text, padding, textColor, null, null, 0, 0, null, 0, false, 0, 0, null, textStyle, composer, 0, 0, 8184)
            // Closes the node opened by startReusableNode; it must come before the replace group
            // ends.
            composer.endNode()
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
