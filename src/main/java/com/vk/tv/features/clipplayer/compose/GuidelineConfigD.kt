package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Overlay constraint; same body as GuidelineConfigA and GuidelineConfigC.
 */
class GuidelineConfigD(
    private val guideLine: ConstraintLayoutBaseScope.VerticalAnchor,
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        val top = scope.parent.top
        val bottom = scope.parent.bottom
        // The guideline goes on both sides, with the parent's top and bottom.
        scope.linkTo(guideLine, top, guideLine, bottom)
    }
}
