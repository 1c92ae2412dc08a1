/*
 * Shows one frame of a seek-preview sprite sheet. The thumbnail data lists sheet URLs, each sheet
 * holding a grid of equal frames. The view loads one sheet at a time, and an image matrix scales
 * and shifts it so that only the frame for the current position fills the view. Setting thumbnail
 * data sizes the view and loads sheet 0. setPosition, size changes and each newly set image rerun
 * handleMatrix, which may switch sheets and start a new load. Loads run on a background executor,
 * post their result to the UI thread and cancel the previous load first.
 */
package ru.ok.android.video.controls.views.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import imageloader.DefaultBitmapLoader
import java.util.concurrent.Future
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import ru.ok.android.video.controls.ExecutorProvider
import ru.ok.android.video.controls.R
import ru.ok.android.video.controls.models.TimelineThumbs
import app.ui.common.BitmapLoader
import app.ui.common.RoundedOutlineProvider
import ui.ScreenUtils

class VideoSeekPreviewImage @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatImageView(context, attributeSet, defStyle) {

    private val previewImageSize = PreviewImageSize()

    var imageLoader: BitmapLoader = DefaultBitmapLoader()

    var timelineThumbs: TimelineThumbs? = null
        set(value) {
            // A changed link list clears the shown image at once, so a stale sheet is not drawn
            // while the new one loads.
            if (field?.links != value?.links) {
                setImageBitmap(null)
            }

            field = value

            if (value == null) {
                frameWidth = -1
                frameHeight = -1
                setImageBitmap(null)
            } else if (currentImageIndex == 0) {

                val context = context
                val isTablet = context?.let { ScreenUtils.isTablet(context) } ?: false
                val size =
                    previewImageSize.defineImageSize(value, isTablet, context?.let { ScreenUtils.isLandscape(context) }
                        ?: false)

                if (width != size.first || height != size.second) {
                    layoutParams.width = size.first
                    layoutParams.height = size.second
                }

                val links = value.links
                if (links != null && links.isNotEmpty()) {
                    frameWidth = -1
                    frameHeight = -1
                    loadImage(links[currentImageIndex])
                }

            } else {
                // Other sheets are resized here and then switched back to sheet 0, which loads it.
                val context = context
                val isTablet = context?.let { ScreenUtils.isTablet(context) } ?: false
                val size =
                    previewImageSize.defineImageSize(value, isTablet, context?.let { ScreenUtils.isLandscape(context) }
                        ?: false)

                if (width != size.first || height != size.second) {
                    layoutParams.width = size.first
                    layoutParams.height = size.second
                }
                frameWidth = -1
                frameHeight = -1
                setCurrentImageIndex(0)
            }
        }

    /**
     * Index into links of the sheet that is shown or loading.
     */
    private var currentImageIndex: Int = 0
    private var lastLoadedUrl: String? = null
    private var imageLoadError = false
    private var loadImageTask: Future<Bitmap>? = null

    private var positionSeconds = 0L
    private var durationSeconds: Long = 0

    private val cornersRadius: Float = resources.getDimension(R.dimen.one_video_collage_view_corners)
    /**
     * Size of one frame in the loaded image's pixels. -1 means not yet measured; handleMatrix
     * measures it from the drawable's height.
     */
    private var frameWidth: Int = -1
    private var frameHeight: Int = -1
    private val borderPaint: Paint

    init {
        setBackgroundResource(android.R.color.black)

        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(cornersRadius)

        // Makes sure onDraw runs, so the border is drawn over the image.
        setWillNotDraw(false)

        borderPaint = Paint().also {
            it.color = ContextCompat.getColor(context, R.color.one_video_white_alpha60)
            it.isAntiAlias = true
            it.strokeWidth = resources.getDimension(R.dimen.one_video_collage_view_stroke)
            it.style = Paint.Style.STROKE
        }
        // The MATRIX scale type is needed for imageMatrix to take effect.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun handleMatrix() {
        val timelineThumbs = timelineThumbs ?: return
        //skip processing if parameters were not calculated
        if (timelineThumbs.frameWidth == 0 || timelineThumbs.frameHeight == 0 || width == 0 || height == 0) {
            return
        }

        // With a fixed frequency, each frame covers frequency seconds; e.g. 23 s at 5 s per frame
        // gives 4, capped at the last frame. Otherwise the position over duration maps
        // proportionally; e.g. 100 frames at the halfway point give floor(49.5) = 49, clamped to
        // 0..countTotal-1.
        val thumbIndexForImage = if (timelineThumbs.isUnitedVideo && timelineThumbs.frequency > 0) {
            Math.min(
                (positionSeconds / timelineThumbs.frequency).toInt(),
                timelineThumbs.countTotal - 1
            ).toDouble()
        } else {
            val pos = positionSeconds.toDouble() / durationSeconds.toDouble()
            Math.min(
                Math.max(
                    0.0,
                    floor((timelineThumbs.countTotal.toFloat() * pos - 0.5))
                ), (timelineThumbs.countTotal - 1).toDouble()
            )
        }

        // After a failed load there is no drawable, so only a sheet change is tried. It reloads
        // only when the wanted sheet differs from the current one.
        if (drawable == null && imageLoadError) {
            setCurrentImageIndex((thumbIndexForImage / timelineThumbs.countPerImage).toInt())
            return
        }

        if (drawable == null) {
            return
        }

        val imageCount = timelineThumbs.links.size
        // Scales the declared frame by the loaded sheet's height over the declared grid height.
        // E.g. 10 rows of 90 in a 450 px image give ratio 2, so a 160x90 frame becomes 80x45. A
        // single link holds every frame, so its row count comes from countTotal.
        if (frameWidth <= 0 || frameHeight <= 0) {
            val imageHeight = drawable.intrinsicHeight
            val rowCount = if (imageCount == 1) {
                ceil(timelineThumbs.countTotal.toFloat() / timelineThumbs.countPerRow).toInt()
            } else {
                timelineThumbs.countPerImage / timelineThumbs.countPerRow
            }

            val ratio = (rowCount * timelineThumbs.frameHeight).toFloat() / imageHeight
            frameWidth = (timelineThumbs.frameWidth / ratio).toInt()
            frameHeight = (timelineThumbs.frameHeight / ratio).toInt()
        }

        // The position has left the current sheet, so the view switches sheets and stops here.
        // When the new sheet arrives, setImageBitmap runs this again.
        if (thumbIndexForImage >= (currentImageIndex + 1) * timelineThumbs.countPerImage || thumbIndexForImage < currentImageIndex * timelineThumbs.countPerImage) {
            setCurrentImageIndex((thumbIndexForImage / timelineThumbs.countPerImage).toInt())
            return
        }

        val thumbIndexInImage = thumbIndexForImage % timelineThumbs.countPerImage
        // Caps the column count at countTotal for sheets that hold fewer frames than a full row.
        val countPerRowOrTotal = min((timelineThumbs.countPerRow), timelineThumbs.countTotal)

        val scaleX = width.toFloat() / frameWidth
        val scaleY = height.toFloat() / frameHeight

        // Column and row of the frame within its sheet; e.g. 10 per row and index 23 give column
        // 3, row 2.
        val xShift: Int = floor(thumbIndexInImage % countPerRowOrTotal).toInt()
        val yShift: Int = floor(thumbIndexInImage / countPerRowOrTotal.toDouble()).toInt()

        // Scales one frame to the view size, then shifts left and up by whole scaled frames so the
        // chosen frame sits at the origin.
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)
        matrix.postTranslate((-scaleX * frameWidth * xShift), (-scaleY * frameHeight * yShift))
        imageMatrix = matrix
    }

    @SuppressLint("CheckResult")
    private fun loadImage(url: String?) {
        // A URL that already loaded without error is not fetched again; a URL whose load failed is
        // retried.
        if (url == lastLoadedUrl && url != null && !imageLoadError) {
            return
        }
        lastLoadedUrl = url
        imageLoadError = false
        // Cancels the previous load; the failure of a cancelled task is ignored below.
        loadImageTask?.cancel(true)

        val task =
            imageLoader.loadBitmap(Uri.parse(url), context)

        loadImageTask = task
        // Waits for the bitmap off the UI thread and posts the result back, since the view must be
        // changed on the UI thread.
        ExecutorProvider.ioExecutorService.submit {
            try {
                val bitmap = task.get()
                post {
                    setImageBitmap(bitmap)
                }
            } catch (t: Exception) {
                post {
                    if (!task.isCancelled) {
                        // Marks the error so that handleMatrix tries a sheet switch and loadImage
                        // retries the same URL.
                        imageLoadError = true
                        setImageDrawable(null)
                    }
                }
            }
        }
    }

    /**
     * Clamps the index to the last sheet (one sheet is assumed when there are no links) and loads
     * only when the sheet actually changes.
     */
    private fun setCurrentImageIndex(index: Int) {
        val imagesCount = timelineThumbs?.links?.size ?: 1
        val imgIdx = min(index, imagesCount - 1)
        if (imgIdx == currentImageIndex) {
            return
        }
        currentImageIndex = imgIdx
        timelineThumbs?.let { thumbs ->
            if (!thumbs.links.isNullOrEmpty()) {
                loadImage(thumbs.links[imgIdx])
            }
        }
    }

    /**
     * Takes the orientation from the new configuration rather than from the screen query that the
     * thumbnail setter uses.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val size = this.previewImageSize.defineImageSize(
            timelineThumbs,
            context?.let { ScreenUtils.isTablet(context) } ?: false,
            newConfig?.let {
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            } ?: false
        )
        layoutParams.width = size.first
        layoutParams.height = size.second
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draws the border stroke over the image, using the same corner radius as the outline
        // clip.
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            cornersRadius, cornersRadius, borderPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The matrix scales frames to the view's width and height, so it must be rebuilt whenever
        // either changes.
        if (w != oldw || h != oldh) {
            handleMatrix()
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }

    /**
     * Every new image, including a cleared one, repositions the frame.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        handleMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        handleMatrix()
    }

    fun setPosition(timeSeconds: Long, videoDurationSeconds: Long) {
        positionSeconds = timeSeconds
        durationSeconds = videoDurationSeconds
        handleMatrix()
    }
}
