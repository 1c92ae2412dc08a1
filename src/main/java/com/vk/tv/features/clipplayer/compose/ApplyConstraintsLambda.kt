/*
 * Wraps m0_2.a as a one-argument function: each call forwards the given w_2 state together with
 * the stored measurer.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.semantics.w_2
import androidx.constraintlayout.compose.j0_2
import androidx.constraintlayout.compose.m0_2

class ApplyConstraintsLambda(
    private val measurer: j0_2,
) : Function1<w_2, Unit> {

    override fun invoke(state: w_2) {
        m0_2.a(state, measurer)
    }
}
