package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ChainStyleApplier(
    private val chain: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    /**
     * Passes the same chain twice, each time paired with a different anchor of the parent.
     */
    override fun invoke(invoke: ConstrainScope) {
        // Margins and biases keep their default values
        invoke.linkTo(
            chain,
            invoke.parent.top,
            chain,
            invoke.parent.bottom
        )
    }
}
