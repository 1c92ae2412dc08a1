package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.j_2

class ChainStyleApplier(
    private val chain: j_2.c_2
) : (f_2) -> Unit {

    /**
     * Passes the same chain twice, each time paired with a different value from g().
     */
    override fun invoke(invoke: f_2) {
        // Margins and biases keep their default values
        invoke.o(
            chain,
            invoke.g().e(),
            chain,
            invoke.g().a()
        )
    }
}
