/*
 * Draws one playlist row as the itemsIndexed content of a lazy list. It reads items[index] and
 * adds semantics that hold an index-based string and a season id. It adds a focus handler that
 * sends MediaTapped, then shows a VideoCard or StreamCard whose click sends OpenItem. A fixed
 * spacer follows each row. Each lambda is kept in a composer slot and rebuilt only when its
 * captured inputs are flagged as changed.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.f1_2
import androidx.compose.foundation.lazy.c_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.o_2
import androidx.compose.ui.focus.c0_2
import androidx.compose.ui.m_2
import androidx.compose.ui.semantics.r
import androidx.compose.ui.semantics.x_2
import androidx.compose.ui.semantics.z_2
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvSeriesObject
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.playlists.PlaylistAction
import com.vk.tv.features.playlists.PlaylistState
import com.vk.tv.presentation.common.compose.components.media.StreamCard
import com.vk.tv.presentation.common.compose.components.media.VideoCard
import com.vk.tv.utils.FocusEvent
import com.vk.tv.utils.withFocusPadding
import az.j_2
import le1.g_2
import v1.h_2

@Suppress("UNCHECKED_CAST")
internal class PlaylistItemContent(
    private val items: List<TvMedia>,
    private val state: PlaylistState,
    private val onAction: (PlaylistAction) -> Unit,
    private val itemFocusRequester: c0_2,
    private val isKidsProfileActive: Boolean,
) : (c_2, Int, l_2, Int) -> Unit {
    override fun invoke(
        item: c_2,
        index: Int,
        composer: l_2,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller left the item bits (mask 6) unset, dirty takes 4 or 2 from
        // composer.r(item). The index bits (mask 0x30) get 32 or 16 from composer.x(index) in the
        // same way.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.r(item)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.x(index)) 32 else 16)
        }
        // The first argument is false only when dirty & 0x93 equals 146 (0x80|0x10|0x02). When
        // composer.d returns false, the row is not drawn and control goes to composer.m().
        if (composer.d((dirty and 0x93) != 146, dirty and 1)) {
            if (o_2.M()) {
                o_2.U(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val media = items[index]
            composer.s(-40421589)
            val modifier = m_2.a_7
            // For dirty & 0x70 = 0x20, the result is 0x10, and (dirty & 0x30) == 32 marks index as
            // changed. For 0x10, the result is 32, which is unchanged. For 0x40, the result is
            // 112, above 32, so composer.x(index) is checked again.
            val indexFlags = (dirty and 0x70) xor 0x30
            val semanticsChanged =
                (indexFlags > 32 && composer.x(index) || (dirty and 0x30) == 32) or composer.r(state)
            var semanticsBlock = composer.O()
            // The semantics block captures index and state, so it is rebuilt when either changes
            // or when the slot still holds l_2.a.a().
            if (semanticsChanged || semanticsBlock === l_2.a.a()) {
                semanticsBlock = { receiver: z_2 ->
                    x_2.n0(receiver, "tv_playlist_details_item_$index")
                    PlaylistItemSemantics.setSeasonId(
                        receiver,
                        state.seasonInfo()?.seasons()?.let { seasons ->
                            j_2.i(seasons) { season: TvSeriesObject.VideoVideoSeason ->
                                season.id == state.selectedSeasonId()
                            }
                        },
                    )
                }
                composer.H(semanticsBlock)
            }
            val semanticsModifier = r.d(modifier, false, semanticsBlock as (z_2) -> Unit, 1, null)
            // The focus handler captures onAction, media and index, because MediaTapped wraps
            // g_2(media, index) together with the event position.
            val focusChanged =
                composer.r(onAction) or composer.r(media) or
                    (indexFlags > 32 && composer.x(index) || (dirty and 0x30) == 32)
            var focusHandler = composer.O()
            if (focusChanged || focusHandler === l_2.a.a()) {
                focusHandler = { event: FocusEvent ->
                    onAction(PlaylistAction.MediaTapped(g_2(media, index), event.position))
                }
                composer.H(focusHandler)
            }
            val itemModifier = semanticsModifier.withFocusPadding(onFocus = focusHandler as (FocusEvent) -> Unit)
            // Only TvVideo and TvStream get a card, and each opens its own group key so the two
            // branches stay apart.
            if (media is TvVideo) {
                composer.s(-39750471)
                val clickChanged = composer.r(itemFocusRequester) or composer.r(onAction)
                var clickHandler = composer.O()
                if (clickChanged || clickHandler === l_2.a.a()) {
                    clickHandler = { video: TvVideo ->
                        itemFocusRequester.k()
                        onAction(PlaylistAction.OpenItem(video))
                    }
                    composer.H(clickHandler)
                }
                VideoCard(media, clickHandler as (TvVideo) -> Unit, isKidsProfileActive, itemModifier, composer, 0, 0)
                composer.p()
            } else {
                if (media is TvStream) {
                    composer.s(-39312069)
                    val clickChanged = composer.r(itemFocusRequester) or composer.r(onAction)
                    var clickHandler = composer.O()
                    if (clickChanged || clickHandler === l_2.a.a()) {
                        clickHandler = { stream: TvStream ->
                            itemFocusRequester.k()
                            onAction(PlaylistAction.OpenItem(stream))
                        }
                        composer.H(clickHandler)
                    }
                    StreamCard(media, clickHandler as (TvStream) -> Unit, itemModifier, composer, 0, 0)
                } else {
                    // Any other media type opens an empty group, so only the spacer below is drawn
                    // for it.
                    composer.s(-65760432)
                }
                composer.p()
            }
            // A spacer sized by h_2.g(11) is added after every row, whatever the media type.
            f1_2.a(SizeKt.i(modifier, h_2.g(11)), composer, 6)
            composer.p()
            if (o_2.M()) {
                o_2.T()
            }
            return
        }
        composer.m()
    }
}
