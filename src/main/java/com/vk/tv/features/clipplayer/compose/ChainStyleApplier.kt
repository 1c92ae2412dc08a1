package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as j_2

class ChainStyleApplier(
    private val chain: j_2.VerticalAnchor
) : (f_2) -> Unit {

    /**
     * Passes the same chain twice, each time paired with a different anchor of the parent.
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
