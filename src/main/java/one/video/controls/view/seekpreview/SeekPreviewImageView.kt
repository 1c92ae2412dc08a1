/*
 * Shows one frame of a video timeline cut from sprite images whose frames are laid out in a grid,
 * choosing the frame from position over duration. Changes to timelineImages, duration, position or
 * the drawable all call updateFrame. When the needed image differs from the current one,
 * updateFrame loads it through the ImageLoader. Otherwise it sets the image matrix so that only
 * the frame's cell fills the view. Load callbacks drop results that belong to an earlier image or
 * images set, and a delayed job clears the old bitmap if a load takes longer than
 * SHOW_PLACEHOLDER_DELAY.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import eu1.RoundOutlineProvider
import ew1.ImageLoader
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import m2.ColorCompat
import ou1.TimelineImages
import ps1.R
import zx1.Cancellable
import zx1.Screen
import zx1.scheduleDelayed

/**
 * An [ImageView] that support loading a single image
 * from several images combined into a grid.
 */
public class SeekPreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Reading this while it is unset throws, so a loader must be assigned before updateFrame needs
     * a new image.
     */
    public var imageLoader: ImageLoader? = null
        get() = field ?: throw RuntimeException("imageLoader is null")

    public var timelineImages: TimelineImages? = null
        set(value) {
            if (value == field) {
                return
            }
            // Rejected when the images can't hold every frame; for example, 4 images of 25 frames
            // hold 100, one short of 101 frames, so the field becomes null and no frame is shown.
            field = if (value == null || value.framesPerImage() * value.imageCount() < value.frameCount()) {
                // Not enough thumbnails.
                null
            } else {
                value
            }
            // Reset so the next updateFrame loads an image and redraws the frame even if the
            // indices match the old set.
            currentRow = -1
            lastFramePosition = -1
            updateFrame()
        }

    public var duration: Long = -1L
        set(value) {
            if (value == field) {
                return
            }
            field = value
            updateFrame()
        }

    public var position: Long = -1L
        set(value) {
            if (value == field) {
                return
            }
            field = value
            updateFrame()
        }

    public var showBorder: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidate()
        }
    private val borderPaint: Paint = Paint().apply {
        color = ColorCompat.getColor(context, xw1.R.color.preview_border)
        isAntiAlias = true
        strokeWidth = Screen.dpToPxFloat(0.5f)
        style = Paint.Style.STROKE
    }

    private var placeholderJob: Cancellable? = null
    /**
     * Clears the bitmap if the new image hasn't arrived within the delay, instead of leaving a
     * cell of the previous image on screen.
     */
    private val placeholderRunnable = Runnable {
        setImageBitmap(null)
    }

    /**
     * Index into urls of the image currently loaded or loading; -1 forces the next load.
     */
    private var currentRow = -1
    private val matrix = Matrix()
    /**
     * Last frame drawn through the matrix, used to skip recomputing it.
     */
    private var lastFramePosition: Int = -1

    init {
        setBackgroundResource(R.color.vodv_seekpreview_background)
        clipToOutline = true
        // Outline clipping rounds the corners, and the border in onDraw uses the same radius.
        outlineProvider = RoundOutlineProvider(cornersRadius)
        // The MATRIX scale type is needed for the imageMatrix set in showFrame to take effect.
        scaleType = ImageView.ScaleType.MATRIX
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showBorder) {
            canvas.drawRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                cornersRadius,
                cornersRadius,
                borderPaint
            )
        }
    }


    /**
     * Both image setters re-run updateFrame so a freshly loaded bitmap gets its matrix; a null
     * bitmap stops at showFrame's drawable check.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        updateFrame()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateFrame()
    }

    private fun updateFrame() {
        val timelineImages = timelineImages ?: return
        // Nothing is shown until a positive duration and a non-negative position are both known.
        if (duration <= 0 || position < 0) {
            return
        }

        // Position is clamped to 0..duration and mapped to the nearest frame; for example,
        // duration 100000, position 25000 and 101 frames give floor(25.5) = 25, and 25 frames per
        // image put it in image 1.
        val position = min(duration, max(0L, position)).toFloat()
        val framePosition = floor((position / duration) * (timelineImages.frameCount() - 1) + 0.5).toInt()
        val row = framePosition / timelineImages.framesPerImage()

        if (currentRow != row) {
            // Need to load new image
            currentRow = row
            val url = timelineImages.urls()[row]
            // Any earlier pending clear is replaced by a new one for this load.
            placeholderJob?.cancel()
            placeholderJob = scheduleDelayed(
                this,
                placeholderRunnable,
                SHOW_PLACEHOLDER_DELAY
            )
            imageLoader?.load(Uri.parse(url), object : ImageLoader.ImageLoadCallback {
                override fun onLoaded(bitmap: Bitmap) {
                    // Results for an image or images set that is no longer current are ignored,
                    // compared by identity, so a slow earlier load cannot overwrite a newer one.
                    if (currentRow != row || this@SeekPreviewImageView.timelineImages !== timelineImages) return
                    placeholderJob?.cancel()
                    placeholderJob = null
                    setImageBitmap(bitmap)
                }

                override fun onError(exception: Exception) {
                    if (currentRow != row || this@SeekPreviewImageView.timelineImages !== timelineImages) return
                    placeholderJob?.cancel()
                    placeholderJob = null
                    // On error the bitmap is cleared at once rather than after the delay.
                    setImageBitmap(null)
                }
            })
            // showFrame is skipped here; the loaded bitmap's setImageBitmap call re-enters
            // updateFrame, which then draws the frame.
            return
        } else {
            showFrame(timelineImages, framePosition, row)
        }
    }

    private fun showFrame(timelineImages: TimelineImages, framePosition: Int, row: Int) {
        val drawable = drawable ?: return
        // If this is the frame already drawn, the matrix is left as it is.
        if (lastFramePosition == framePosition) {
            return
        }
        lastFramePosition = framePosition

        // Finds the cell within one image; for example, frame 37 with 25 frames per image and 5
        // columns gives 37 % 25 = 12, column 2 and row (12 - 2) / 5 = 2.
        val column = framePosition % timelineImages.framesPerImage() % timelineImages.columns()
        val globalRow = ((framePosition % timelineImages.framesPerImage()) - column) / timelineImages.columns()

        matrix.reset()
        val horizontalScale = horizontalScale()
        val verticalScale = verticalScale()
        // The scale makes one cell fill the view, then the translation shifts the chosen cell to
        // the origin; for example, an 800 px wide image with 5 columns in a 160 px view scales by
        // 1, and column 2 shifts by -320 px.
        matrix.setScale(horizontalScale, verticalScale)
        matrix.postTranslate(
            -(drawable.intrinsicWidth.toFloat() / timelineImages.columns() * horizontalScale) * column,
            -(drawable.intrinsicHeight.toFloat() / timelineImages.rows() * verticalScale) * globalRow
        )

        imageMatrix = matrix
    }

    private fun horizontalScale(): Float {
        val timelineImages = timelineImages ?: return 1f
        val drawable = drawable
        // Stretches the width of one cell, intrinsicWidth / columns, to the view width.
        return width.toFloat() / drawable.intrinsicWidth * timelineImages.columns()
    }

    private fun verticalScale(): Float {
        val timelineImages = timelineImages ?: return 1f
        val drawable = drawable ?: return 1f
        // Corrects the vertical scale by the ratio of frameAspectRatio to the image's width/height
        // ratio; when the two are equal the factor is 1 and one cell's height fills the view.
        val imageRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        val imageVerticalScale = timelineImages.frameAspectRatio() / imageRatio
        val preview = drawable
        return height.toFloat() / preview.intrinsicHeight.toFloat() * timelineImages.rows() * imageVerticalScale
    }

    public companion object {

        /**
         * Delay before the previous image is cleared while a new image loads.
         */
        @Deprecated("Now we clean image instead showing.")
        public const val SHOW_PLACEHOLDER_DELAY = 200L

        /**
         * Shared by the outline provider and the border drawn in onDraw.
         */
        private val cornersRadius = Screen.dpToPx(6)
    }
}
