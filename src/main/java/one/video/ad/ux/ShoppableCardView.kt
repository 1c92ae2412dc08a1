/*
 * Shows one ad product as an image, an optional title, an optional badge and a description. bind
 * sets a tinted placeholder and clears the old image. It then cancels the previous image request
 * and starts a new one through imageLoader, which must be set before the first bind. The pending
 * request is also cancelled and cleared when the view is detached. setAlpha is overridden to fade
 * the children rather than the layout itself.
 */
package one.video.ad.ux

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.children

import imageloader.ImageLoader
import imageloader.ImageRequest

import shoppable.R

import databinding.ShoppableCardViewBinding

/**
 * The component displays an advertisement.
 */
class ShoppableCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ShoppableCardViewBinding.inflate(LayoutInflater.from(context), this)

    private var pendingRequest: ImageRequest? = null
    var imageLoader: ImageLoader? = null

    init {
        clipChildren = false
    }

    /**
     * Sets product data to display.
     * Cancels any existing image download requests in [ImageLoader].
     */
    fun bind(adProduct: AdProduct) {
        with(binding) {
            // We will show an empty card background before image is downloaded.
            image.background = ContextCompat.getDrawable(context, R.drawable.card_background)
                ?.apply { setTint(ContextCompat.getColor(context, design.R.color.card_placeholder)) }

            // Clearing the image keeps the previous product's picture from showing while the new
            // one loads.
            image.setImageDrawable(null)

            // cancel old request
            pendingRequest?.cancel()
            // requireNotNull throws IllegalArgumentException if imageLoader was never assigned.
            pendingRequest = requireNotNull(imageLoader).load(
                adProduct.imageUrl.toUri(),
                object : ImageLoader.ImageLoadCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        image.setImageBitmap(bitmap)
                    }

                    // Load errors are ignored, so the placeholder background stays visible.
                    override fun onError(e: Exception) = Unit
                })

            title.text = adProduct.title
            // Only a null title hides the view; an empty string keeps it visible.
            title.visibility = if (adProduct.title != null) View.VISIBLE else View.GONE

            val badge = binding.badge
            badge.text = adProduct.badge?.text
            badge.visibility = if (adProduct.badge == null) View.GONE else View.VISIBLE

            val backgroundColor = adProduct.badge?.colorRes
                ?.let { ContextCompat.getColorStateList(badge.context, it) }

            // If there is no badge or no colorRes, this is null, which clears the tint from the
            // previous bind.
            badge.backgroundTintList = backgroundColor

            description.text = adProduct.description
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingRequest?.cancel()
        pendingRequest = null
    }

    override fun setAlpha(alpha: Float) {
        // Each direct child gets the value, and the layout's own alpha property is left unchanged.
        children.forEach { it.alpha = alpha }
    }
}
