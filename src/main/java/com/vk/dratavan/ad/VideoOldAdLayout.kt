/*
 * Draws the overlay for a video ad in one of two modes. A progress banner shows a title, a skip
 * countdown, a redirect button, a progress bar and, for catalog ads, a product list. A motion
 * banner hides those controls and hands everything to the motion view. bind sets up a whole
 * banner, and onProgress then refreshes only the progress parts on each tick. Insets and
 * navigation-bar visibility move the skip and redirect buttons so they stay clear of the bar,
 * using tracked animators that are cancelled before each new move.
 */
package com.vk.dratavan.ad

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowInsets
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vk.bridges.ProviderHolder0
import com.vk.core.extensions.gone
import com.vk.core.extensions.setThrottledOnClickListener
import com.vk.core.extensions.show
import com.vk.core.util.Screen
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.core.utils.DimensionUtils
import com.vk.core.utils.OrientationListener
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.dratavan.IdResources
import com.vk.dratavan.LayoutIds
import com.vk.dratavan.StringResources
import com.vk.dratavan.ad.motion.adapter.VideoMotionFlags
import com.vk.dratavan.ad.motion.view.VideoMotionView
import com.vk.dratavan.ad.shop.AdProductsLayout
import com.vk.dratavan.ad.shop.ProductPriceIndex
import com.vk.dratavan.ad.shop.ProductPriceResolver
import com.vk.dratavan.ui.SmoothProgressBar
import compat.ColorStateListResolver
import icons.DrawableResources
import interpolators.EaseInterpolator
import one.video.ad.ux.playpause.PlayPauseFrameView
import textspans.CenteredImageSpan
import app.videoad.AdBannerUiState
import app.videoad.AdBannerView
import app.videoad.AdCloseState
import app.videoad.AdProduct
import app.videoad.AdProgress
import app.videoad.VideoAdInfo2
import app.videoad.VideoAdLayoutConfig
import kotlin.math.ceil

/**
 * Registers itself in init as its own system-UI visibility listener and serves as the ad view
 * delegate.
 */
class VideoOldAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnSystemUiVisibilityChangeListener, AdViewDelegate {

    /**
     * Every lazy child lookup calls ensureInflated first, so the first access to any of these
     * views inflates the layout and later lookups find the inflated children.
     */
    private val playPauseLazy = lazyNone {
        ensureInflated()
        findClickableView<PlayPauseFrameView>(IdResources.play_pause)
    }

    private val redirectLazy = lazyNone {
        ensureInflated()
        findClickableView<TextView>(IdResources.redirect)
    }

    private val skipLazy = lazyNone {
        ensureInflated()
        findClickableView<TextView>(IdResources.skip)
    }

    private val titleLazy = lazyNone {
        ensureInflated()
        findClickableView<TextView>(IdResources.title)
    }

    private val progressLazy = lazyNone {
        ensureInflated()
        findClickableView<SmoothProgressBar>(IdResources.progress)
    }

    private val videoMotionLazy = lazyNone {
        ensureInflated()
        findClickableView<VideoMotionView>(IdResources.video_motion)
    }

    private val playPauseView get() = playPauseLazy.value
    private val redirectView get() = redirectLazy.value
    private val skipView get() = skipLazy.value
    private val titleView get() = titleLazy.value
    private val progressView get() = progressLazy.value
    private val videoMotionView get() = videoMotionLazy.value

    /**
     * Set only when a catalog banner has products, and cleared when products become empty or the
     * ad ends; while it is non-null the redirect button stays hidden.
     */
    private var productsLayout: AdProductsLayout? = null

    /**
     * Last system window insets stored while the view was visible and position changes were
     * allowed.
     */
    private var systemInsets = Rect()
    /**
     * False once the navigation bar is hidden; every translation getter then returns 0, so the
     * buttons sit at their layout position.
     */
    private var isSystemUiVisible = true

    /**
     * Animators started by startAnimators, kept so the next move or inset update can cancel them
     * before new translations are set.
     */
    private val runningAnimators = mutableSetOf<ViewPropertyAnimator>()

    /**
     * Negative so the view moves up by the bottom inset: a 48 px bottom inset gives translationY
     * -48f, and hidden system UI gives 0f.
     */
    private val bottomTranslation get() = if (isSystemUiVisible) -systemInsets.bottom.toFloat() else 0f
    private val leftTranslation get() = if (isSystemUiVisible) systemInsets.left.toFloat() else 0f
    private val rightTranslation get() = if (isSystemUiVisible) -systemInsets.right.toFloat() else 0f
    private val topTranslation get() = if (isSystemUiVisible) systemInsets.top.toFloat() else 0f
    /**
     * Read once at construction from the ads config; it decides whether bindBanner and
     * bindMotionAd change the play/pause view at all.
     */
    private val shouldHidePlayPause = ProviderHolder0.instance().adsConfig().isPlayPauseHidden()

    init {
        setOnSystemUiVisibilityChangeListener(this)
    }

    /**
     * When visible and allowed to move, running animators are cancelled so they can't overwrite
     * the jump, the new insets are stored, and skip and redirect are placed at the new bottom
     * offset with no animation. The insets always reach the children through super.
     */
    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return if (visibility == VISIBLE && isPositionChangeAvailable) {
            cancelAnimators()
            systemInsets.set(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
            skipView.translationX = 0f
            skipView.translationY = bottomTranslation
            redirectView.translationX = 0f
            redirectView.translationY = bottomTranslation
            super.dispatchApplyWindowInsets(insets)
        } else {
            super.dispatchApplyWindowInsets(insets)
        }
    }

    /**
     * listOfNotNull drops productsLayout when no product list is attached.
     */
    override fun getFadeViews(): List<View> {
        return listOfNotNull(redirectView, skipView, titleView, progressView, productsLayout)
    }

    override fun onAdPaused() {
        super.onAdPaused()
    }

    /**
     * Clears the product list and resets the motion view to its empty state, so a following ad
     * starts with nothing left over.
     */
    override fun onEnd() {
        removeProductsLayout()
        videoMotionView.bind(VideoMotionView.State.Empty)
        videoMotionView.visibility = View.GONE
    }

    /**
     * Routes a progress tick by banner kind: progress banners redraw the skip label and progress
     * bar, and motion banners pass the progress to the motion view.
     */
    override fun onProgress(
        bannerState: AdBannerUiState,
        adController: AdBannerView,
        adCloseState: AdCloseState
    ) {
        when (bannerState) {
            is AdBannerUiState.BannerWithProgress -> bindProgress(bannerState, adController, adCloseState)
            is AdBannerUiState.AdMotionBannerState -> bindMotionProgress(bannerState, adController)
        }
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (isPositionChangeAvailable) {
            // A set SYSTEM_UI_FLAG_HIDE_NAVIGATION bit means the bar is hidden, so the buttons
            // animate down to offset 0; a cleared bit animates them up above the bar.
            isSystemUiVisible = visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0
            startAnimators()
        }
    }

    /**
     * Full setup for a new banner state, unlike onProgress, which only updates the parts driven by
     * progress.
     */
    override fun bind(
        adController: AdBannerView,
        state: AdBannerUiState,
        config: VideoAdLayoutConfig,
        closeState: AdCloseState
    ) {
        when (state) {
            is AdBannerUiState.BannerWithProgress -> bindBanner(adController, state, config, closeState)
            is AdBannerUiState.AdMotionBannerState -> bindMotionAd(adController, state, config)
        }
    }

    private fun startAnimators() {
        // Moving up for visible system UI accelerates and moving down eases; earlier animators are
        // cancelled first so a previous animation can't keep running toward an old target.
        val interpolator = if (isSystemUiVisible) {
            AccelerateInterpolator()
        } else {
            EaseInterpolator()
        }

        cancelAnimators()

        // Only the vertical offset varies; X is reset to 0 so any leftover horizontal offset is
        // cleared.
        runningAnimators.add(skipView.animate().translationX(0f).translationY(bottomTranslation).setInterpolator(interpolator))
        runningAnimators.add(redirectView.animate().translationX(0f).translationY(bottomTranslation).setInterpolator(interpolator))

        runningAnimators.forEach(ViewPropertyAnimator::start)
    }

    private fun cancelAnimators() {
        runningAnimators.forEach(ViewPropertyAnimator::cancel)
        runningAnimators.clear()
    }

    private fun bindBanner(
        adController: AdBannerView,
        bannerState: AdBannerUiState.BannerWithProgress,
        config: VideoAdLayoutConfig,
        adCloseState: AdCloseState
    ) {
        // Hides the motion view in case the previous ad shown here was a motion ad.
        videoMotionView.visibility = View.GONE
        if (shouldHidePlayPause) {
            playPauseView.visibility = View.VISIBLE
        }

        // With redirect text, the button gets that text and a throttled click that passes the
        // layout config to the controller; without it, the button is hidden.
        bannerState.bannerData.redirectButtonText?.let {
            redirectView.setThrottledOnClickListener {
                adController.setLayoutConfig(config)
            }
            redirectView.text = it
        } ?: run {
            redirectView.gone()
        }

        // Title and products are bound before progress, so bindProgress already knows whether a
        // productsLayout exists when it decides whether the redirect button is visible.
        bindTitle(adController, bannerState, config)
        bindProducts(adController, bannerState, config)

        // With no progress yet, the skip button has no click handler until onProgress supplies
        // one; otherwise the current progress is drawn right away.
        if (bannerState.adProgress == null) {
            skipView.setOnClickListener(null)
        } else {
            onProgress(bannerState, adController, adCloseState)
        }
    }

    private fun bindTitle(
        adController: AdBannerView,
        bannerState: AdBannerUiState.BannerWithProgress,
        config: VideoAdLayoutConfig
    ) {
        val text = context.getString(StringResources.ad_title)
        // With the ad-choice flag, the title gets a white-tinted icon after a spacer and a click
        // that opens fullscreen; without it, the title is plain text with no click.
        if (bannerState.bannerData.hasAdChoice) {
            val textWithDrawable = SpannableStringBuilder().apply {
                append(text)
                val drawableResId = ColorStateListResolver.getDrawable(context, DrawableResources.ic_ad_choice)?.apply {
                    setTint(Color.WHITE)
                }

                // If the icon can't be resolved, the title stays text-only but still gets the
                // fullscreen click.
                if (drawableResId != null) {
                    append(DimensionUtils.spacer(7f))
                    append(createDrawableSpan(drawableResId))
                }
            }

            titleView.text = textWithDrawable
            titleView.setThrottledOnClickListener {
                adController.setFullscreen(config.isForceDark)
            }
        } else {
            titleView.text = text
            titleView.setOnClickListener(null)
        }

        titleView.visibility = View.VISIBLE
    }

    private fun bindMotionAd(
        adController: AdBannerView,
        uiState: AdBannerUiState.AdMotionBannerState,
        config: VideoAdLayoutConfig
    ) {
        // The loaded state carries the controller's listener, the initial progress, and the
        // fullscreen and dark flags; all classic banner controls are hidden afterwards.
        videoMotionView.bind(
            VideoMotionView.State.Loaded(
                adController.listener,
                uiState.adProgress,
                VideoMotionFlags(config.isFullscreen, config.isForceDark),
            )
        )
        videoMotionView.visibility = View.VISIBLE

        if (shouldHidePlayPause) {
            playPauseView.visibility = View.GONE
        }

        titleView.visibility = View.GONE
        redirectView.visibility = View.GONE
        skipView.visibility = View.GONE
        progressView.visibility = View.GONE
    }

    private fun bindProgress(
        bannerState: AdBannerUiState.BannerWithProgress,
        adController: AdBannerView,
        adCloseState: AdCloseState
    ) {
        val isSkippable = bannerState.isSkippable()
        val secondsLeft = bannerState.getRemainingSeconds()

        // There are three cases. Skippable with no seconds left shows the skip text and resets the
        // controller on click. Skippable with seconds left shows the number, for example "3".
        // Unskippable shows the unskippable text. Only the first case gets a click handler.
        val skipText = if (isSkippable && secondsLeft == null) {
            context.getString(StringResources.ad_skip)
        } else if (isSkippable) {
            secondsLeft?.toString()
        } else {
            context.getString(StringResources.ad_unskippable)
        }
        skipView.text = skipText
        if (isSkippable && secondsLeft == null) {
            skipView.setThrottledOnClickListener { adController.reset() }
        } else {
            skipView.setOnClickListener(null)
        }
        skipView.show()

        // Redirect shows only when there is no product list and the banner has redirect text,
        // matching bindProducts, which hides it whenever products are shown.
        val hasRedirect = productsLayout == null && bannerState.bannerData.redirectButtonText != null
        redirectView.visibility = if (hasRedirect) View.VISIBLE else View.GONE

        progressView.visibility = View.VISIBLE
        // Both values are scaled to thousandths: a duration of 15 gives max 15000, old progress
        // 4.2 becomes 4200, and new progress is used as currentMs. Missing progress draws as 0.
        val duration = bannerState.bannerData.duration * 1000
        progressView.max = duration.toInt()
        val progress = bannerState.adProgress?.run {
            when (this) {
                is AdProgress.OldAdProgress -> (progress * 1000).toInt()
                is AdProgress.NewAdProgress -> currentMs
            }
        } ?: 0
        progressView.setAnimatedProgress(progress)
    }

    /**
     * Per-tick update for motion ads: sends only a progress-update state and keeps the motion view
     * visible.
     */
    private fun bindMotionProgress(motion: AdBannerUiState.AdMotionBannerState, adController: AdBannerView) {
        videoMotionView.bind(VideoMotionView.State.ProgressUpdate(adController.listener, motion.adProgress))
        videoMotionView.visibility = View.VISIBLE
    }

    private fun bindProducts(
        adController: AdBannerView,
        bannerState: AdBannerUiState.BannerWithProgress,
        config: VideoAdLayoutConfig
    ) = if (config.isFromCatalog) {
        val priceFactory = ProductPriceResolver()
        val priceHolder = ProductPriceIndex()

        // Old banners already carry AdProduct items. New banners convert each shoppable item:
        // price and oldPrice strings are parsed, resolved into current and old values, and stored
        // alongside the raw strings.
        val products = when (val bannerData = bannerState.bannerData) {
            is VideoAdInfo2.OldVideoAdInfo -> bannerData.products
            is VideoAdInfo2.NewVideoAdInfo -> {
                bannerData.shoppableProducts.map { item ->
                    val price = priceFactory.resolve(
                        priceHolder.parse(item.price)?.value,
                        priceHolder.parse(item.oldPrice)?.value
                    )
                    AdProduct(
                        item.id,
                        item.title,
                        item.imageUrl,
                        item.price,
                        price.currentPrice,
                        price.oldPrice,
                        item.url,
                        item.buttonText,
                        item.oldPrice
                    )
                }
            }
        }

        // An empty list removes any product layout. A non-empty list reuses or creates the layout,
        // binds it, and hides the redirect button, which the list replaces.
        if (products.isEmpty()) {
            removeProductsLayout()
        } else {
            if (productsLayout == null) {
                createProductsLayout()
            }
            productsLayout?.bind(products, adController)
            redirectView.gone()
        }
    } else {
        Unit
    }

    /**
     * Does nothing when no layout exists; otherwise it detaches the layout and clears the field,
     * so the next catalog bind creates a new one.
     */
    private fun removeProductsLayout() {
        productsLayout?.let {
            removeView(it)
            productsLayout = null
        }
    }

    private fun ensureInflated() {
        // An empty view counts as not yet inflated; the layout is attached to this view, so later
        // lookups find its children by id.
        if (childCount == 0) {
            LayoutInflater.from(context).inflate(LayoutIds.video_old_ad_layout, this, true)
        }
    }

    /**
     * Generates an id because ConstraintSet connections need one, adds a 112dp-wide layout, copies
     * the current constraints, pins it 12dp above the parent bottom and at the parent start, and
     * applies the set back.
     */
    private fun createProductsLayout() {
        productsLayout = AdProductsLayout(context).also { layout ->
            layout.id = View.generateViewId()

            addView(layout, ConstraintLayout.LayoutParams(Screen.dp(112), ViewGroup.LayoutParams.WRAP_CONTENT))
            val set = ConstraintSet()
            set.clone(this@VideoOldAdLayout)
            set.connect(layout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, Screen.dp(12))
            set.connect(layout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.applyTo(this)
        }
    }

    /**
     * Old progress supplies seconds directly. New progress rounds milliseconds up: 2300 ms gives
     * 3, while 0 or missing gives null, which bindProgress treats as closable now.
     */
    private fun AdBannerUiState.BannerWithProgress.getRemainingSeconds() = when (this) {
        is AdBannerUiState.BannerWithProgress.OldBannerWithProgress -> adProgress?.untilCloseAble
        is AdBannerUiState.BannerWithProgress.NewBannerWithProgress -> {
            ceil(((adProgress?.timeUntilCloseAdMs ?: 0) / 1000f)).toInt().takeIf { it > 0 }
        }
    }

    /**
     * Old banners use the data's close flag; new banners count as skippable whenever a close
     * countdown value exists, even if it is 0.
     */
    private fun AdBannerUiState.BannerWithProgress.isSkippable() = when (this) {
        is AdBannerUiState.BannerWithProgress.OldBannerWithProgress -> bannerData.isAllowClose
        is AdBannerUiState.BannerWithProgress.NewBannerWithProgress -> adProgress?.timeUntilCloseAdMs != null
    }

    /**
     * Places the icon as an image span over a one-character placeholder; the bounds are set to the
     * drawable's intrinsic size so the span can measure it.
     */
    private fun createDrawableSpan(drawable: Drawable): Spannable =
        Spannable.Factory.getInstance().newSpannable("F").apply {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setSpan(CenteredImageSpan(drawable), 0, 1, 0)
        }

    override fun setOnSystemUiVisibilityChangeListener(listener: View.OnSystemUiVisibilityChangeListener?) {
        super.setOnSystemUiVisibilityChangeListener(listener)
    }

    override fun setOrientationEventListener(listener: OrientationListener) {
        // ignored
    }

    /**
     * False freezes the buttons: inset updates and navigation-bar changes then neither store
     * values nor move skip and redirect.
     */
    private var isPositionChangeAvailable = true

    override fun setPositionChangeAvailability(value: Boolean) {
        isPositionChangeAvailable = value
    }

    companion object
}
