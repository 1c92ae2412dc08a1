/*
 * Composes one top block chip in a lazy row. A focus interaction source is kept per item, and the
 * background and title colors are chosen by focus first, then selection, then default. The chip is
 * a toggle whose handler is a TopBlockClickAction kept in the composer and rebuilt only when one
 * of its inputs changes. The chip is a Box layout node holding VkText for the title, and every
 * group and node opened is closed in reverse order before tracing ends.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.FocusKt
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import kotlin.jvm.internal.Lambda
import blocks.TvCatalogBlock

/**
 * items must cover every index the row composes, since the block is fetched by position.
 */
class TopBlockContentLambda(
    private val items: List<TvCatalogBlock>,
    private val blockMergeFocusKey: FocusKey,
    private val upScrollAction: () -> Unit,
    private val argument: TvTopBlocksArgs,
    private val scrollState: TvLazyListState,
    private val onAction: (TvGridCatalogAction) -> Unit,
) : Lambda<Unit>(4),
    Function4<TvLazyListItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Change tracking bits in the form the Compose compiler emits for item content
        var dirty: Int
        // When the caller left the itemScope bits of changed unset, the composer is asked and 4 is
        // ORed in if it changed, else 2; index gets 32 or 16 the same way below.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(itemScope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal 146 and the composer is skipping;
        // any other flag mix composes the chip again.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing starts only while a trace is running and is closed by the matching check at
            // the end.
            if (isTraceInProgress()) {
                traceEventStart(
                    -906771355,
                    dirty,
                    -1,
                    "androidx.tv.foundation.lazy.list.itemsIndexed.<anonymous> (LazyDsl.kt:153)",
                )
            }
            val block = items[index]
            // Keeps just the itemScope and index bits, which the remember check below reads.
            val itemDirty = (dirty and 0x70) or (dirty and 0xe)
            composer.startReplaceableGroup(783884544)
            // The interaction source is created once for this item's slot and returned on later
            // passes, so focus state survives recomposition.
            var interactionSource = composer.rememberedValue()
            if (interactionSource === Composer.Empty) {
                interactionSource = MutableInteractionSource()
                composer.updateRememberedValue(interactionSource)
            }
            interactionSource as MutableInteractionSource
            composer.endReplaceableGroup()
            // This is the same source passed to toggleable below, so focus on the toggle drives
            // both colors.
            val isFocused = collectIsFocusedAsState(interactionSource, composer, 6)
            val background: Color
            // Focus wins over selection: a focused selected block gets the accent background. Each
            // branch opens its own group so the slot layout stays aligned whichever branch runs.
            if (isFocused.value) {
                composer.startReplaceableGroup(783884848)
                background = VkTvTheme.getColors(composer, 6).accent.background
                composer.endReplaceableGroup()
            } else if (block.isSelected) {
                composer.startReplaceableGroup(783884927)
                composer.endReplaceableGroup()
                background = Color.White.copy(alpha = 0.15f)
            } else {
                composer.startReplaceableGroup(783885004)
                background = VkTvTheme.getColors(composer, 6).surface.container
                composer.endReplaceableGroup()
            }
            // 6 dp serves as both the corner radius and the title's vertical padding.
            val spacing = 6f
            // The focus key combines one created from this index with the shared
            // blockMergeFocusKey.
            val blockModifier = FocusKt.focusKey(
                Modifier.background(background, RoundedCornerShape(Dp(spacing))),
                FocusKeyFactory.merge(FocusKeyFactory.create(index), blockMergeFocusKey),
            )
            val isSelected = block.isSelected
            composer.startReplaceableGroup(783885324)
            // Non-short-circuit or runs each changedInstance and changed check on every pass. For
            // index, flags 16 give 16 xor 48 = 32, not above 32, and (16 and 48) is not 32, so
            // index counts as unchanged; flags 32 count as changed. itemDirty has no bits in
            // 0x380, so 0 xor 0x180 = 384 > 256 and composer.changed(block) is always consulted.
            val toggleInvalid = composer.changedInstance(upScrollAction) or composer.changed(argument) or
                (((itemDirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (itemDirty and 0x30) == 32) or
                composer.changed(scrollState) or composer.changedInstance(onAction) or
                (((itemDirty and 0x380) xor 0x180) > 256 && composer.changed(block) || (itemDirty and 0x180) == 256)
            var toggleAction = composer.rememberedValue()
            // A new TopBlockClickAction is stored on first composition or when any captured input
            // differs; otherwise the stored one is reused.
            if (toggleInvalid || toggleAction === Composer.Empty) {
                val action = TopBlockClickAction(upScrollAction, argument, index, scrollState, onAction, block)
                composer.updateRememberedValue(action)
                toggleAction = action
            }
            @Suppress("UNCHECKED_CAST")
            toggleAction as (Boolean) -> Unit
            composer.endReplaceableGroup()
            // indication is null, so the colors are the only visual feedback; a toggle hands the
            // new value to toggleAction, which ignores it.
            val toggleModifier = blockModifier.toggleable(
                value = isSelected,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = toggleAction,
            )
            // Box layout node around the block title
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val nodeConstructor = ComposeUiNode.Constructor
            // The toggle, background and focus key modifiers are materialized for this node and
            // applied after its properties are set.
            val skippableContent = materializerOf(toggleModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created while the composer is inserting; otherwise the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // Reuse is paused while measure policy, density, layout direction and view
            // configuration are written to the node, then restored.
            composer.disableReusing()
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(density, ComposeUiNode.SetDensity)
            updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            updater.set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            skippableContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val verticalPadding = Dp(spacing)
            val textModifier = Modifier.padding(horizontal = Dp(9f), vertical = verticalPadding)
            val title = block.title
            val theme = VkTvTheme
            val textStyle = theme.getTypography(composer, 6).labelMedium
            val textColor: Color
            // Text color follows the same priority as the background: onAccent when focused, white
            // when selected, secondary otherwise.
            if (isFocused.value) {
                composer.startReplaceableGroup(-1624327373)
                textColor = theme.getColors(composer, 6).text.onAccent
                composer.endReplaceableGroup()
            } else if (block.isSelected) {
                composer.startReplaceableGroup(-1624327304)
                composer.endReplaceableGroup()
                textColor = Color.White
            } else {
                composer.startReplaceableGroup(-1624327244)
                textColor = theme.getColors(composer, 6).text.secondary
                composer.endReplaceableGroup()
            }
            VkText.Text(
                title, textModifier, textColor, 0L, null, null, null, 0L, null, null, null, 0L, null, 0,
                false, 0, 0, null, textStyle, composer, 0, 0, 262136,
            )
            // Closes the title group, the node, then the two Box groups, in reverse of their
            // opening order.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
