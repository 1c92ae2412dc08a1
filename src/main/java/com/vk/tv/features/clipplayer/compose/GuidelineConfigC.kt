package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope as f_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope as j_2

/**
 * Player constraint; same body as GuidelineConfigA and GuidelineConfigD.
 */
class GuidelineConfigC(
    private val guideLine: j_2.VerticalAnchor,
) : Function1<f_2, Unit> {

    override fun invoke(scope: f_2) {
        val top = scope.parent.top
        val bottom = scope.parent.bottom
        // The guideline goes on both sides, with the parent's top and bottom.
        scope.linkTo(guideLine, top, guideLine, bottom)
    }
}
