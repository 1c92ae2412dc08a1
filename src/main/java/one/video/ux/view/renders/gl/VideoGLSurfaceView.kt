/*
 * GLSurfaceView that renders video from an external texture through VideoRenderer. It redraws only
 * on request, from the renderer's callback or when a new frame is available. Attaching creates a
 * SurfaceTexture and a Surface over the texture and publishes the Surface in surfaceHolder, where
 * a player can write frames. Detaching releases and clears them. Rotation, ratio and scale type
 * are delegated to the renderer.
 */
package one.video.ux.view.renders.gl

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import one.video.gl.GLESUtils
import one.video.player.SurfaceRegistry
import one.video.player.model.VideoScaleType
import app.video.gl.VideoRenderer
import renderview.VideoRenderView

class VideoGLSurfaceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : GLSurfaceView(context, attrs), VideoRenderView {

    override val surfaceHolder: SurfaceRegistry = SurfaceRegistry()
    override val view: View = this
    private val textureId: Int
    private val renderer: VideoRenderer

    var videoRotation: Int
        get() = renderer.rotation
        set(value) {
            renderer.rotation = value
        }

    @set:JvmName("updateVideoRatio")
    var videoRatio: Float
        get() = renderer.zoom
        set(value) {
            renderer.zoom = value
        }

    /**
     * Window size scaled by the renderer, for example width 1080 with scaleX 0.5 gives 540.
     */
    override val renderWindowWidth: Int
        get() = (width * renderer.scaleX).toInt()

    override val renderWindowHeight: Int
        get() = (height * renderer.scaleY).toInt()

    val videoScaleType: VideoScaleType
        @JvmName("scaleType") get() = renderer.scaleType

    override fun getVideoScaleType(): VideoScaleType = videoScaleType

    override fun setVideoRatio(ratio: Float) {
        videoRatio = ratio
    }

    init {
        // OpenGL ES 2.0 context. False in the next call asks for a config without a depth buffer.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(false)

        // The external texture is created once per view and is shared by every SurfaceTexture made
        // on attach.
        textureId = GLESUtils.createExternalTexture()
        renderer = VideoRenderer(textureId) {
            requestRender()
        }

        setRenderer(renderer)
        // Set after setRenderer, because GLSurfaceView needs a renderer before renderMode can be
        // changed.
        renderMode = RENDERMODE_WHEN_DIRTY
        // Translucent pixel format, so transparent areas of the output can show through.
        holder.setFormat(PixelFormat.TRANSLUCENT)
    }

    /**
     * Deletes the texture only when the view is finalized, not on detach.
     */
    public override fun finalize() {
        super.finalize()
        GLESUtils.deleteTexture(textureId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val st = SurfaceTexture(textureId)
        // Each decoded frame triggers a render, in line with RENDERMODE_WHEN_DIRTY.
        st.setOnFrameAvailableListener { requestRender() }

        renderer.setSurfaceTexture(st)
        surfaceHolder.setSurface(Surface(renderer.getSurfaceTexture()))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The Surface is released and cleared first, so the player no longer holds it.
        surfaceHolder.getSurface()?.release()
        surfaceHolder.setSurface(null)
        renderer.setSurfaceTexture(null)
        renderer.getSurfaceTexture()?.release()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Matches the producer's buffer size to the view's new size.
        renderer.getSurfaceTexture()?.setDefaultBufferSize(width, height)
    }
}
