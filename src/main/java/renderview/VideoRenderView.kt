package renderview

import android.view.View
import one.video.player.SurfaceRegistry
import one.video.player.model.VideoScaleType

/**
 * A view the player renders video into: it hands out its Surface through [surfaceHolder] and
 * sizes itself to the video ratio.
 */
interface VideoRenderView {

    /**
     * Рассылает события Surface.
     */
    val surfaceHolder: SurfaceRegistry

    /**
     * Сам View, в который идет рендеринг.
     */
    val view: View

    val renderWindowHeight: Int

    val renderWindowWidth: Int

    fun getVideoScaleType(): VideoScaleType

    fun setVideoRatio(ratio: Float)
}
