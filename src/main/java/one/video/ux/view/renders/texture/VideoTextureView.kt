package one.video.ux.view.renders.texture

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import viewutils.ViewPositionHelper
import videolayout.VideoLayoutCalculator
import renderview.VideoRenderView
import one.video.player.SurfaceRegistry
import one.video.player.model.VideoScaleType

/**
 * TextureView-based render view. It wraps the view's SurfaceTexture in a Surface and passes it to
 * SurfaceRegistry listeners.
 */
internal class VideoTextureView : TextureView, VideoRenderView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Угол поворота.
     */
    private var rotation = 0

    /**
     * Возвращает объект, рассылающий события [Surface].
     */
    override val surfaceHolder = SurfaceRegistry()

    /**
     * Калькулятор для управления подгонкой видео к View.
     */
    private val layoutCalculator = VideoLayoutCalculator()

    /**
     * Режим масштабирования.
     */
    private var scaleType = VideoScaleType.FIT

    /**
     * Соотношение сторон видео.
     */
    private var ratio: Float = -1f

    /**
     * Возвращает сам этот View.
     */
    override val view: View = this

    /**
     * Производит расчеты для подгонки размеров и углов поворота.
     */
    private fun updateLayout() {
        // The ratio starts at -1 and means "unknown". Until a positive ratio is set, rotation is
        // not applied.
        if (getVideoRatio() <= 0f) {
            // Если соотношение сторон видео неизвестно, ничего не делаем.
            return
        }

        if (layoutCalculator.needsRotation(videoRotation, getVideoRatio())) {
            setRotation(layoutCalculator.rotationAngle)

            // The layout request is posted so it runs outside the current call. It is skipped when
            // a layout is already pending.
            if (!ViewPositionHelper.isLayoutPending(this)) {
                post {
                    requestLayout()
                }
            }
        }
    }

    /**
     * Получает текущий угол поворота видео.
     */
    var videoRotation: Int
        get() = rotation
        set(value) {
            // An unchanged angle skips the recalculation and a redundant relayout.
            if (rotation == value) {
                return
            }
            rotation = value

            updateLayout()
        }

    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            // A new Surface wrapper is made each time the SurfaceTexture becomes available.
            surfaceHolder.setSurface(Surface(surfaceTexture))
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            val surface = surfaceHolder.getSurface()
            surfaceHolder.setSurface(null)
            // This class created the Surface wrapper in onSurfaceTextureAvailable, so it releases
            // it here, once the listeners no longer draw into it.
            surface?.release()

            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            // noop
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            // noop
        }
    }

    /**
     * Возвращает высоту области для рендеринга.
     */
    override val renderWindowHeight: Int get() = height

    override val renderWindowWidth: Int get() = width

    override fun getVideoScaleType() = scaleType

    /**
     * Возвращает соотношение сторон видео.
     */
    fun getVideoRatio() = ratio

    override fun setVideoRatio(ratio: Float) {
        if (this.ratio == ratio) {
            return
        }
        this.ratio = ratio

        // Обновляем размер
        updateLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is set on attach, before the first draw, when TextureView creates its
        // SurfaceTexture.
        setSurfaceTextureListener(surfaceTextureListener)
    }

    /**
     * Only the sizes of the specs are read and their modes are ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Расчитываем размеры
        val videoSize = layoutCalculator.calculateSize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec), scaleType)

        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(videoSize.first.toInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(videoSize.second.toInt(), View.MeasureSpec.EXACTLY)
        )
    }
}
