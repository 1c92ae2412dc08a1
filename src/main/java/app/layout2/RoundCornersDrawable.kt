/*
 * Paints corner masks over a rectangle so its content looks rounded. At construction, a bitmap in
 * the rendering color with a transparent disc is built for each radius. drawCorners then copies
 * one quadrant of a bitmap into each corner of the bounds. pickBitmap uses GalvitaLayoutParams to
 * choose which bitmap each corner gets, or to skip the corner. srcRect and dstRect are reused on
 * every call rather than allocated.
 */
package app.layout2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.ColorInt

class RoundCornersDrawable

constructor(
    private val radiusX: Float,
    private val radiusY: Float,
    @ColorInt color: Int // Rendering color - corners should be displayed as this color on screen.
) {
    // cornerBitmap comes from radiusX and cornerBitmapAlt from radiusY; both refer to the same
    // object when the radii are equal, and either is null for a radius below 1.
    private var cornerBitmap: Bitmap?
    private var cornerBitmapAlt: Bitmap?
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
    }
    private val srcRect: Rect = Rect()
    private val dstRect: Rect = Rect()

    /**
     * @return Cached corner bitmap or null.
     */
    private fun createCornerBitmap(radius: Float): Bitmap? {
        if (radius < 1f) return null

        // Rounds to the nearest pixel: radius 10.3 gives 2 * 10.3 + 0.5 = 21.1, so a 21-pixel
        // square.
        val diameter = (2 * radius + .5f).toInt()

        val cornerBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            val path = Path().apply {
                // Inverse fill paints everything outside the oval, leaving the inscribed disc
                // transparent so the content shows through it.
                fillType = Path.FillType.INVERSE_WINDING
                addOval(0f, 0f, diameter.toFloat(), diameter.toFloat(), Path.Direction.CW)
            }
            canvas.drawPath(path, paint)
        }

        cornerBitmap.prepareToDraw() // Hint: This is not obligatory
        return cornerBitmap
    }

    /**
     * Draws a quarter of the matching corner bitmap into each corner of [bounds].
     */
    fun drawCorners(canvas: Canvas, bounds: RectF, params: GalvitaLayoutParams) {
        val boundsWidth = (bounds.width() + .5f).toInt()
        val boundsHeight = (bounds.height() + .5f).toInt()
        // i runs from 0 to 3: 0 is left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
        for (i in 0..3) {
            val isLeft = i % 2 == 0
            val isTop = i / 2 == 0
            val cornerBmp = pickBitmap(params, isLeft, isTop, !isLeft, !isTop)
            if (cornerBmp != null) {
                // A quadrant is half the bitmap side: for a 21-pixel bitmap, 21 shr 1 = 10, and
                // the far quadrant starts at 21 - 10 = 11.
                val halfWidth = cornerBmp.width shr 1
                srcRect.set(0, 0, halfWidth, halfWidth)
                dstRect.set(srcRect)
                srcRect.offsetTo(
                    (if (isLeft) 0 else cornerBmp.width - halfWidth),
                    if (isTop) 0 else cornerBmp.height - halfWidth
                )
                // Right and bottom quadrants align to the rounded bounds size, then the truncated
                // bounds origin shifts them into place.
                dstRect.offsetTo(
                    if (isLeft) 0 else boundsWidth - halfWidth,
                    if (isTop) 0 else boundsHeight - halfWidth
                )
                dstRect.offset(bounds.left.toInt(), bounds.top.toInt())
                canvas.drawBitmap(cornerBmp, srcRect, dstRect, null)
            }
        }
    }

    private fun pickBitmap(
        params: GalvitaLayoutParams,
        isLeft: Boolean,
        isTop: Boolean,
        isRight: Boolean,
        isBottom: Boolean
    ) = if (params.isCornerRounded(
            left = isLeft,
            top = isTop,
            right = isRight,
            bottom = isBottom
        )
    ) {
        // For a rounded corner, the position flag selects the radiusX bitmap, otherwise the
        // radiusY one.
        if (params.isViewPositionRounded(
                left = isLeft,
                top = isTop,
                right = isRight,
                bottom = isBottom
            )
        ) cornerBitmap else cornerBitmapAlt
    } else {
        // The corner is not rounded in CornersState, so nothing is drawn there.
        null
    }

    // Runs after the property initializers above, so paint already has its color when the bitmaps
    // are drawn.
    init {
        cornerBitmap = createCornerBitmap(radiusX)
        cornerBitmapAlt = if (radiusX != radiusY) createCornerBitmap(radiusY) else cornerBitmap
    }

    private companion object {
        @Deprecated("")
        val DEFAULT_PARAMS = GalvitaLayoutParams(
            viewPosition = ViewPosition(
                isLeftTop = true,
                isRightTop = true,
                isRightBottom = true,
                isLeftBottom = true
            ), cornersState = CornersState(
                roundLeftTop = true,
                roundRightTop = true,
                roundRightBottom = true,
                roundLeftBottom = true
            )
        )
    }
}
