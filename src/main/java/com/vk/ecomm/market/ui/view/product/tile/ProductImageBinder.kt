/*
 * Draws one product image onto a VKImageView and a companion ImageView in one of two modes.
 * Regular mode loads the image plainly, dims it when muted and adds an overlay color once loading
 * reports back. Restricted mode tints and post-processes the image and shows the companion view on
 * load. Each mode resets the state the other one sets, because the same views are rebound.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSelector
import com.vk.extensions.load
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import drawables.BackgroundColorDrawable
import image.ImageLogger
import l7.p_2
import uikit.ResAttr
import uikit.ResColor

object ProductImageBinder {

    class BindParams(
        val context: Context,
        val vkImage: VKImageView,
        val imageView: ImageView,
        val image: Image?,
        val contentDescription: String?,
        val placeholder: Drawable?,
        private val isRestricted: Boolean,
        val isMuted: Boolean,
    )

    /**
     * SRC_OVER paints the overlay color on top of the whole loaded image.
     */
    private fun overlayColorFilter(context: Context) =
        PorterDuffColorFilter(
            ContextCompat.getColor(context, ResColor.image_overlay), PorterDuff.Mode.SRC_OVER
        )

    /**
     * SRC_ATOP paints the tint only where the image has pixels, so transparent areas stay clear.
     */
    private fun tintColorFilter(context: Context) =
        PorterDuffColorFilter(
            ContextCompat.getColor(context, ResColor.restricted_tint), PorterDuff.Mode.SRC_ATOP
        )

    fun bindRegular(params: BindParams) {
        with(params) {
            vkImage.contentDescription = contentDescription
            imageView.setVisible(false)
            // Clears the postprocessor and color filter that bindRestricted leaves on a recycled
            // view.
            vkImage.setPostprocessor(null)
            vkImage.clearActualColorFilter()
            if (placeholder != null) {
                val color = ThemeUtils.resolveColor(context, ResAttr.placeholder_background)
                val placeholderDrawable = BackgroundColorDrawable(placeholder, color)
                vkImage.setPlaceholder(placeholderDrawable, p_2.b_2.h)
            } else {
                vkImage.hierarchy.G(null)
            }
            // Muted images are drawn at 40% opacity, and the load callback skips the overlay
            // filter for them.
            vkImage.alpha = if (isMuted) 0.4f else 1f
            vkImage.setOnLoadCallback(ColorFilterLoadCallback(params))
            vkImage.load(image)
        }
    }

    fun bindRestricted(params: BindParams) {
        with(params) {
            vkImage.contentDescription = contentDescription
            if (placeholder != null) {
                val color = ThemeUtils.resolveColor(context, ResAttr.placeholder_background)
                val placeholderDrawable = BackgroundColorDrawable(placeholder, color)
                vkImage.setPlaceholder(placeholderDrawable, p_2.b_2.h)
            } else {
                vkImage.hierarchy.G(null)
            }
            // Resets any 0.4 alpha left behind by an earlier muted regular bind.
            vkImage.alpha = 1f
            // Hidden here, then shown by VisibilityLoadCallback once loading reports back.
            imageView.setVisible(false)
            vkImage.setOnLoadCallback(VisibilityLoadCallback(params))
            vkImage.setActualColorFilter(tintColorFilter(vkImage.context))
            vkImage.setPostprocessor(r8.a_2(2, 8))
            vkImage.loadSizes(ImageSelector.fromSizes(image?.sizes))
        }
    }

    class ColorFilterLoadCallback(
        private val params: BindParams
    ) : ImageLogger {
        /**
         * Ignores its arguments and adds the overlay filter only when the image is not muted.
         */
        override fun logEvent(message: String, width: Int, height: Int) {
            if (!params.isMuted) {
                params.vkImage.setActualColorFilter(overlayColorFilter(params.vkImage.context))
            }
        }
    }

    class VisibilityLoadCallback(
        private val params: BindParams
    ) : ImageLogger {
        override fun logEvent(message: String, width: Int, height: Int) {
            params.imageView.setVisible(true)
        }
    }

}
