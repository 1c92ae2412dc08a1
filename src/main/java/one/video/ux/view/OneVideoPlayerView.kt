/*
 * Hosts a video render view inside a black frame and binds it to a OneVideoPlayer. During
 * construction, the render view is created from renderType and added so it fills the frame.
 * Assigning player hands that view's surface holder to the player and registers a listener. The
 * view's aspect ratio follows the player's video size, both when the player is assigned and on
 * each size-change callback. The rendered area's size and window position are exposed for callers.
 */
package one.video.ux.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import keepawake.KeepAwakeManager
import one.video.player.error.OneVideoPlaybackException
import one.video.player.OneVideoPlayer
import one.video.ux.view.renders.gl.VideoGLSurfaceView
import one.video.ux.view.renders.surface.VideoSurfaceView
import one.video.ux.view.renders.texture.VideoTextureView
import one.video.player.PlayerListener
import renderview.VideoRenderView
import videosource.VideoSource

open class OneVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Типы рендера видео. На данный момент, есть выбор между SurfaceView, TextureView и
     * GLSurfaceView.
     */
    open val renderType: RenderType = RenderType.TEXTURE

    /**
     * Created once during construction, so changing renderType afterwards doesn't replace it; the
     * view is centered and matches the parent in both directions.
     */
    private val renderView: VideoRenderView = createRenderView(context).also {
        addView(it.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    /**
     * Дополнительный менеджер для отключения сна. Сейчас всегда null, установка игнорируется.
     */
    var keepAwakeManager: KeepAwakeManager?
        get() = null
        set(value) {}

    var player: OneVideoPlayer? = null
        set(value) {
            // Reassigning the same instance returns early, so its listener isn't added a second
            // time.
            if (field === value)
                return

            // The previous player loses its listener and surface registry before the new one
            // receives them, so only one player at a time is bound to this view.
            field?.removeListener(playerListener)
            field?.setSurfaceRegistry(null)
            field = value?.apply {
                addListener(playerListener)
                setSurfaceRegistry(renderView.surfaceHolder)
            }

            val playerSize = value?.getVideoSize()

            // Zero dimensions skip the update to avoid dividing by zero; for example, 1920x1080
            // gives a float ratio of about 1.778.
            if (playerSize != null && playerSize.width != 0 && playerSize.height != 0) {
                renderView.setVideoRatio(playerSize.width / playerSize.height.toFloat())
            }
        }

    private val playerListener = object : PlayerListener {
        override fun onPlay(player: OneVideoPlayer) { keepAwakeManager }

        override fun onPause(player: OneVideoPlayer) { keepAwakeManager }

        override fun onStop(player: OneVideoPlayer) { keepAwakeManager }

        override fun onVideoSizeChanged(
            player: OneVideoPlayer,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // Width is scaled by the pixel aspect ratio, so 720x576 at 1.4222 gives about 1.78;
            // zero height falls back to 1.0.
            renderView.setVideoRatio(if (height == 0) 1.0f else (width * pixelWidthHeightRatio / height))
        }

        override fun onPrepared(player: OneVideoPlayer) { keepAwakeManager }

        override fun onError(exception: OneVideoPlaybackException, source: VideoSource?, player: OneVideoPlayer) {
            keepAwakeManager
        }
    }

    fun getVideoScaleType() = renderView.getVideoScaleType()

    /**
     * Top-left comes from the render view's position in the window, and the render window width
     * and height are added to it.
     */
    fun getTextureRect(): Rect {
        val position = IntArray(2)
        (renderView as View).getLocationInWindow(position)

        return Rect(
            position[0],
            position[1],
            position[0] + renderView.renderWindowWidth,
            position[1] + renderView.renderWindowHeight
        )
    }

    fun getTextureWidth() = renderView.renderWindowWidth
    fun getTextureHeight() = renderView.renderWindowHeight

    private fun createRenderView(context: Context): VideoRenderView {
        // The when covers every RenderType, so each value maps to exactly one render view
        // implementation.
        return when (renderType) {
            RenderType.TEXTURE -> VideoTextureView(context)
            RenderType.SURFACE -> VideoSurfaceView(context)
            RenderType.GL_SURFACE -> VideoGLSurfaceView(context)
        }
    }

    /**
     * Тип рендера видео. См. [OneVideoPlayerView.renderType].
     */
    enum class RenderType { TEXTURE, SURFACE, GL_SURFACE }
}
