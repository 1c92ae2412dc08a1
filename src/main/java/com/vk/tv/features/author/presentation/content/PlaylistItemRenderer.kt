/*
 * Builds each row of an indexed playlist list. The item at index is cast to TvMedia, and an
 * interaction source, a PlaylistFocusChangedHandler and a PlaylistItemClickAction are remembered
 * for it. The handler goes through b_2.a, and the clickable modifier is added on top of the
 * result. That modifier goes to FocusModifiers.FocusableItem under FocusKeys.intKey(index), with
 * PlaylistItemContent as its content. PlaylistFocusResolver looks up the same int key, which links
 * each card to the shared playlistFocusedIndex.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.b_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.focus.FocusModifiers

class PlaylistItemRenderer(
    private val items: List<*>,
    private val playlistFocusedIndex: MutableState<Int>,
    private val dirty: Int,
    private val onAction: (TvAuthorAction) -> Unit,
) : (TvLazyListItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        itemContent(scope, index, composer, changed)
    }

    fun itemContent(
        scope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        bits: Int,
    ) {
        var bits = bits
        // An empty scope field gets 4 or 2 from composer.P(scope). An empty index field (0x70)
        // gets 0x20 or 0x10 from composer.d(index).
        if (bits and 0xe == 0) {
            bits = bits or if (composer.P(scope)) 4 else 2
        }
        if (bits and 0x70 == 0) {
            bits = bits or if (composer.d(index)) 0x20 else 0x10
        }
        // When the masked bits equal 0x92 and composer.i() is true, only composer.F() runs and the
        // whole item is skipped.
        if (bits and 0x2DB == 0x92 && composer.i()) {
            composer.F()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -906771355,
                    bits,
                    -1,
                    "androidx.tv.foundation.lazy.list.itemsIndexed.<anonymous> (LazyDsl.kt:153)",
                )
            }
            // index must be within items and the item must be a non-null TvMedia. Otherwise the
            // lookup or the cast below throws.
            val item = items[index]
            // contentBits keeps the index field (0x70) and the scope field (0xE). For example,
            // bits 0x24 stay 0x24. PlaylistItemContent receives this value as changed.
            val contentBits = bits and 0x70 or (bits and 0xE)

            val media = item as TvMedia

            composer.v(-492369756)
            var rememberedValue2 = composer.w()
            // The interaction source is created only when nothing is stored yet, because this
            // block has no key test. The same instance goes to clickable and to FocusableItem.
            if (rememberedValue2 == Composer.Companion.a()) {
                rememberedValue2 = MutableInteractionSource()
                composer.p(rememberedValue2)
            }
            composer.O()
            val interactionSource = rememberedValue2 as MutableInteractionSource

            composer.v(511388516)
            // The focus handler is rebuilt when composer.P is true for the shared state or for
            // this row's index, so the handler writes the row's current index.
            val focusHandlerChanged = composer.P(playlistFocusedIndex) or composer.P(index)
            var rememberedValue3 = composer.w()
            if (focusHandlerChanged || rememberedValue3 == Composer.Companion.a()) {
                rememberedValue3 =
                    PlaylistFocusChangedHandler(
                        playlistFocusedIndex = playlistFocusedIndex,
                        index = index,
                    )
                composer.p(rememberedValue3)
            }
            composer.O()
            val focusModifier =
                b_2.a(
                    Modifier,
                    rememberedValue3 as (FocusState) -> Unit,
                )

            composer.v(511388516)
            // The click action is rebuilt the same way when composer.P is true for media or
            // onAction.
            val clickActionChanged = composer.P(media) or composer.P(onAction)
            var rememberedValue4 = composer.w()
            if (clickActionChanged || rememberedValue4 == Composer.Companion.a()) {
                rememberedValue4 = PlaylistItemClickAction(media = media, onAction = onAction)
                composer.p(rememberedValue4)
            }
            composer.O()
            // indication = null means the click shows no visual indication.
            val clickable =
                focusModifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = rememberedValue4 as () -> Unit,
                )
            // The card's focus key is FocusKeys.intKey(index), which PlaylistFocusResolver looks
            // up. composableLambda wraps the content under key 793145321, the same key
            // PlaylistItemContent uses for its trace.
            FocusModifiers.FocusableItem(
                FocusKeys.intKey(id = index),
                clickable,
                false,
                null,
                false,
                interactionSource,
                composableLambda(
                    composer,
                    793145321,
                    true,
                    PlaylistItemContent(media, contentBits),
                ) as (d_2, Boolean, Composer, Int) -> Unit,
                composer,
                1769472,
                28,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
