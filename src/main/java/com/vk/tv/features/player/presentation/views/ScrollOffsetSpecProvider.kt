/*
 * Gives a b0_2<g_2> for each ListItemLine segment through a three-argument function object whose
 * invoke forwards to scrollOffsetSpec. That method builds the result from i_2.i and places the
 * call between composer.v and composer.O, both keyed by 582322370.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.animation.core.a0_2
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.i_2
import androidx.compose.animation.core.w0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2

import i1.g_2

import kotlin.jvm.internal.Lambda

@Suppress("UnusedReceiverParameter", "ktlint:standard:function-naming")
object ScrollOffsetSpecProvider :
    Lambda<b0_2<g_2>>(3),
    (w0_2.b_2<ListItemLine>, j_2, Int) -> b0_2<g_2> {
    override fun invoke(
        p1: w0_2.b_2<ListItemLine>,
        p2: j_2,
        p3: Int,
    ): b0_2<g_2> {
        return this.scrollOffsetSpec(p1, p2, p3)
    }

    fun scrollOffsetSpec(
        @Suppress("unused")
        segment: w0_2.b_2<ListItemLine>,
        composer: j_2,
        changed: Int,
    ): b0_2<g_2> {
        composer.v(582322370)
        // l_2.Z and the matching l_2.Y run only while l_2.O() returns true. composer.O runs on
        // every call once the result is built, which pairs it with the earlier composer.v.
        if (l_2.O()) {
            l_2.Z(
                582322370,
                changed,
                -1,
                "com.vk.tv.features.player.presentation.views.animateScrollOffset.<anonymous> (TvPlayerContentControls.kt:828)",
            )
        }
        return i_2.i(250, 0, a0_2.c(), 2, null)
            .also {
                if (l_2.O()) {
                    l_2.Y()
                }
                composer.O()
            }
    }
}
