/*
 * Overlays an ad on video playback: a title, a redirect button, a skip or countdown label, a
 * progress bar and, for catalog configurations, a shop carousel. Child views come from a layout
 * that is inflated lazily on first access. bindAd fills them from AdData and wires their clicks to
 * the AdView controller. Window insets and navigation bar visibility share systemInsets and
 * systemUiVisible: new insets set the control offsets at once, while a visibility change animates
 * the controls to the recomputed offsets. The orientation from orientationEventListener picks
 * which controls move, and positionChangeAvailability turns both paths off.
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
import android.view.ViewPropertyAnimator
import android.view.WindowInsets
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import animation.SmoothInterpolator
import com.vk.core.drawable.DrawableSpan
import com.vk.core.extensions.hide
import com.vk.core.extensions.setOnClick
import com.vk.core.extensions.show
import com.vk.core.util.Screen
import com.vk.core.utils.OrientationListener
import com.vk.core.utils.spaceOfWidth
import com.vk.extensions.findViewWithOptionalClick
import com.vk.extensions.isViewVisible
import com.vk.extensions.setVisible
import com.vk.dratavan.R
import com.vk.dratavan.ad.shop.AdCarouselView
import com.vk.dratavan.ui.SmoothProgressBar
import common.lazyValue
import resources.ResourceLoader
import app.ads2.AdData
import app.ads2.AdView
import app.ads2.VideoAdLayoutConfig

class VideoAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnSystemUiVisibilityChangeListener {

    companion object

    private var shopView: AdCarouselView? = null

    /**
     * Every lazy view calls inflateLayout first. That call inflates only into an empty layout, so
     * whichever view is read first inflates it and later ones just look up their view.
     */
    private val redirectView by lazyValue {
        inflateLayout()
        findViewWithOptionalClick<TextView>(R.id.video_ad_redirect)
    }

    private val skipView by lazyValue {
        inflateLayout()
        findViewWithOptionalClick<TextView>(R.id.video_ad_skip)
    }

    private val titleView by lazyValue {
        inflateLayout()
        findViewWithOptionalClick<TextView>(R.id.video_ad_title)
    }

    private val progressView by lazyValue {
        inflateLayout()
        findViewWithOptionalClick<SmoothProgressBar>(R.id.video_ad_progress)
    }

    private val systemInsets = Rect()
    /**
     * True while the navigation bar is shown; when false, every translation getter below returns
     * 0.
     */
    private var systemUiVisible = true
    /**
     * Holds the animators created by animateLayout, so a later animateLayout call or inset
     * dispatch can cancel them before moving the views again.
     */
    private val runningAnimators = mutableSetOf<ViewPropertyAnimator>()
    /**
     * When false, inset and system UI changes neither move the controls nor update
     * systemUiVisible.
     */
    var positionChangeAvailability = true

    /**
     * Its currentOrientation value of 0, 8 or 1 selects which controls move. Null or any other
     * value animates nothing and takes the default inset placement.
     */
    var orientationEventListener: OrientationListener? = null

    init {
        // Listens for system UI changes. Insets are not applied as padding, because the controls
        // are offset by translation instead.
        setOnSystemUiVisibilityChangeListener(this)
        fitsSystemWindows = false
    }

    /**
     * Binds the redirect first, which inflates the layout before bindShop can add the carousel.
     * This order matters because inflateLayout skips once any child exists.
     */
    fun bindAd(
        adController: AdView,
        data: AdData,
        config: VideoAdLayoutConfig
    ) {
        val redirectTitle = data.bannerData.redirectText()
        if (redirectTitle != null) {
            redirectView.setOnClick { adController.setLayoutConfig(config) }
            redirectView.text = redirectTitle
        } else {
            redirectView.hide()
        }
        bindTitle(adController, data, config)
        bindShop(adController, data, config)
        // Without ad progress, only the skip click is cleared; its text, its visibility and the
        // progress bar keep their earlier values.
        if (data.adProgress == null) {
            skipView.setOnClickListener(null)
        } else {
            bindSkipButton(data, adController)
        }
    }

    /**
     * A clickable title gets a white info icon after a 7-wide space and calls setClosable with
     * config.forceDark when clicked; otherwise it shows plain text with no listener.
     */
    fun bindTitle(
        adController: AdView,
        data: AdData,
        config: VideoAdLayoutConfig
    ) {
        val text = context.getString(R.string.vk_video_ad_title)
        if (data.bannerData.isTitleClickable()) {
            val span = SpannableStringBuilder().append(text)
            val drawable = ResourceLoader.getDrawable(context, icons.R.drawable.ic_ad_info)
            if (drawable != null) {
                drawable.setTint(Color.WHITE)
                span.append(spaceOfWidth(7f)).append(buildIconSpan(drawable))
            }
            titleView.text = span
            titleView.setOnClick {
                adController.setClosable(config.forceDark)
            }
        } else {
            titleView.text = text
            titleView.setOnClickListener(null)
        }
    }

    fun bindShop(
        adController: AdView,
        data: AdData,
        config: VideoAdLayoutConfig
    ) {
        // Outside catalog configurations the carousel is left untouched. In them, an empty item
        // list removes it; otherwise it is created once, refilled, and the redirect is hidden.
        if (config.fromCatalog) {
            if (data.bannerData.shopItems().isEmpty()) {
                removeShopView()
            } else {
                if (shopView == null) {
                    createShopView()
                }
                shopView?.setItems(data.bannerData.shopItems(), adController)
                redirectView.hide()
            }
        }
    }

    fun createShopView() {
        // The generated id lets ConstraintSet address the new child. Cloning this layout first
        // keeps the existing constraints while pinning the 112dp carousel to the start, 12dp above
        // the bottom.
        shopView = AdCarouselView(context).also {
            it.id = View.generateViewId()
            addView(
                it,
                ConstraintLayout.LayoutParams(Screen.dp(112), ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
            ConstraintSet()
                .apply {
                    clone(this@VideoAdLayout)
                    connect(it.id, ConstraintSet.BOTTOM, this@VideoAdLayout.id, ConstraintSet.BOTTOM, Screen.dp(12))
                    connect(it.id, ConstraintSet.START, this@VideoAdLayout.id, ConstraintSet.START)
                }
                .applyTo(this)
        }
    }

    /**
     * Also resets translationY to 0; animateLayout collects the returned animator and starts it.
     */
    fun animateShowHorizontal(
        triggerView: View,
        delay: Long,
        duration: Long,
        interpolator: Interpolator,
        translationX: Float
    ): ViewPropertyAnimator {
        return triggerView.animate()
            .setStartDelay(delay)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .translationY(0f)
            .translationX(translationX)
    }

    fun animateShowVertical(
        triggerView: View,
        delay: Long,
        duration: Long,
        interpolator: Interpolator,
        translationY: Float
    ): ViewPropertyAnimator {
        return triggerView.animate()
            .setStartDelay(delay)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .translationY(translationY)
    }

    fun cancelAnimations() {
        runningAnimators.forEach { it.cancel() }
        runningAnimators.clear()
    }

    /**
     * The one-character text is a placeholder that DrawableSpan covers from index 0 to 1. Bounds
     * are set to the intrinsic size so the icon draws at its natural size.
     */
    fun buildIconSpan(drawable: Drawable): Spannable {
        return Spannable.Factory.getInstance()
            .newSpannable("F")
            .apply {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                setSpan(
                    DrawableSpan(drawable),
                    0,
                    1,
                    0
                )
            }
    }

    override fun setOnSystemUiVisibilityChangeListener(listener: View.OnSystemUiVisibilityChangeListener?) {
        super.setOnSystemUiVisibilityChangeListener(listener)
    }

    fun inflateLayout() {
        if (childCount == 0) {
            LayoutInflater.from(context).inflate(R.layout.video_ad_layout, this, true)
        }
    }

    fun animateLayout() {
        // Example: with the navigation bar shown, the controls move over 120 ms with acceleration
        // and no delay; once the bar is hidden, they move over 300 ms after a 100 ms delay.
        val interpolator: Interpolator = if (systemUiVisible) AccelerateInterpolator() else SmoothInterpolator()
        val duration = if (systemUiVisible) 120L else 300L
        val delay = if (systemUiVisible) 0L else 100L

        cancelAnimations()

        // Value 0 moves only the skip label, 8 moves the title and the redirect, and 1 moves all
        // three. Any other value leaves the set empty, so nothing moves.
        when (orientationEventListener?.currentOrientation()) {
            0 -> {
                animateShowHorizontal(skipView, delay, duration, interpolator, rightTranslation)
                    .also { runningAnimators.add(it) }
            }
            8 -> {
                animateShowVertical(titleView, delay, duration, interpolator, bottomTranslation)
                    .also { runningAnimators.add(it) }
                animateShowHorizontal(
                    redirectView,
                    delay,
                    duration,
                    interpolator,
                    leftTranslation
                ).also { runningAnimators.add(it) }
            }
            1 -> {
                animateShowVertical(titleView, delay, duration, interpolator, topTranslation)
                    .also { runningAnimators.add(it) }
                animateShowVertical(skipView, delay, duration, interpolator, bottomTranslation)
                    .also { runningAnimators.add(it) }
                animateShowVertical(redirectView, delay, duration, interpolator, bottomTranslation)
                    .also { runningAnimators.add(it) }
            }
        }

        runningAnimators.forEach { it.start() }
    }

    fun hideShopView() {
        removeShopView()
    }

    fun bindSkipButton(
        data: AdData,
        adController: AdView
    ) {
        // Skippable with no countdown shows the can-be-skipped text and dismisses on click.
        // Skippable with a countdown shows the number, so untilCloseAble 5 gives "5". Not
        // skippable shows the ad label.
        val text = when {
            data.bannerData.isSkippable() && data.adProgress?.untilCloseAble == null -> {
                context.getString(R.string.vk_skip_ad_can_be_skipped)
            }
            data.bannerData.isSkippable() -> {
                "${data.adProgress?.untilCloseAble ?: 0}"
            }
            else -> {
                context.getString(R.string.vk_ad_text)
            }
        }
        skipView.text = text
        if (data.bannerData.isSkippable()) {
            if (data.adProgress?.untilCloseAble == null) {
                skipView.setOnClick {
                    adController.dismiss()
                }
            }
        }
        skipView.show()
        // The redirect shows only when no carousel exists and the banner has redirect text.
        redirectView.setVisible(shopView == null && data.bannerData.redirectText() != null)
        // Both values are in thousandths: a 15.0 duration gives a max of 15000, and progress 3.2
        // gives 3200; missing progress shows as 0.
        progressView.max = (data.bannerData.duration() * 1000).toInt()
        progressView.animatedProgress = (data.adProgress?.progress?.times(1000) ?: 0f).toInt()
    }

    fun removeShopView() {
        shopView?.also {
            removeView(it)
            shopView = null
        }
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Applies only while the view is visible and enabled. It stops running animations and
        // jumps the controls straight to offsets from the new insets. The insets are always passed
        // on to super.
        if (isViewVisible() && positionChangeAvailability) {
            cancelAnimations()
            systemInsets.set(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
            when (orientationEventListener?.currentOrientation()) {
                // Value 0 shifts the redirect right by the left inset and the skip label left by
                // the right inset. Value 8 shifts the skip label left by the right inset, and
                // shifts the redirect right by it only while the bar shows.
                0 -> {
                    redirectView.translationX = systemInsets.left.toFloat()
                    skipView.translationX = rightTranslation
                    skipView.translationY = 0f
                    redirectView.translationY = 0f
                }
                8 -> {
                    redirectView.translationX = if (systemUiVisible) {
                        systemInsets.right.toFloat()
                    } else {
                        0f
                    }
                    skipView.translationX = -systemInsets.right.toFloat()
                    skipView.translationY = 0f
                    redirectView.translationY = 0f
                }
                else -> {
                    skipView.translationX = 0f
                    skipView.translationY = bottomTranslation
                    redirectView.translationX = 0f
                    redirectView.translationY = bottomTranslation
                }
            }
        }
        return super.dispatchApplyWindowInsets(insets)
    }

    /**
     * Negative so the controls rise above the bottom inset; the right offset likewise shifts left,
     * while the left and top offsets are positive.
     */
    private val bottomTranslation: Float
        get() = if (systemUiVisible) {
            -systemInsets.bottom.toFloat()
        } else {
            0f
        }

    private val rightTranslation: Float
        get() = if (systemUiVisible) {
            -systemInsets.right.toFloat()
        } else {
            0f
        }

    private val leftTranslation: Float
        get() = if (systemUiVisible) {
            systemInsets.left.toFloat()
        } else {
            0f
        }

    private val topTranslation: Float
        get() = if (systemUiVisible) {
            systemInsets.top.toFloat()
        } else {
            0f
        }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (positionChangeAvailability) {
            // The bar counts as visible when the hide-navigation flag is clear; the new offsets
            // are then animated rather than set at once.
            systemUiVisible = (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
            animateLayout()
        }
    }
}
