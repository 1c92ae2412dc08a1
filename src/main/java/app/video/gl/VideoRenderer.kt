/*
 * Draws video frames that a SurfaceTexture delivers into an OpenGL texture onto a GLSurfaceView,
 * scaled to fit or crop and rotated. The GLSurfaceView calls onSurfaceCreated, onSurfaceChanged
 * and onDrawFrame. Setting zoom, rotation or the SurfaceTexture and drawing a frame all
 * synchronize on this renderer. Each change of zoom, rotation or view size recomputes scaleX and
 * scaleY, then mvpMatrix. onDrawFrame hands that matrix to the scene program together with the
 * texture's own transform.
 */
package app.video.gl

import android.animation.ValueAnimator
import android.graphics.SurfaceTexture
import android.opengl.GLES30
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import gl.DefaultScene
import gl.GlProgram2
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import one.video.gl.GLESUtils
import one.video.gl.GlDrawable
import one.video.gl.GlDrawer
import one.video.player.model.VideoScaleType

class VideoRenderer(
    private val textureId: Int,
    private val onFrameAvailable: Runnable
) : GLSurfaceView.Renderer {

    private var glRenderer: GlDrawable = GlDrawer()
    /**
     * Created anew in every onSurfaceCreated and null before the first one.
     */
    private var frameSource: GlProgram2? = null
    private var surfaceTexture: SurfaceTexture? = null

    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * texMatrix is refilled from the SurfaceTexture on every frame. mvpMatrix changes only when
     * zoom, rotation or the view size changes.
     */
    private val texMatrix: FloatArray = FloatArray(16)
    private val mvpMatrix: FloatArray = FloatArray(16)

    @get:Synchronized
    var scaleType: VideoScaleType = VideoScaleType.FIT
        private set

    @get:Synchronized
    @set:Synchronized
    var zoom: Float = .0f
        set(value) {
            field = value
            updateScale()
            updateMatrix()
        }

    @get:Synchronized
    @set:Synchronized
    var rotation: Int = 0
        set(value) {
            field = value
            updateScale()
            updateMatrix()
        }

    var scaleX: Float = 1.0f
        private set

    var scaleY: Float = 1.0f
        private set

    private var scaleAnimator: ValueAnimator? = null

    /**
     * Stays the identity while zoom is 0 (the default) or the view has no size, so frames fill the
     * viewport unscaled. Otherwise scaleM is applied before rotateM, so vertices are first rotated
     * by -rotation degrees around Z and then scaled.
     */
    private fun updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0)
        if (zoom != .0f && viewWidth != 0 && viewHeight != 0) {
            Matrix.scaleM(mvpMatrix, 0, scaleX, scaleY, 1f)
            Matrix.rotateM(mvpMatrix, 0, -rotation.toFloat(), .0f, .0f, 1f)
        }
    }

    private fun updateScale() {
        scaleAnimator?.end() // finish animation

        // Must run before updateMatrix, which reads the scaleX and scaleY stored here. This also
        // runs while the view size is 0, but updateMatrix then ignores the result.
        val (scaleX, scaleY) = computeScaleFactors(
            scaleType = scaleType,
            zoom = zoom,
            viewWidth = viewWidth.toFloat(),
            viewHeight = viewHeight.toFloat(),
            rotation = rotation
        )
        this.scaleX = scaleX
        this.scaleY = scaleY
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        frameSource = DefaultScene()
        GLESUtils.clearColor(.0f, .0f, .0f, 1f)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLESUtils.viewport(0, 0, width, height)
        // Size, scale and matrix are updated under one lock, so onDrawFrame never sees a
        // half-updated matrix. onFrameAvailable runs afterwards, outside the lock.
        synchronized(this) {
            viewWidth = width
            viewHeight = height
            updateScale()
            updateMatrix()
        }
        onFrameAvailable.run()
    }

    @Synchronized
    override fun onDrawFrame(gl: GL10?) {
        // With no SurfaceTexture set, returns before clearing or drawing.
        val surfaceTexture = surfaceTexture ?: return

        GLESUtils.clear(GLES30.GL_COLOR_BUFFER_BIT)

        // Latches the newest frame into the texture. This must come before getTransformMatrix,
        // whose matrix belongs to the latched frame.
        surfaceTexture.updateTexImage()

        // Null only before onSurfaceCreated. In that case the frame is consumed but only the
        // cleared screen remains.
        val frameSource = frameSource ?: return

        frameSource.setTextureId(textureId)
        surfaceTexture.getTransformMatrix(texMatrix)
        frameSource.setMvpMatrix(mvpMatrix)
        frameSource.setTexMatrix(texMatrix)
        glRenderer.draw(frameSource)
    }

    @Synchronized
    fun getSurfaceTexture(): SurfaceTexture? = surfaceTexture

    /**
     * Holding the lock keeps the texture from being swapped while a frame is being drawn.
     */
    @Synchronized
    fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        this.surfaceTexture = surfaceTexture
    }

    companion object {
        private fun computeScaleFactors(
            scaleType: VideoScaleType,
            zoom: Float,
            viewWidth: Float,
            viewHeight: Float,
            rotation: Int
        ): Pair<Float, Float> {
            var zoom = zoom

            // Z = 90 | 270 - need swap scale
            if ((rotation + 360) % 180 == 90) {
                // Applies for 90, 270 and -90, that is, for any rotation of -360 or more that is
                // an odd multiple of 90. A zoom of 0 becomes Infinity here, a result updateMatrix
                // never uses.
                zoom = 1 / zoom
            }

            var scaleX = 1.0f
            var scaleY = 1.0f

            // NaN or Infinity when the view height is 0. updateMatrix skips those results.
            val ratio = viewWidth / viewHeight

            // Example: a 1080x1920 view gives a ratio of 0.5625. With zoom 1.78, FIT takes the
            // else branch and scaleY becomes about 0.316, while CROP sets scaleX to about 3.16. At
            // rotation 90, zoom becomes 0.5625 and FIT gives scaleY 1.
            if ((ratio > zoom) != (scaleType == VideoScaleType.CROP)) {
                // width is scaled
                scaleX = zoom / ratio
            } else {
                // height is scaled
                scaleY = ratio / zoom
            }

            return Pair(scaleX, scaleY)
        }
    }

}
