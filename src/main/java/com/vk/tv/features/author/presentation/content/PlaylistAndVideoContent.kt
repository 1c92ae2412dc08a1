/*
 * Draws the playlist row as a lazy-list item. A modifier is tagged with the playlist focus key. It
 * is then passed to b_2.a together with a remembered FocusExitHandler, which sets the shared
 * currentBlock to null while the row has focus. The result goes to PlaylistView along with the
 * header, the playlists, the shared focused-index state and onAction. FocusRequesterSelector reads
 * the same currentBlock, so a null value set here sends later focus requests to the playlist key.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.b_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusModifiers
import app.tv.focus.FocusTargets

class PlaylistAndVideoContent(
    private val currentBlock: MutableState<FocusKey?>,
    private val topHeader: TvAuthorTopHeader,
    private val playlists: List<TvMedia>,
    private val playlistFocusedIndex: MutableState<Int>,
    private val onAction: (TvAuthorAction) -> Unit,
    private val dirty: Int,
) : (TvLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: TvLazyListItemScope, composer: Composer, changed: Int) =
        renderPlaylistsSection(scope, composer, changed)

    fun renderPlaylistsSection(
        scope: TvLazyListItemScope,
        composer: Composer,
        bits: Int,
    ) {
        var bits = bits
        // If the scope field (bits & 0xe) is empty, it gets 4 when composer.P(scope) is true and 2
        // otherwise. For example, bits 0 become 4 or 2.
        if (bits and 0xe == 0) {
            bits = bits or if (composer.P(scope)) 4 else 2
        }
        // When the masked bits equal 0x12 and composer.i() is true, only composer.F() runs, so
        // nothing is drawn or traced.
        if (bits and 0x5b == 0x12 && composer.i()) {
            composer.F()
        } else {
            // isTraceInProgress() guards both the trace start and the trace end.
            if (isTraceInProgress()) {
                traceEventStart(
                    34666492,
                    bits,
                    -1,
                    "com.vk.tv.features.author.presentation.content.PlaylistAndVideoView.<anonymous>.<anonymous> (TvAuthorMainView.kt:208)",
                )
            }

            val playlistKey = FocusTargets.playlistFocus()
            val playlistFocusModifier = FocusModifiers.withFocusKey(Modifier, playlistKey)
            val focusedBlockTracker = currentBlock
            composer.v(1157296644)
            val trackerChanged = composer.P(focusedBlockTracker)
            var rememberedValue = composer.w()
            // The handler is rebuilt only when composer.P(currentBlock) is true or nothing is
            // stored yet. Otherwise the stored instance is reused.
            if (trackerChanged || rememberedValue == Composer.Companion.a()) {
                rememberedValue = FocusExitHandler(focusedBlockTracker)
                composer.p(rememberedValue)
            }
            composer.O()
            val restoreOnEntryModifier =
                b_2.a(playlistFocusModifier, rememberedValue as (FocusState) -> Unit)
            // The flags keep the scope bits (bits & 14) and set 0x200. They also move dirty left
            // by 3 into 0x70 and keep dirty's 0x1C00 and 0xE000 bits. For example, bits 4 and
            // dirty 0x2 give 4 or 0x200 or 0x10 = 0x214.
            PlaylistView(
                scope,
                topHeader,
                playlists,
                playlistFocusedIndex,
                onAction,
                restoreOnEntryModifier,
                composer,
                bits and 14 or (0x200 or ((dirty shl 3) and 0x70) or (dirty and 0x1C00) or (dirty and 0xE000)),
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
