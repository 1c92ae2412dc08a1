/*
 * Renders one chip of the top block row directly against the composer. A remembered interaction
 * source feeds a focused state, which picks the chip's background and text colours: focused first,
 * then selected, then default. The background carries a focus key built from the index and
 * blockMergeFocusKey. A toggleable bound to block.isSelected runs a remembered TopBlockClick. The
 * chip is a layout node with top-start box measuring that holds the padded title text.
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
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListState
import blocks.TvCatalogBlock
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusModifiers
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as VkTvThemeAccessors

/**
 * Item content lambda for the block list. Each call reads items[index], and the remaining fields
 * are passed unchanged into TopBlockClick.
 */
internal class TopBlockItemContent(
    private val items: List<TvCatalogBlock>,
    private val blockMergeFocusKey: FocusKey,
    private val upScrollAction: () -> Unit,
    private val argument: TopBlocksArgs,
    private val scrollState: TvLazyListState,
    private val onAction: (TvGridCatalogAction) -> Unit,
) : (TvLazyListItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyListItemScope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        itemContent(lazyListItemScope, index, composer, changed)
    }

    /*
    <div class="class-doc">
    Render one TV block chip. Focus/selection styles, click handling and
    merge focus keys are applied here.
    </div>
    */
    fun itemContent(
        lazyListItemScope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var flags: Int = changed
        if ((changed and 14) == 0) {
            flags = flags or (if (composer.changed(lazyListItemScope)) 4 else 2)
        }
        if ((changed and 112) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // The skip rule matches the grid cells: only masked flags equal to 146 skip the chip, and
        // only when the composer allows it. For example, changed = 128 with scope and index
        // unchanged gives 146.
        if ((flags and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -906771355,
                    flags,
                    -1,
                    "androidx.tv.foundation.lazy.list.itemsIndexed.<anonymous> (LazyDsl.kt:153)",
                )
            }
            val block: TvCatalogBlock = items[index]
            // The interaction source is created on the chip's first composition and then reused.
            // The focused state and the toggleable below share it, so focusing the chip recolours
            // it.
            composer.startReplaceableGroup(-492369756)
            val cachedSource: Any? = composer.rememberedValue()
            val source: Any? = if (cachedSource === Composer.Empty) {
                MutableInteractionSource().also { composer.updateRememberedValue(it) }
            } else {
                cachedSource
            }
            composer.endReplaceableGroup()
            val interactionSource: MutableInteractionSource = source as MutableInteractionSource
            // focusedState follows focus interactions on that source. Reading its value here makes
            // the chip recompose when focus changes.
            val focusedState: State<Boolean> = interactionSource.collectIsFocusedAsState(composer, 6)
            val backgroundColor: Color
            // Focus outranks selection. A focused chip, selected or not, gets the focus
            // background; a selected unfocused chip gets white at 15% alpha; any other chip gets
            // surface.primary. Each branch opens its own group so the composer can tell which
            // branch ran.
            if (focusedState.value) {
                composer.startReplaceableGroup(783884329)
                backgroundColor = VkTvThemeAccessors.getColors(composer, 6).focus.background
                composer.endReplaceableGroup()
            } else if (block.isSelected) {
                composer.startReplaceableGroup(783884408)
                composer.endReplaceableGroup()
                backgroundColor = Color.White.copy(alpha = 0.15f)
            } else {
                composer.startReplaceableGroup(783884485)
                backgroundColor = VkTvThemeAccessors.getColors(composer, 6).surface.primary
                composer.endReplaceableGroup()
            }
            // The 6 dp rounded background is tagged with a key built from the index and
            // blockMergeFocusKey. This is the same pattern the grid uses with its own merge key.
            val backgroundModifier: Modifier = FocusModifiers.withFocusKey(
                Modifier.background(backgroundColor, RoundedCornerShape(6.dp)),
                FocusKeys.combinedKey(FocusKeys.intKey(index), blockMergeFocusKey),
            )
            val selected: Boolean = block.isSelected
            // All six values the handler captures are compared. A change in any of them, or an
            // empty slot, creates a fresh TopBlockClick.
            val keys = arrayOf<Any?>(upScrollAction, argument, index, scrollState, onAction, block)
            composer.startReplaceableGroup(-568225417)
            var clickInvalid = false
            // Using or instead of || keeps every changed call running, so each key's slot is
            // updated even after an earlier key differs.
            for (key in keys) {
                clickInvalid = clickInvalid or composer.changed(key)
            }
            val cachedClick: Any? = composer.rememberedValue()
            var click: Any? = cachedClick
            if (clickInvalid || cachedClick === Composer.Empty) {
                click = TopBlockClick(upScrollAction, argument, index, scrollState, onAction, block)
                composer.updateRememberedValue(click)
            }
            composer.endReplaceableGroup()
            // The chip shows as toggled whenever block.isSelected is true. Toggling passes the new
            // value to TopBlockClick, which reports the block whatever that value is.
            val toggleModifier: Modifier = backgroundModifier.toggleable(
                value = selected,
                interactionSource = interactionSource,
                indication = null,
                onValueChange = click as (Boolean) -> Unit,
            )
            // From here the code emits the chip's layout node. It uses a top-start box measure
            // policy that does not pass minimum constraints on to its child.
            composer.startReplaceableGroup(733328855)
            val measurePolicy: MeasurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals
            // and set on the node below.
            val density: Density = composer.consume(LocalDensity)
            val layoutDirection: LayoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration: ViewConfiguration = composer.consume(LocalViewConfiguration)
            val factory: () -> ComposeUiNode = ComposeUiNode.Constructor
            val skippableUpdate = materializerOf(toggleModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition the node is created with ComposeUiNode.Constructor; on later
            // passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(density, ComposeUiNode.SetDensity)
            updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
            updater.set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
            composer.enableReusing()
            // The modifier chain (background, focus key, toggleable) is applied to the node after
            // its measure policy and locals are set.
            skippableUpdate(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val textStyle: VkTextStyle = VkTvThemeAccessors.getTypography(composer, 6).label
            val textColor: Color
            // Text colour follows the same priority as the background: focused gives text.onFocus,
            // selected gives White, and any other chip gets text.secondary.
            if (focusedState.value) {
                composer.startReplaceableGroup(-1624327893)
                textColor = VkTvThemeAccessors.getColors(composer, 6).text.onFocus
                composer.endReplaceableGroup()
            } else if (block.isSelected) {
                composer.startReplaceableGroup(-1624327824)
                textColor = Color.White
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1624327764)
                textColor = VkTvThemeAccessors.getColors(composer, 6).text.secondary
                composer.endReplaceableGroup()
            }
            // The title is padded 9 dp horizontally and 6 dp vertically, and this padding sets the
            // chip's size around the text.
            VkText.VkTextString(
                text = block.title,
                modifier = Modifier.padding(
                    horizontal = 9.dp,
                    vertical = 6.dp,
                ),
                color = textColor,
                style = textStyle,
                composer = composer,
            )
            // Groups and the node close in reverse order of opening: the content group, then the
            // node, then the two outer groups. Any other order would misalign the composer's slot
            // table.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the trace section opened above, only while tracing is on.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
