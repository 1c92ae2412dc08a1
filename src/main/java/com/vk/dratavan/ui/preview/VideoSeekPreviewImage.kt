/*
 * Shows one thumbnail frame cut from grid images of a video timeline, with the view size taken
 * from ThumbSizeCalculator. Setting timelineThumbs resizes the view and loads a grid image through
 * BitmapLoader, either from its cache or off the main thread with the result delivered on the main
 * thread. Each image change, drawable change or size change runs handleMatrix. It maps
 * seekPosition to a frame, switches to another image when the frame lies outside the current one,
 * and otherwise sets a matrix that scales one grid cell to fill the view. frameWidth and
 * frameHeight cache the cell size in bitmap pixels and are reset to -1 whenever the thumbs change.
 */
package com.vk.dratavan.ui.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import app.core.ViewExtensions
import app.executor.ThreadPools
import app.ui.RoundedOutlineProvider
import app.video.playback.ResourceColors
import app.video.playback.ResourceDimens
import app.video.playback.ResourceDrawables
import com.vk.core.util.Screen
import com.vk.dto.common.TimelineThumbs
import com.vk.imageloader.BitmapLoader
import com.vk.log.L
import kotlin.math.ceil
import kotlin.math.floor
import reactive.Releasable
import schedulers.UiSchedulers
import timeline.ThumbSizeCalculator
import widget.BaseImageView

class VideoSeekPreviewImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseImageView(context, attrs, defStyleAttr) {

    private val sizeCalculator = ThumbSizeCalculator()
    /**
     * Holds the pending load; it is released before each new load or cache hit so an older request
     * is dropped first.
     */
    private var loadDisposable: Releasable? = null

    private var seekPosition: Int = 0
    private var seekExtent: Int = 0

    /**
     * -1 means not yet computed for the current thumbs; handleMatrix fills both from the loaded
     * drawable.
     */
    private var frameWidth: Int = -1
    private var frameHeight: Int = -1

    /**
     * Set by the load error callback; it makes setCurrentImageIndex reload even when the index is
     * unchanged.
     */
    private var loadFailed: Boolean = false
    private var currentIndex: Int = 0

    var timelineThumbs: TimelineThumbs? = null
        set(value) {
            field = value

            // On the first image the view is resized and image 0 is loaded here; otherwise the
            // load goes through setCurrentImageIndex(0) and the size is not recomputed.
            if (currentIndex == 0) {
                if (value != null) {
                    val isTablet = if (context != null) {
                        Screen.isTablet(context)
                    } else {
                        false
                    }
                    val isLandscape = if (context != null) {
                        Screen.isLandscape(context)
                    } else {
                        false
                    }
                    val size = sizeCalculator.calculateSize(value, isTablet, isLandscape)
                    if (width != size.first || height != size.second) {
                        layoutParams.width = size.first
                        layoutParams.height = size.second
                    }

                    value.imageUrls?.let { uriList ->
                        if (uriList.isNotEmpty()) {
                            frameWidth = -1
                            frameHeight = -1

                            loadImage(uriList[currentIndex])
                        }
                    }
                }
            } else {
                frameWidth = -1
                frameHeight = -1
                setCurrentImageIndex(0)
            }
        }

    init {
        setBackgroundResource(ResourceDrawables.previewBackground)
        val foreground = ViewExtensions.getDrawable2<Drawable>(this, ResourceColors.previewForeground)
        // Clips to the rounded outline, so only the part of the grid shown through the matrix is
        // visible.
        clipToOutline = true
        outlineProvider = RoundedOutlineProvider(resources.getDimension(ResourceDimens.previewCornerRadius))
        setForeground(foreground)
        // MATRIX is required for the imageMatrix set in handleMatrix to take effect.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun setCurrentImageIndex(index: Int) {
        // A missing list counts as one image. Example: index 5 with 3 urls gives 2; an empty list
        // gives -1, but no load follows because of the emptiness check.
        val imageCount = timelineThumbs?.imageUrls?.size ?: 1
        val smartIndex = minOf(index, imageCount - 1)

        if (smartIndex == currentIndex && !loadFailed) {
            return
        }

        currentIndex = smartIndex
        timelineThumbs?.imageUrls?.let { urlList ->
            if (urlList.isNotEmpty()) {
                loadImage(urlList[smartIndex])
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadImage(src: String) {
        // A cache hit is shown at once, and the pending load is dropped so its result cannot
        // replace this bitmap later.
        val raw = BitmapLoader.getCachedBitmap(src)
        if (raw == null) {
            loadDisposable?.release()
            loadDisposable = BitmapLoader.loadBitmap(Uri.parse(src))
                .executeOn(ThreadPools.instance.ioScheduler)
                .deliverOn(UiSchedulers.main())
                .retryTimes(2L)
                .listen({
                    loadFailed = false
                    setImageBitmap(it)
                }, {
                    L.error(it)
                    // handleMatrix runs inside this call before loadFailed is set, so the retry
                    // branch for a null drawable fires only on a later handleMatrix call.
                    setImageDrawable(null)
                    loadFailed = true
                })
        } else {
            loadDisposable?.release()
            loadDisposable = null
            setImageBitmap(raw)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val isTablet = if (context != null) {
            Screen.isTablet(context)
        } else {
            false
        }
        val isLandscape = if (newConfig == null) {
            false
        } else {
            // 2 is Configuration.ORIENTATION_LANDSCAPE.
            newConfig.orientation == 2
        }
        // Unlike the setter, this writes the layout params unconditionally, and timelineThumbs may
        // be null here.
        val size = sizeCalculator.calculateSize(timelineThumbs, isTablet, isLandscape)

        layoutParams.width = size.first
        layoutParams.height = size.second
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            handleMatrix()
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        handleMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        handleMatrix()
    }

    fun handleMatrix() {
        timelineThumbs?.let { thumbs ->
            if (thumbs.frameWidth == 0 || thumbs.frameHeight == 0 || width == 0 || height == 0) {
                return
            }

            val desiredImageIndex: Double
            if (thumbs.isUniform && thumbs.frameInterval > 0) {
                // Integer division. Example: position 12500 with interval 5000 gives frame 2,
                // capped at frameCount - 1.
                desiredImageIndex = (seekPosition / thumbs.frameInterval)
                    .coerceAtMost(thumbs.frameCount - 1).toDouble()
            } else {
                // Example: 10 frames at 45 of 100 gives floor(4.5 - 0.5) = 4, clamped to 0..9.
                val percent = seekPosition / seekExtent.toDouble()
                desiredImageIndex = floor(thumbs.frameCount * percent - 0.5)
                    .coerceAtLeast(0.0)
                    .coerceAtMost((thumbs.frameCount - 1).toDouble())
            }

            if (drawable == null && loadFailed) {
                setCurrentImageIndex((desiredImageIndex / thumbs.framesPerImage).toInt())
                return
            }

            val imageHeight = drawable?.intrinsicHeight ?: return

            val imageCount = thumbs.imageUrls.size

            // imageScale is source pixels per bitmap pixel, found from row count times frameHeight
            // over bitmap height. Example: 25 frames, 5 per row, frameHeight 90, bitmap 225 tall
            // gives 2, so a 160-wide frame becomes 80 by 45.
            if (frameWidth == -1 || frameHeight == -1) {
                val imageScale = when (imageCount) {
                    1 -> ceil(thumbs.frameCount / thumbs.framesPerRow.toFloat()).toInt()
                    else -> thumbs.framesPerImage / thumbs.framesPerRow
                }.let {
                    (it * thumbs.frameHeight) / imageHeight.toFloat()
                }

                frameWidth = (thumbs.frameWidth / imageScale).toInt()
                frameHeight = (thumbs.frameHeight / imageScale).toInt()
            }

            // Example: with 25 frames per image, frame 30 is not in image 0's range 0..24, so
            // image 1 is requested; its setImageBitmap runs handleMatrix again.
            if (desiredImageIndex >= (currentIndex + 1) * thumbs.framesPerImage
                || desiredImageIndex < currentIndex * thumbs.framesPerImage
            ) {
                setCurrentImageIndex((desiredImageIndex / thumbs.framesPerImage).toInt())
                return
            }

            val imageIndex = desiredImageIndex % thumbs.framesPerImage

            // Положение кадра в сетке изображения
            val horizontalCount = minOf(thumbs.framesPerRow, thumbs.frameCount)
            // These scales stretch one cell to the full view size.
            val scaleX = width / frameWidth.toFloat()
            val scaleY = height / frameHeight.toFloat()

            // row is the horizontal cell position and column the vertical one. Example: 5 per row,
            // frame 7 gives row 2 and column 1, shifting the grid left by two scaled cells and up
            // by one.
            val row = floor(imageIndex % horizontalCount).toInt()
            val column = floor(imageIndex / horizontalCount).toInt()

            val transform = Matrix()
            transform.setScale(scaleX, scaleY)
            transform.postTranslate(
                (frameWidth * scaleX * -row),
                (frameHeight * scaleY * -column),
            )

            imageMatrix = transform
        }
    }

}
