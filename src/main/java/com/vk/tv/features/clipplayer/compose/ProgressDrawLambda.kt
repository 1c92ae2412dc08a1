/*
 * Draws a progress bar as a single round-capped line through the vertical middle of the draw area,
 * with its length set by the progress fraction; invoke unwraps Progress.value and passes it to
 * drawProgress.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import one.android.tv.domain.entity.Progress

internal class ProgressDrawLambda(
    private val color: Long
) : Function2<DrawScope, Progress, Unit> {

    internal fun drawProgress(drawScope: DrawScope, progress: Float) {
        val width = drawScope.size.width * progress
        val cap = StrokeCap.Round
        val height = drawScope.size.height
        val y = drawScope.size.height / 2
        val start = Offset(0f, y)
        val end = Offset(width, drawScope.size.height / 2)
        // The stroke width equals the full height, so the line fills the area vertically, and
        // round caps extend half the height past each end.
        drawScope.drawLine(
            Color(color.toULong()),
            start,
            end,
            height,
            cap,
        )
    }
    override fun invoke(drawScope: DrawScope, progress: Progress) {
        drawProgress(drawScope, progress.value)
    }
}
