package one.video.ux.view.renders.surface

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import viewutils.ViewPositionHelper
import videolayout.VideoLayoutCalculator
import renderview.VideoRenderView
import one.video.player.SurfaceRegistry
import one.video.player.model.VideoScaleType

/**
 * SurfaceView-based render view. The Surface comes from SurfaceHolder callbacks and is passed to
 * SurfaceRegistry listeners.
 */
internal class VideoSurfaceView : SurfaceView, VideoRenderView {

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
            // a layout is already pending, so repeated updates lead to a single pass.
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

    init {
        // Регистрируем слушатель для получения Surface.
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // noop
            }

            // The dispatcher's Surface is valid only between surfaceCreated and surfaceDestroyed.
            // The SurfaceView owns it, so it is not released here.
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceHolder.setSurface(holder.surface)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder.setSurface(null)
            }
        })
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

    /**
     * Only the sizes of the specs are read and their modes are ignored, so AT_MOST and UNSPECIFIED
     * are treated like EXACTLY.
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
