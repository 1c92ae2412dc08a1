/*
 * Draws a message bubble by delegating to one child drawable, picked on each bind from the style's
 * resource provider for a bubble part. Loaded children are cached by resolved resource id and
 * mutated, so tint and alpha set here reach no other users of that resource. Bounds, padding and
 * alpha live in fields and are pushed onto whichever child is current.
 */
package app.msg.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.SparseArray
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveAttrResId
import com.vk.core.util.ColorBlendUtils
import com.vk.im.ui.views.msg.bubble.MsgBubblePart

class BubbleDrawable(
    private val context: Context,
) : Drawable() {

    /**
     * Keyed by resolved drawable resource id and never evicted, so each id is loaded once per
     * instance and later binds reuse the same child.
     */
    private val drawableCache = SparseArray<Drawable>()
    /**
     * Last bounds from onBoundsChange, kept so that a child bound later gets them too.
     */
    private val bounds = Rect()
    private val padding = Rect()
    private var currentDrawable: Drawable? = null
    private var currentAlpha = 0

    init {
        setAlpha(255)
        bind(BubbleStyle.select(false), MsgBubblePart.FULL, 0)
    }

    fun loadDrawable(style: Int): Drawable {
        return context.getDrawableCompat(style).mutate()
    }

    fun bind(style: BubbleStyle, part: MsgBubblePart, tint: Int) {
        val provider = style.resourceProvider
        val attr = provider.getResId(part)
        // A zero attribute, or one that resolves to no resource, leaves no child, and draw then
        // paints nothing.
        val resToLoad = if (attr == 0) 0 else context.resolveAttrResId(attr)
        if (resToLoad == 0) {
            currentDrawable = null
        } else {
            var iresult = drawableCache.get(resToLoad)
            if (iresult == null) {
                iresult = loadDrawable(resToLoad)
                drawableCache.put(resToLoad, iresult)
            }

            currentDrawable = iresult
            // Tint is set only when the tint is nonzero and the style has a tint mode; otherwise a
            // cached child keeps any tint an earlier bind gave it.
            if (tint != 0 && style.getTintMode() != null) {
                currentDrawable?.apply {
                    setTint(ColorBlendUtils.withAlphaFraction(tint, 1f))
                }
                currentDrawable?.apply { setTintMode(style.getTintMode()) }
            }
        }
        currentDrawable?.apply {
            // Inside apply this is the child's setColorFilter, not the override below that throws.
            setColorFilter(null)
        }
        currentDrawable?.apply { setBounds(this@BubbleDrawable.bounds) }
        padding.set(style.getContentInsets(part));
        // The alpha channel of the tint color becomes the drawable's alpha
        setAlpha((tint shr 24) and 0xff)
    }

    override fun getPadding(padding: Rect): Boolean {
        padding.set(this.padding)
        return true
    }

    override fun getAlpha(): Int {
        return currentAlpha
    }

    override fun setAlpha(alpha: Int) {
        this.currentAlpha = alpha
        currentDrawable?.apply {
            setAlpha(alpha)
        }
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // color filters are not supported
        throw IllegalStateException()
    }

    @Deprecated(
        message = "Deprecated in Java",
        replaceWith = ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        // -1 reports no intrinsic size, so the bubble fills whatever bounds it is given.
        return -1
    }

    override fun getIntrinsicHeight(): Int {
        return -1
    }

    public override fun onBoundsChange(bounds: Rect) {
        this.bounds.set(bounds)
        currentDrawable?.apply { setBounds(this@BubbleDrawable.bounds) }
    }

    override fun draw(canvas: Canvas) {
        currentDrawable?.draw(canvas)
    }
}
