/*
 * Supplies the animation spec for a transition over ScrollOffsetState. Each call builds a new spec
 * from androidx.compose.animation.core.i_2.k with 250, 0 and c0_2.f().
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.animation.core.c0_2
import androidx.compose.animation.core.d0_2
import androidx.compose.animation.core.d1_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m_2
import c1.h_2

internal object ScrollOffsetAnimation : (d1_2.b_2<ScrollOffsetState>, j_2, Int) -> d0_2<h_2> {
    override fun invoke(
        transition: d1_2.b_2<ScrollOffsetState>,
        composer: j_2,
        changed: Int
    ): d0_2<h_2> {
        // This B call and the T call before return form a pair. The m_2.U and m_2.T calls sit
        // inside that pair under the same m_2.I() check.
        composer.B(582322370)
        if (m_2.I()) {
            m_2.U(
                582322370, changed, -1,
                "com.vk.tv.features.player.presentation.views.animateScrollOffset.<anonymous> (TvPlayerContentControls.kt:990)"
            )
        }
        val spec: d0_2<h_2> = androidx.compose.animation.core.i_2.k(250, 0, c0_2.f(), 2, null)
        if (m_2.I()) {
            m_2.T()
        }
        composer.T()
        return spec
    }
}
