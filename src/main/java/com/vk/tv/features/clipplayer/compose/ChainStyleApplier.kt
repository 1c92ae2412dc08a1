package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ChainStyleApplier(
    private val chain: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    /**
     * Passes the same chain twice, each time paired with a different anchor of the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        // Margins and biases keep their default values
        scope.linkTo(
            chain,
            scope.parent.top,
            chain,
            scope.parent.bottom
        )
    }
}
