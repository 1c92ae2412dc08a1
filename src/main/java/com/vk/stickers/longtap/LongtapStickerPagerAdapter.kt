/*
 * Shows a sticker list as swipeable pages in a ViewPager, one page per sticker, and records which
 * sticker is on the current page. Each page is a FrameLayout with a centered progress bar under
 * two same-sized sticker views: a preview for static images and an ImStickerView for IM stickers.
 * A view holder stored in the page's tag ties those views together and is handed to the play
 * listener. Calling setStickers replaces the list and rebuilds every page, because getItemPosition
 * reports each page as gone. Once a sticker is shown, it gets a short scale bounce.
 */
package com.vk.stickers.longtap

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.drawable.ScalingUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.vk.core.extensions.setOnClick
import com.vk.core.extensions.setVisible
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.stickers.StickerListItem
import com.vk.imageloader.ImageLoadCallback
import com.vk.stickers.popup.PopupLoadingCallback
import com.vk.stickers.views.sticker.ImStickerView
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import app.di.providers.ComponentRegistry
import resources.ColorResourceIds
import stickerres.LoginProps
import app.resources.StringResIds
import app.stickers.store.StickerStore

class LongtapStickerPagerAdapter(
    private val provider: StickerStore,
    private val playListener: PlayClickListener? = null,
    private val playPopupEnabled: Boolean = true,
) : PagerAdapter() {

    /**
     * Null until setStickers is called, and the adapter then reports zero pages.
     */
    private var stickers: List<StickerListItem>? = null

    /**
     * Holds the sticker on the page the pager last made primary. It keeps its old value when the
     * list is replaced.
     */
    var primarySticker: StickerListItem? = null
    /**
     * The toggle is read once, when the adapter is built, so later changes to it do not reach
     * pages made by this instance.
     */
    private val popupFeatureEnabled = FeatureToggles.isEnabled(
        Features.Type.FEATURE_VAS_POPUP_STICKERS
    )

    override fun getCount(): Int {
        return stickers?.size ?: 0
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so the notifyDataSetChanged call in setStickers tears down
     * and recreates every page.
     */
    override fun getItemPosition(obj: Any): Int {
        // view is a new object everytime so old view will be replaced to a new one
        return -2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val root = FrameLayout(context)

        val stickerPreview = LongtapStickerPreview(context)
        // This is the default for every page. For static stickers, the binding below narrows it
        // further with the sticker's hasPopupAnimation.
        stickerPreview.setPlayPopupBtnVisible(playPopupEnabled && popupFeatureEnabled)
        val hierarchy = stickerPreview.stickerImage?.hierarchy
        hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)

        val pbarStick = ProgressBar(context).apply {
            indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorResourceIds.progressColor)
            )
            indeterminateTintMode = PorterDuff.Mode.SRC_IN
        }
        val rLottie = ImStickerView(context)

        val pbarParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // The progress bar is added first so the two sticker views, added after it, draw on top of
        // it at the same centered square size.
        root.addView(pbarStick, pbarParams)

        val stickerImageSize = LoginProps.size()
        val imageParams = FrameLayout.LayoutParams(
            stickerImageSize,
            stickerImageSize,
            Gravity.CENTER
        )
        root.addView(stickerPreview, imageParams)
        root.addView(rLottie, FrameLayout.LayoutParams(stickerImageSize, stickerImageSize, Gravity.CENTER))

        val viewHolder = StickersPagerItemViewHolder(
            progress = pbarStick,
            image = stickerPreview,
            rLottieAnimView = rLottie,
            callback = object : PopupLoadingCallback {
                override fun showLoading() {
                    stickerPreview.setLoadingState(true)
                }

                override fun hideLoading() {
                    stickerPreview.setLoadingState(false)
                }
            }
        )

        // Storing the holder in the tag lets code that only has the page view reach its progress
        // bar and sticker views.
        root.tag = viewHolder
        // If no list has been set, the page stays empty apart from its views, and only the click
        // handler is attached.
        stickers?.get(position)?.let { sticker ->
            val stockItem = provider.findStockItem(sticker.stockItemId)
            if (stockItem != null) {
                root.contentDescription = context.getString(StringResIds.stickerPackContentDescription, stockItem.title)
            }

            if (sticker.isImSticker) {
                bindImSticker(viewHolder, sticker, ThemeUtils.isDarkTheme(context))
            } else {
                val stickerUrl = ComponentRegistry.stickerRepository.buildStickerUrl(
                    sticker, LoginProps.previewType, ThemeUtils.isDarkTheme(context)
                )
                // For IM stickers this line is skipped, so their play button keeps the visibility
                // set when the preview was created.
                stickerPreview.playPopupBtn?.setVisible(popupFeatureEnabled && playPopupEnabled && sticker.hasPopupAnimation)

                bindStaticImage(viewHolder, stickerUrl)
            }
        }

        // The loading state is switched on before the listener runs. The holder's callback lets
        // the listener switch it off later through showLoading and hideLoading.
        stickerPreview.playPopupBtn?.setOnClick {
            setLoadingState(viewHolder, true)
            playListener?.onPlayClick(it, viewHolder)
        }

        container.addView(root)
        return root
    }

    private fun bindImSticker(
        viewHolder: StickersPagerItemViewHolder,
        sticker: StickerListItem,
        dark: Boolean
    ) {
        // Unlike the static path, the bounce starts right away rather than on load completion. The
        // progress bar is hidden once the sticker view is displayed.
        showProgress(viewHolder)
        // showProgress has already hidden the preview, and nothing here shows it again, so only
        // the ImStickerView is visible on IM sticker pages.
        viewHolder.rLottieAnimView.display(sticker)
        viewHolder.progress.isVisible = false
        animateBounce(viewHolder.rLottieAnimView)
    }

    private fun bindStaticImage(
        viewHolder: StickersPagerItemViewHolder,
        stickerUrl: String,
    ) = with(viewHolder) {
        showProgress(viewHolder)
        // This undoes the hiding done by showProgress, so the preview sits visible over the
        // spinning progress bar while the image loads.
        image.isVisible = true

        val callback = object : ImageLoadCallback {
            override fun onImageLoaded(key: String?, width: Int, height: Int) {
                progress.isVisible = false
                animateBounce(image)
            }

            // On failure nothing changes, so the progress bar stays visible and no bounce runs.
            override fun onFailure(error: String?, cause: Throwable?) = Unit
        }

        image.stickerImage?.setOnLoadCallback(callback)
        image.stickerImage?.load(stickerUrl)
    }

    private fun setLoadingState(viewHolder: StickersPagerItemViewHolder, state: Boolean) {
        viewHolder.image.setLoadingState(state)
    }

    private fun showProgress(viewHolder: StickersPagerItemViewHolder) = with(viewHolder) {
        progress.isVisible = true
        image.isGone = true
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        stickers?.also {
            // The bounds check stops a stale position from indexing past a list that has just
            // shrunk.
            if (position < it.size) {
                primarySticker = it[position]
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    class StickersPagerItemViewHolder(
        val progress: ProgressBar,
        val image: LongtapStickerPreview,
        val rLottieAnimView: ImStickerView,
        val callback: PopupLoadingCallback?
    ) {
        /**
         * Two holders are equal only when all four references match, including a null callback on
         * both sides.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StickersPagerItemViewHolder) return false

            if (progress != other.progress) return false
            if (image != other.image) return false
            if (rLottieAnimView != other.rLottieAnimView) return false
            if (callback != other.callback) return false

            return true
        }

        override fun hashCode(): Int {
            var result = progress.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + rLottieAnimView.hashCode()
            // A null callback adds 0, so holders that differ only by a missing callback still hash
            // in the usual 31-based pattern.
            result = 31 * result + (callback?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StickersPagerItemViewHolder(progress=$progress, image=$image, rLottieAnimView=$rLottieAnimView, callback=$callback)"
        }
    }

    fun getStickers(): List<StickerListItem>? = stickers

    fun setStickers(stickers: List<StickerListItem>) {
        this.stickers = stickers
        notifyDataSetChanged()
    }

    private fun animateBounce(view: View) {
        // Resetting to 1 first means a bounce that starts while an earlier one is still running
        // begins from normal size, not from a scale part-way through.
        view.scaleX = 1f
        view.scaleY = 1f
        // X and Y run together from 1 to 1.08 and back to 1 within 200 ms, so the view ends at its
        // original size.
        val enlarge = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f)
        val enlargeShrink = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(view, enlarge, enlargeShrink)
        anim.duration = 200
        anim.start()
    }

    interface PlayClickListener {
        fun onPlayClick(v: View, res: LongtapStickerPagerAdapter.StickersPagerItemViewHolder)
    }
}
