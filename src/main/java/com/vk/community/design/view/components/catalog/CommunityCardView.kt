/*
 * Builds a catalog card by inflating a fixed layout into a ConstraintLayout and exposing its child
 * views as public fields for callers to fill. Five marker-type properties send each assignment to
 * a matching method that hides or restyles one part of the card, so setting a property is how that
 * reset is triggered, and their getters always return null. bindCardImage only styles the image
 * view and loads no picture into it. The child fields are ready once construction finishes,
 * because they are looked up right after the init block inflates the layout.
 */
package com.vk.community.design.view.components.catalog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import az.ThemeUtils
import az.ViewLayoutUtils
import aw.R
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.core.view.components.picture.VkImage
import com.vk.core.view.components.userstack.VkUserStack
import n10.ThemeAttrs
import n10.ThemeDimens
import n80.ViewUtils
import o20.DimensUtils

/**
 * Full community card with optional image, title, subtitle, actions, user stack and icons.
 */
class CommunityCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val IMAGE_BORDER_WIDTH = 0.5f
        private const val DEFAULT_TOP_CORNER_RADIUS = 12f
        private const val DEFAULT_BOTTOM_CORNER_RADIUS = 2f
    }

    // Inflation has to happen before the child views below are looked up.
    init {
        inflate(context, R.layout.k, this)
        // Replaces any layout params from attrs, so the card spans its parent's width and is only
        // as tall as its content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        id = R.id.i
        setBackgroundResource(R.drawable.a)
    }

    /**
     * JvmField makes each view a plain public field for Java callers, with no getter.
     */
    @JvmField
    val cardImageView: VkImage = findViewById(R.id.j)

    @JvmField
    val userStack: VkUserStack = findViewById(R.id.g)

    @JvmField
    val headerView: TextView = findViewById(R.id.f)

    @JvmField
    val titleView: TextView = findViewById(R.id.T)

    @JvmField
    val subtitleView: TextView = findViewById(R.id.Q)

    @JvmField
    val actionButtonView: VkSimpleButton = findViewById(R.id.a)

    @JvmField
    val titleIcon: ImageView = findViewById(R.id.V)

    @JvmField
    val iconContainer: ViewGroup = findViewById(R.id.U)

    @JvmField
    val badgeContainer: ViewGroup = findViewById(R.id.e)

    /**
     * Returns the action button view itself, not a separate view.
     */
    val anchorView: View get() = actionButtonView

    class UserStackBadge

    class Subtitle

    class Title

    class ActionButton

    class CardImage

    /**
     * Any assignment, null included, runs clearActionButton and the value is not kept, so reading
     * always gives null.
     */
    var actionButton: ActionButton?
        get() = null
        set(value) = clearActionButton(value)

    var cardImage: CardImage?
        get() = null
        set(value) = bindCardImage(value)

    var subtitle: Subtitle?
        get() = null
        set(value) = clearSubtitle(value)

    var title: Title?
        get() = null
        set(value) = clearTitle(value)

    var userStackBadge: UserStackBadge?
        get() = null
        set(value) = clearUserStackBadge(value)

    /** Hides the action button. */
    fun clearActionButton(button: ActionButton?) {
        ViewUtils.setVisible(actionButtonView, false)
    }

    /** Applies corner radii, border and placeholder styling to the card image. */
    fun bindCardImage(image: CardImage?) {
        // The radii come from dp values, 12 for the top corners and 2 for the bottom ones, and are
        // passed as the top value twice and then the bottom value twice.
        val topRadius = DimensUtils.dpToPx(DEFAULT_TOP_CORNER_RADIUS)
        val bottomRadius = DimensUtils.dpToPx(DEFAULT_BOTTOM_CORNER_RADIUS)
        cardImageView.setCornerRadius(topRadius, topRadius, bottomRadius, bottomRadius)
        // The border is a 0.5 dp line whose color is resolved from the current theme, so it
        // follows the active theme.
        cardImageView.setBorder(
            DimensUtils.dpToPx(IMAGE_BORDER_WIDTH),
            ThemeUtils.resolveColor(context, ThemeAttrs.j6)
        )
        cardImageView.setPaintFilterBitmap(true)
        cardImageView.setPlaceholderColor(ThemeUtils.resolveColor(context, ThemeAttrs.k6))
    }

    /** Hides subtitle and clears its content. */
    fun clearSubtitle(subtitle: Subtitle?) {
        ViewUtils.setVisible(subtitleView, false)
        subtitleView.text = null
    }

    /** Clears title text and hides the title icon. */
    fun clearTitle(title: Title?) {
        titleView.text = null
        ViewUtils.setVisible(titleIcon, false)
        titleIcon.setImageDrawable(null)
        // Container spacing depends on whether the title icon is shown.
        val spacingRes = if (ViewUtils.isVisible(titleIcon)) ThemeDimens.s else ThemeDimens.t
        val spacing = ThemeUtils.getDimensionPixelSize(context, spacingRes)
        ViewLayoutUtils.setPaddingEnd(iconContainer, spacing)
    }

    /** Hides the user stack badge. */
    fun clearUserStackBadge(badge: UserStackBadge?) {
        ViewUtils.setVisible(badgeContainer, false)
    }

    /**
     * Returns the result of View.performHapticFeedback on the action button, which is false when
     * no feedback was performed.
     */
    fun performButtonFeedback(type: Int): Boolean {
        return actionButtonView.performHapticFeedback(type)
    }
}
