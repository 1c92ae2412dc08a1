package com.vk.tv.features.player.presentation.views

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.f_2
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m1_2
import androidx.compose.runtime.s0_2
import androidx.compose.ui.g_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.layout.z_2
import androidx.compose.ui.platform.s3_2
import androidx.compose.ui.platform.x0_2
import androidx.compose.ui.unit.LayoutDirection

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.drawMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.model.TvVideoLoader

import i1.d_2

import kotlin.jvm.internal.Lambda

@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
class PlaylistItemContent(
    private val items: List<*>,
    private val playlistFocusIndex: s0_2<Int>,
    private val rowIsFocused: s0_2<Boolean>,
) : Lambda<Unit>(4), (f_2, Int, j_2, Int) -> Unit {
    override fun invoke(
        p1: f_2,
        p2: Int,
        p3: j_2,
        p4: Int,
    ) {
        this.playlistItem(p1, p2, p3, p4)
    }

    fun playlistItem(
        modifier: f_2,
        index: Int,
        composer: j_2,
        changed: Int,
    ) {
        var changed1 = changed
        // When the caller left the modifier bits (mask 14) unset, record 4 if composer.P reports
        // the modifier changed, otherwise 2.
        if ((changed and 14) == 0) {
            changed1 =
                changed or (
                    if (composer.P(modifier)) {
                        4
                    } else {
                        2
                    }
                )
        }
        // Same for the index bits (mask 112): 32 when composer.d reports a change, otherwise 16.
        if ((changed and 112) == 0) {
            changed1 =
                changed1 or (
                    if (composer.d(index)) {
                        32
                    } else {
                        16
                    }
                )
        }
        if ((changed1 and 731) == 146 && composer.i()) {
            composer.F()
        } else {
            if (l_2.O()) {
                l_2.Z(
                    -1091073711,
                    changed1,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)",
                )
            }
            // Throws IndexOutOfBoundsException for an index outside items and ClassCastException
            // for an item that is not a TvMedia.
            val item = items[index] as TvMedia
            val itemChanged = changed1 and 112 or (changed1 and 14)

            // Box layout: measure policy, node creation and updater setup
            composer.v(733328855)
            val boxModifier: g_2.a_2 = g_2.O
            val measurePolicy: z_2 =
                androidx.compose.foundation.layout.c_2.h(androidx.compose.ui.b_2.a.n(), false, composer, 0)
            composer.v(-1323940314)
            val density: d_2 = composer.m(x0_2.c())
            val layoutDirection: LayoutDirection = composer.m(x0_2.f())
            val viewConfiguration: s3_2 = composer.m(x0_2.h())
            val nodeCompanion: androidx.compose.ui.node.g_2.a_2 = androidx.compose.ui.node.g_2.R
            val nodeFactory: () -> androidx.compose.ui.node.g_2 = nodeCompanion.a()
            val content: (m1_2<androidx.compose.ui.node.g_2>, j_2, Int) -> Unit = p_2.b(boxModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                h_2.b()
            }
            composer.C()
            if (composer.f()) {
                composer.z(nodeFactory)
            } else {
                composer.o()
            }
            // The four updater writes below must follow the node branch above and come before
            // content runs, so keep this order.
            composer.D()
            val updater: j_2 = h2_2.a(composer)
            h2_2.b(updater, measurePolicy, nodeCompanion.d())
            h2_2.b(updater, density, nodeCompanion.b())
            h2_2.b(updater, layoutDirection, nodeCompanion.c())
            h2_2.b(updater, viewConfiguration, nodeCompanion.f())
            composer.c()
            content.invoke(m1_2.a(m1_2.b(composer)), composer, 0)
            composer.v(2058660585)
            val boxScope = BoxScopeInstance.a
            // At most one item is highlighted: its index must equal playlistFocusIndex and the row
            // itself must be focused, so no item is highlighted while the row is unfocused.
            val isFocused =
                playlistFocusIndex.value == index && rowIsFocused.value
            // Loader items get a placeholder, other media a card
            if (item is TvVideoLoader) {
                composer.v(-384759429)
                TvVideoPlaceholder(null, isFocused, composer, 0, 1)
                composer.O()
            } else {
                composer.v(-384759361)
                drawMediaItem(item, isFocused, null, null, composer, itemChanged shr 6 and 14, 12)
                composer.O()
            }
            // These three O() calls match the three v() keys opened during the Box setup, in
            // reverse order, so adding or dropping one unbalances them.
            composer.O()
            composer.q()
            composer.O()
            composer.O()
            if (l_2.O()) {
                l_2.Y()
            }
        }
    }
}
