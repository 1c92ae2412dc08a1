package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.j_2

class ChainBiasApplier(
    private val chain: j_2.c_2
) : (f_2) -> Unit {

    /**
     * Same body as ChainStyleApplier; the chain fills both the first and third argument.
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
