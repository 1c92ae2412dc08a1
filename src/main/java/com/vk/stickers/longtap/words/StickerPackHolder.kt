/*
 * Renders the pack header row: a title formatted with the pack's name, its subtitle, and a preview
 * of the pack's default sticker. Every bind rebuilds the preview container with a spinner, a
 * static image view and an animation view stacked in its center. It then loads either an animation
 * or a static image, depending on the sticker. showProgress first leaves only the spinner visible,
 * and the load callbacks then bring the sticker into view.
 */
package com.vk.stickers.longtap.words

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.vk.core.extensions.dpToPxInt
import com.vk.core.ui.themes.ThemeUtils
import com.vk.imageloader.OnLoadCallback
import com.vk.stickers.views.VKStickerCachedImageView
import com.vk.stickers.views.animation.OnLoadAnimationCallback
import com.vk.stickers.views.animation.VKAnimationView
import app.di.providers.ComponentRegistry
import app.list.BaseViewHolder
import resources.ColorResourceIds
import stickers.DimenResIds
import app.resources.LayoutResIds
import app.resources.StringResIds
import stickers.ViewResIds

class StickerPackHolder(
    private val parent: ViewGroup
) : BaseViewHolder<StickerPackItem>(LayoutResIds.stickerPackItem, parent) {

    private val titleView = itemView.findViewById<TextView>(ViewResIds.title)
    private val subtitleView = itemView.findViewById<TextView>(ViewResIds.subtitle)
    private val container = itemView.findViewById<FrameLayout>(ViewResIds.stickerContainer)

    override fun bind(pack: StickerPackItem) {
        val stockItem = pack.stickerPack.stockItem
        titleView.text = context.getString(StringResIds.stickerPackTitle, stockItem.title)
        subtitleView.text = stockItem.subtitle

        // Removing the old views first keeps a recycled holder from stacking previews left by
        // earlier binds.
        container.removeAllViews()

        val stickerView = VKStickerCachedImageView(context)
        stickerView.hierarchy.z(ia.p_2.b_2.e)
        val progressBar = ProgressBar(context)
        progressBar.indeterminateTintList = ColorStateList.valueOf(u1.a_2.getColor(context, ColorResourceIds.accent))
        progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_IN
        val animationView = VKAnimationView(context)

        // Add order sets drawing order: the spinner is at the bottom and the animation view on
        // top; both sticker views get a fixed 84 dp square.
        container.addView(progressBar, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        container.addView(stickerView, FrameLayout.LayoutParams(84.dpToPxInt(), 84.dpToPxInt(), Gravity.CENTER))
        container.addView(animationView, FrameLayout.LayoutParams(84.dpToPxInt(), 84.dpToPxInt(), Gravity.CENTER))

        val views = StickersPagerItemViewHolder(progressBar, stickerView, animationView)
        // Replaced on each bind together with the views it points to.
        container.tag = views

        val defaultSticker = pack.stickerPack.stickerItem
        // Animated stickers load a URL chosen for the current dark or light theme; static ones get
        // a URL from the sticker repository for the stickerSize dimension and the theme.
        if (defaultSticker.isAnimated) {
            showAnimatedSticker(views, defaultSticker.getAnimationUrl(ThemeUtils.isDarkTheme(context)), defaultSticker.id)
        } else {
            ComponentRegistry.stickerRepository.getStickerUrl(
                defaultSticker, DimenResIds.stickerSize, ThemeUtils.isDarkTheme(context)
            ).also {
                showStaticSticker(views, it)
            }
        }
    }

    /**
     * The spinner stays visible and the animation view hidden until onAnimationEnd fires;
     * onAnimationStart does nothing.
     */
    private fun showAnimatedSticker(views: StickersPagerItemViewHolder, url: String, stickerId: Int) {
        showProgress(views)
        views.animationView.setOnLoadAnimationCallback(object : OnLoadAnimationCallback {
            override fun onAnimationStart() {}

            override fun onAnimationEnd() {
                views.progress.visibility = View.GONE
                views.animationView.visibility = View.VISIBLE
            }
        })
        views.animationView.load(url, true, stickerId)
    }

    /**
     * Unlike the animated path, the image is made visible at once, above the spinner. The spinner
     * is hidden on the first progress report, and a failure changes nothing, so the spinner then
     * stays visible.
     */
    private fun showStaticSticker(views: StickersPagerItemViewHolder, url: String) {
        showProgress(views)
        views.image.visibility = View.VISIBLE
        views.image.setOnLoadCallback(object : OnLoadCallback {
            override fun onProgress(url: String, done: Int, total: Int) {
                views.progress.visibility = View.GONE
            }

            override fun onFailure(url: String, throwable: Throwable?) {}
        })
        views.image.load(url)
    }

    /**
     * Resets the three views to spinner-only; both load paths call it before loading starts.
     */
    private fun showProgress(views: StickersPagerItemViewHolder) {
        views.progress.visibility = View.VISIBLE
        views.image.visibility = View.GONE
        views.animationView.visibility = View.GONE
    }

    /**
     * Groups the three preview views built by one bind.
     */
    data class StickersPagerItemViewHolder(
        val progress: ProgressBar,
        val image: VKStickerCachedImageView,
        val animationView: VKAnimationView
    )

}
