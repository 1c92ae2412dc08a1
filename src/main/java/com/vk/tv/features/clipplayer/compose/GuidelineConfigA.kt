package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Frame constraint. GuidelineConfigA, C and D have identical bodies; editing one alone gives the
 * views different placement.
 */
class GuidelineConfigA(
    private val guideLine: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        val top = scope.parent.top
        val bottom = scope.parent.bottom
        // The same guideline is passed on both sides, with the parent's top and bottom.
        scope.linkTo(guideLine, top, guideLine, bottom)
    }
}
