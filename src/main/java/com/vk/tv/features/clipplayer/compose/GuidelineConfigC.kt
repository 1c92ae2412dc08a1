package com.vk.tv.features.clipplayer.compose

import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.j_2

/**
 * Player constraint; same body as GuidelineConfigA and GuidelineConfigD.
 */
class GuidelineConfigC(
    private val guideLine: j_2.c_2,
) : Function1<f_2, Unit> {

    override fun invoke(scope: f_2) {
        val top = scope.e().e()
        val bottom = scope.e().a()
        // The guideline goes on both sides, with scope.e().e() and scope.e().a().
        f_2.m(scope, guideLine, top, guideLine, bottom, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 16368, null)
    }
}
