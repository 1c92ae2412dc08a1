/*
 * Wraps a Drawable as a closeable Fresco image, holding it in a CloseableReference with the given
 * releaser. Closing takes the reference out under a lock and closes it. After that, isClosed is
 * true and the sizes read zero. The nested factory lets the pipeline recognise these images and
 * return the wrapped drawable.
 */
package app.drawable

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.facebook.imageutils.BitmapUtil
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.BaseCloseableImage
import com.facebook.imagepipeline.image.CloseableImage
import kotlin.math.max
import com.facebook.common.references.CloseableReference
import com.facebook.common.references.ResourceReleaser

public class DrawableRef(
    drawable: Drawable,
    releaser: ResourceReleaser<Drawable>
) : BaseCloseableImage() {

    private var reference: CloseableReference<Drawable>?

    private val drawable: Drawable?
        get() = reference?.get()

    init {
        reference = CloseableReference.of(drawable, releaser)
    }

    /**
     * Synchronized so that of two concurrent callers only the first gets the reference and the
     * second gets null, so close closes it just once.
     */
    @Synchronized
    public fun takeReference(): CloseableReference<Drawable>? {
        val reference = this.reference
        this.reference = null
        return reference
    }

    override fun close() {
        takeReference()?.close()
    }

    override fun getHeight(): Int {
        return drawable?.let { max(0, it.intrinsicHeight) } ?: 0
    }

    override fun getWidth(): Int {
        return drawable?.let { max(0, it.intrinsicWidth) } ?: 0
    }

    override fun isClosed(): Boolean {
        return reference == null
    }

    /**
     * Bitmaps report their real byte size. Other drawables estimate four bytes per pixel, so 10 by
     * 20 gives 800, with a floor of 1, so a closed one reports 1.
     */
    override fun getSizeInBytes(): Int {
        return when (val drawable = drawable) {
            is BitmapDrawable -> BitmapUtil.getSizeInBytes(drawable.bitmap)
            else -> max(1, width * height * 4)
        }
    }

    public companion object {

        public class DrawableMatcher : DrawableFactory {
            override fun supportsImageType(reference: CloseableImage): Boolean = reference is DrawableRef
            override fun createDrawable(reference: CloseableImage): Drawable? {
                return when (reference) {
                    is DrawableRef -> reference.drawable
                    else -> null
                }
            }
        }

        public fun createMatcher(): DrawableFactory = DrawableMatcher()
    }
}
