/*
 * Constraint block that links an element's start and end to one vertical anchor and its top and
 * bottom to the parent, centring it with default bias.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ChainBiasApplier(
    private val chain: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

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
