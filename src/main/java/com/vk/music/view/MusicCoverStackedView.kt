/*
 * Shows a music cover as a single thumbnail, two stacked thumbnails or a placeholder image, using
 * views from an inflated layout. setImage and setImages wrap Image values in Thumb and pass them
 * to setThumbs, which hides the placeholder, picks the single or double style and fills the
 * thumbnails. setPlaceholder and setPlaceholderRes switch to the placeholder style instead. Each
 * style method and setRadius rewrites the size, border, background and corner radius of the same
 * two ThumbsImageView children, so the look depends on which style ran last.
 */
package com.vk.music.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.dpToPxFloat
import com.vk.core.extensions.gone
import com.vk.core.extensions.hide
import com.vk.core.extensions.setSize
import com.vk.core.extensions.show
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.common.Image
import com.vk.dto.music.Thumb
import com.vk.extensions.loadImage
import com.vk.imageloader.view.VKImageView
import musicres.BannerItem
import musicres.Dimens
import musicres.Ids
import resources.ThemeAttrs

class MusicCoverStackedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Theme attribute ids, resolved to colors through ThemeUtils each time a style is applied.
     */
    private val backgroundColorRes = ThemeAttrs.coverBackground
    private val emptyColorRes = ThemeAttrs.coverEmpty
    private val primaryThumb: ThumbsImageView
    private val secondaryThumb: ThumbsImageView
    /**
     * Shown only by applyPlaceholderStyle and hidden again by every setThumbs call.
     */
    private val placeholderImage: VKImageView

    init {
        // Attaches the layout to this view. This must run before the findViewById calls below,
        // which look up its children.
        LayoutInflater.from(context).inflate(BannerItem.musicCoverStackedView, this, true)
        primaryThumb = findViewById<ThumbsImageView>(Ids.coverThumb).apply {
            setBackground(ThemeUtils.resolveColor(backgroundColorRes))
            emptyColor = ThemeUtils.resolveColor(emptyColorRes)
        }
        secondaryThumb = findViewById<ThumbsImageView>(Ids.coverThumbSecondary).apply {
            setBackground(ThemeUtils.resolveColor(backgroundColorRes))
            emptyColor = ThemeUtils.resolveColor(emptyColorRes)
        }
        placeholderImage = findViewById<VKImageView>(Ids.coverPlaceholder)
    }

    fun applyLargeRadius() {
        setRadius(context.dimenPx(Dimens.coverLarge))
    }

    fun setImage(
        image: Image?,
        isLarge: Boolean = false
    ) {
        // A Thumb is built even for a null image. Passing no secondary always selects the
        // single-thumb style.
        setThumbs(Thumb(image), null, isLarge)
    }

    fun setImages(
        primary: Image?,
        secondary: Image? = null,
        isLarge: Boolean = false
    ) {
        // The secondary is wrapped only when non-null, so a null secondary leads setThumbs into
        // the single-thumb branch.
        setThumbs(Thumb(primary), secondary?.let { Thumb(it) }, isLarge)
    }

    fun setPlaceholder(image: Image?) {
        // The style runs first, so the placeholder is visible and the primary thumb is cleared
        // before loading starts.
        applyPlaceholderStyle()
        placeholderImage.loadImage(image)
    }

    fun setPlaceholderRes(@DrawableRes drawable: Int) {
        applyPlaceholderStyle()
        placeholderImage.loadResource(drawable)
    }

    fun setThumbs(
        primary: Thumb?,
        secondary: Thumb? = null,
        isLarge: Boolean = false
    ) {
        // Without this, a placeholder from an earlier setPlaceholder call would stay over the new
        // thumbnails.
        placeholderImage.hide()
        if (isLarge) applyLargeRadius() else setRadius(context.dimenPx(Dimens.coverRadius))
        if (secondary != null) {
            applyDoubleThumbsStyle()
            // The arguments cross over: the primary Thumb goes to the secondary view, and the
            // secondary Thumb goes to the primary view, which is the bordered, stack-sized one.
            secondaryThumb.setThumb(primary)
            primaryThumb.setThumb(secondary)
        } else {
            applySingleThumbStyle()
            primaryThumb.setThumb(primary)
        }
        // Both style methods call setRadius with their own dimension and overwrite the radius set
        // above, so the large radius is applied again last. For example, with isLarge true and no
        // secondary, the radius goes coverLarge, then coverRadiusSingle, then back to coverLarge.
        if (isLarge) applyLargeRadius()
    }

    /**
     * Shrinks the primary view to coverStackedSize with a 1dp cover border, sets the coverRadius
     * corners, and shows the secondary view.
     */
    fun applyDoubleThumbsStyle() {
        setRadius(context.dimenPx(Dimens.coverRadius))
        val size = context.dimenPx(Dimens.coverStackedSize)
        primaryThumb.setBorderLineColorAttr(ThemeAttrs.coverBorder)
        primaryThumb.setSize(size, size)
        primaryThumb.setBackground(ThemeUtils.resolveColor(backgroundColorRes))
        primaryThumb.setBorderLineWidth(dpToPxFloat(1))
        secondaryThumb.show()
    }

    /**
     * Clears the primary thumb, enlarges it to coverLarge with the placeholder border, a
     * transparent empty color and the empty-color background, and removes the secondary view.
     */
    fun applyPlaceholderStyle() {
        setRadius(context.dimenPx(Dimens.coverRadiusSingle))
        placeholderImage.show()
        val size = context.dimenPx(Dimens.coverLarge)
        primaryThumb.setSize(size, size)
        primaryThumb.setBorderLineColorAttr(ThemeAttrs.placeholderBorder)
        primaryThumb.emptyColor = Color.TRANSPARENT
        primaryThumb.setBackground(ThemeUtils.resolveColor(emptyColorRes))
        primaryThumb.setThumb(null)
        secondaryThumb.gone()
    }

    /**
     * Gives the primary view the full coverLarge size, the cover border and background, and
     * coverRadiusSingle corners, and removes the secondary view.
     */
    fun applySingleThumbStyle() {
        setRadius(context.dimenPx(Dimens.coverRadiusSingle))
        val size = context.dimenPx(Dimens.coverLarge)
        primaryThumb.setBorderLineColorAttr(ThemeAttrs.coverBorder)
        primaryThumb.setSize(size, size)
        primaryThumb.setBackground(ThemeUtils.resolveColor(backgroundColorRes))
        secondaryThumb.gone()
    }

    /**
     * Both thumbs always share one corner radius, given as an integer pixel size and applied as a
     * float.
     */
    private fun setRadius(dimenSize: Int) {
        primaryThumb.setRadiusCorner(dimenSize.toFloat())
        secondaryThumb.setRadiusCorner(dimenSize.toFloat())
    }
}
