package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as j_2

/**
 * Frame constraint. GuidelineConfigA, C and D have identical bodies; editing one alone gives the
 * views different placement.
 */
class GuidelineConfigA(
    private val guideLine: j_2.VerticalAnchor,
) : Function1<f_2, Unit> {

    override fun invoke(scope: f_2) {
        val top = scope.parent.top
        val bottom = scope.parent.bottom
        // The same guideline is passed on both sides, with the parent's top and bottom.
        scope.linkTo(guideLine, top, guideLine, bottom)
    }
}
