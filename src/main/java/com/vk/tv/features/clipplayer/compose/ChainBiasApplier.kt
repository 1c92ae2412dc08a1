package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as j_2

class ChainBiasApplier(
    private val chain: j_2.VerticalAnchor
) : (f_2) -> Unit {

    /**
     * Same body as ChainStyleApplier; the chain fills both the first and third argument.
     */
    override fun invoke(invoke: f_2) {
        // Margins and biases keep their default values
        invoke.linkTo(
            chain,
            invoke.parent.top,
            chain,
            invoke.parent.bottom
        )
    }
}
