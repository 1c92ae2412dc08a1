/*
 * Renders one playlist entry inside a Box. It takes items[index] and decides whether that entry is
 * focused. It then shows a MediaPlaceholder for TvVideoLoader entries or a MediaItem card for any
 * other entry. Both focus inputs are read from shared state each time the body runs.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.g1_2
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l3_2
import androidx.compose.runtime.m_2
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.MediaItemKt
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholderKt
import com.vk.tv.presentation.model.TvVideoLoader

internal class PlaylistItemContentLambda(
    private val items: List<TvMedia>,
    private val playlistFocusIndex: g1_2<Int>,
    private val rowIsFocused: g1_2<Boolean>
) : (b_2, Int, j_2, Int) -> Unit {
    override fun invoke(
        scope: b_2,
        index: Int,
        composer: j_2,
        changed: Int
    ) {
        var dirty = changed
        // Worked case: changed 128 sets no bit of 0xe or 0x70. With both composer checks false,
        // dirty becomes 128|2|16 = 146, and 146 and 0x2db is still 146. The body is then replaced
        // by composer.M() whenever composer.k() is true.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.V(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.e(index)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && composer.k()) {
            composer.M()
        } else {
            if (m_2.I()) {
                m_2.U(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)")
            }
            // index must lie in 0 until items.size, because List.get throws
            // IndexOutOfBoundsException outside that range.
            val media = items[index]
            // Box with the item card inside
            composer.B(733328855)
            val modifier = androidx.compose.ui.h_2.a_5
            val measurePolicy = BoxKt.g(androidx.compose.ui.b_2.a.o(), false, composer, 0)
            composer.B(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.h_2.a(composer, 0)
            val localMap = composer.r()
            val nodeCompanion = androidx.compose.ui.node.g_2.d0
            val factory = nodeCompanion.a()
            val skippableContent = androidx.compose.ui.layout.v_2.c(modifier)
            if (composer.l() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.h_2.c()
            }
            composer.H()
            if (composer.h()) {
                composer.L(factory)
            } else {
                composer.s()
            }
            val updater = l3_2.a(composer)
            l3_2.c(updater, measurePolicy, nodeCompanion.e())
            l3_2.c(updater, localMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            // compositeKeyHash is written only when updater.h() is true or when updater.C()
            // differs from it.
            if (updater.h() || updater.C() != compositeKeyHash) {
                updater.t(compositeKeyHash)
                updater.U(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(h2_2.a(h2_2.b(composer)), composer, 0)
            composer.B(2058660585)
            val boxScope = BoxScopeInstance.a
            // Both conditions must hold. With playlistFocusIndex 3 and rowIsFocused false, item 3
            // is drawn unfocused, and once the row gains focus only item 3 is drawn focused.
            val isFocused = playlistFocusIndex.value == index && rowIsFocused.value
            if (media is TvVideoLoader) {
                composer.B(-384754057)
                MediaPlaceholderKt.MediaPlaceholder(null, isFocused, composer, 0, 1)
                composer.T()
            } else {
                composer.B(-384753989)
                MediaItemKt.MediaItem(media, isFocused, null, null, null, composer, 0, 28)
                composer.T()
            }
            // Keep this order. The three B calls made before the branch are paired with the three
            // T calls here, with v between them, and each branch closes its own B with its own T.
            composer.T()
            composer.v()
            composer.T()
            composer.T()
            // This call sits under the same m_2.I() check as m_2.U above, so the two calls stay
            // paired.
            if (m_2.I()) {
                m_2.T()
            }
        }
    }
}
