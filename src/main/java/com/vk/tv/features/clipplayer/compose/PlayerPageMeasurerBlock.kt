/*
 * Wraps one measurer so it fits where a one-argument block is expected. Each call forwards its
 * argument, together with that measurer, to m0_2.a.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.semantics.z_2
import androidx.constraintlayout.compose.j0_2
import androidx.constraintlayout.compose.m0_2

/**
 * Передаёт Measurer в семантику ConstraintLayout.
 */
class PlayerPageMeasurerBlock(
    private val measurer: j0_2,
) : Function1<z_2, Unit> {
    override fun invoke(
        semantics: z_2,
    ) {
        m0_2.a(semantics, measurer)
    }
}
