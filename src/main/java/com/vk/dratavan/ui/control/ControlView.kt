/*
 * A round control button built as a FrameLayout that stacks a themed circle, a path shadow and an
 * icon, all centered. The overridden setBackgroundResource and setBackground do not change the
 * view's own background: they put a tinted drawable into iconView. setAlpha and setVisibility both
 * feed one visible-or-not flag, and the listener hears only real changes of it. A pre-click action
 * can run ahead of normal click handling.
 */
package com.vk.dratavan.ui.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Trace
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import az.DrawableUtils
import az.ViewAnimations
import az.ViewVisibility
import com.vk.core.util.Screen
import ht.AppContainer
import n10.ThemeColorIds
import nh0.ControlDrawableIds
import uy.CircleDrawable

class ControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by beforeClick and run before super.performClick, so it runs ahead of any
     * OnClickListener; only one action is kept, and a later call replaces it.
     */
    private var beforeClickAction : (() -> Unit)? = null
    /**
     * Last value sent to the listener; it starts true, so the first callback comes when the view
     * turns hidden.
     */
    private var visible: Boolean = true

    val backgroundImage: AppCompatImageView = AppCompatImageView(context).apply {
        setImageDrawable(
            CircleDrawable(
                DrawableUtils.resolveColor(
                    context,
                    ThemeColorIds.controlBackgroundColor
                )
            )
        )
    }

    private val shadowView: PathShadowView = PathShadowView(context)
    val iconView: AppCompatImageView = AppCompatImageView(context)

    /**
     * Only one listener is held; doOnVisibleChanged overwrites it.
     */
    var visibilityListener: ((Boolean) -> Unit)? = null

    /**
     * Children draw in the order they are added, so the 24dp icon and its shadow sit over the 36dp
     * circle.
     */
    init {
        addView(
            backgroundImage,
            LayoutParams(
                Screen.dp(BACKGROUND_SIZE),
                Screen.dp(BACKGROUND_SIZE)
            ).also {
                it.gravity = Gravity.CENTER
            }
        )

        addView(
            shadowView,
            LayoutParams(
                Screen.dp(ICON_SIZE_DP),
                Screen.dp(ICON_SIZE_DP)
            ).also {
                it.gravity = Gravity.CENTER
            }
        )

        addView(
            iconView,
            LayoutParams(
                Screen.dp(ICON_SIZE_DP),
                Screen.dp(ICON_SIZE_DP)
            ).also {
                it.gravity = Gravity.CENTER
            }
        )
    }

    /**
     * With force the circle hides at once; otherwise it animates out and ends gone.
     */
    fun hideBackground(force: Boolean) {
        if (force) {
            ViewVisibility.hide(backgroundImage)
        } else {
            ViewAnimations.animateHide(
                backgroundImage,
                isGone = true
            )
        }
    }

    fun showBackground(
        force: Boolean
    ) {
        if (force) {
            ViewVisibility.show(backgroundImage)
        } else {
            ViewAnimations.animateShow(backgroundImage)
        }
    }

    fun beforeClick(action: () -> Unit) {
        beforeClickAction = action
    }

    override fun performClick(): Boolean {
        beforeClickAction?.invoke()
        return super.performClick()
    }

    /**
     * The view counts as visible only if alpha is above 0 and visibility is VISIBLE; alpha 0.01
     * counts, while alpha 0 counts as hidden even when VISIBLE.
     */
    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        notifyVisibilityChanged(alpha > 0f && this.visibility == VISIBLE)
    }

    /**
     * Reports changes only, so many setAlpha calls during a fade give at most one callback per
     * flip.
     */
    private fun notifyVisibilityChanged(isVisible: Boolean) {
        if (visible != isVisible) {
            visible = isVisible
            visibilityListener?.invoke(isVisible)
        }
    }

    fun changeBackgroundVisibility(isVisible: Boolean, force: Boolean = false) {
        if (isVisible) showBackground(force)
        else hideBackground(force)
    }

    fun doOnVisibleChanged(action: (Boolean) -> Unit) {
        visibilityListener = action
    }

    /**
     * Uses the same rule as setAlpha, together with the current alpha.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        notifyVisibilityChanged(this.alpha > 0f && this.visibility == VISIBLE)
    }

    /**
     * The resource is treated as an icon and tinted with controlIconColor. The shadow is only
     * refreshed for a VectorDrawable, so other drawables leave the previous shadow as it was. The
     * try/finally keeps endSection paired with beginSection even if loading throws.
     */
    override fun setBackgroundResource(resId: Int) {
        AppContainer.instance().component().prepare()
        Trace.beginSection("ControlView.setBackgroundResource")
        try {
            val drawable = DrawableUtils.getTintedDrawable(
                context,
                resId,
                DrawableUtils.resolveColor(
                    context = context,
                    colorRes = ThemeColorIds.controlIconColor
                )
            )
            iconView.setImageDrawable(drawable)
            if (drawable is VectorDrawable) {
                shadowView.applyShadowForIcon(resId)
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Tints the given drawable itself, shows it as the icon and puts iconBackground behind it in
     * iconView; the shadow is not touched here.
     */
    override fun setBackground(background: Drawable) {
        Trace.beginSection("ControlView.setBackgroundResource")
        try {
            background.setTint(
                DrawableUtils.resolveColor(context,
                ThemeColorIds.controlIconColor))
            iconView.setImageDrawable(
                background
            )
            iconView.setBackgroundResource(ControlDrawableIds.iconBackground)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Sizes are in dp and are turned into pixels with Screen.dp when the children are added.
     */
    companion object {
        @Deprecated("Replace to DrawableUtils.e()")
        private const val ICON_SIZE_DP: Int = 24

        @Deprecated("Replace to DrawableUtils.e()")
        private const val BACKGROUND_SIZE: Int = 36
    }
}
