/*
 * Builds the body of a modal card from an inflated layout with a top slot, an optional dynamic
 * view, and middle and bottom containers. Assigning `top` hides all four placeholder views, binds
 * the one that matches the TopContent variant, and then recomputes spacing. Assigning
 * `dynamicContent` swaps the child of the dynamic container. Spacing depends on both the card's
 * `isWithPaddings` flag and, for an Image top, the image's own flag. All views are looked up in
 * `init`, and property initializers do not run the custom setters, so no setter touches a
 * container before it is assigned.
 */
package com.vk.core.view.components.modalcontent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import aw.ImageDescription
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.view.components.button.VkButton
import d20.getColor
import d20.setTint
import l00.R
import m20.IconSource
import m20.IconTint
import m20.ImageSource
import r20.RoundedOutlineProvider
import t2.LinkMovement
import uw.ContextUtils
import uw.resetSize
import uw.setGone
import uw.setPaddingHorizontal
import uw.setPaddingTop
import uw.setSize
import uw.setTopMargin
import uw.setVisible
import yz.Screen

/**
 * Стандартный контент модальной карточки: картинка/текст/кнопки.
 */
class VkModalCardDefaultContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The setter recomputes paddings as well as content, because the top spacing depends on which
     * variant is set.
     */
    var top: TopContent? = null
        set(value) {
            field = value
            updateTop()
        }

    var middle: MiddleContent?
        get() = null
        set(value) {
            hideMiddle()
        }

    /**
     * The previous dynamic view is removed on every assignment, and null leaves the container
     * hidden and empty.
     */
    var dynamicContent: View? = null
        set(value) {
            field = value
            updateDynamicContent()
        }

    var bottom: BottomContent?
        get() = null
        set(value) {
            hideBottom()
        }

    /**
     * When false, updatePaddings sets every margin and padding it controls to 0.
     */
    var isWithPaddings: Boolean = true
        set(value) {
            field = value
            updatePaddings()
        }

    /**
     * Avatars are cropped into a circle with CENTER_CROP.
     */
    private val defaultImageOptions = VKImageController.Options(
        isCircle = true,
        radiusDimen = R.dimen.b,
        scaleType = VKImageController.ScaleType.CENTER_CROP,
    )
    private val imageContainer: ViewGroup
    private val topContainer: ViewGroup
    private val middleContainer: ViewGroup
    private val bottomContainer: LinearLayout
    private val dynamicContainer: ViewGroup

    private val iconView: ImageView
    private val avatarView: VKPlaceholderView
    private val imageView: VKPlaceholderView
    private val gradientView: VKPlaceholderView
    private val titleView: TextView
    private val subtitleView: TextView
    private val primaryButton: VkButton
    private val secondaryButton: VkButton

    private fun hideBottom() {
        setVisible(bottomContainer, false)
    }

    private fun updateDynamicContent() {
        // Visibility is set first, then any old child is removed, so at most one dynamic view is
        // attached at a time.
        setVisible(dynamicContainer, dynamicContent != null)
        dynamicContainer.removeAllViews()
        dynamicContent?.let { view ->
            dynamicContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    private fun hideMiddle() {
        setVisible(middleContainer, false)
    }

    private fun updateTop() {
        setVisible(topContainer, top != null)
        // All four placeholders are hidden before the `when` runs, so switching variants, for
        // example from Avatar to Icon, leaves none of the previous variant's views shown.
        hidePlaceholders()
        when (val top = top) {
            is TopContent.Icon -> bindIcon(iconView, top)
            is TopContent.Avatar -> bindAvatar(avatarView, top)
            is TopContent.Image -> bindImage(imageView, top)
            is TopContent.GradientContent -> bindGradient(gradientView, top)
            // A null top still falls through to updatePaddings, which then gives the image
            // container a top padding of 0.
            null -> Unit // do nothing
        }
        // This must run after `top` is stored, because applyVerticalPadding reads the current
        // variant.
        updatePaddings()
    }

    private fun bindAvatar(view: VKPlaceholderView, content: TopContent.Avatar) {
        resetSize(view.view)
        // The single `size` value is used for both width and height, so avatars are always square.
        setSize(view, content.size, content.size)
        bindContent(view, content.source, defaultImageOptions, null)
    }

    private fun bindIcon(view: ImageView, content: TopContent.Icon) {
        resetSize(view)
        view.setImageDrawable(content.icon.toDrawable(view.context))
        view.setTint(content.iconTint)
        view.contentDescription = content.iconDescription
        // A non-null iconSize overrides the layout size; for example, Size(48, 48) makes the icon
        // 48 by 48. Null leaves the size as reset.
        content.iconSize?.let {
            view.layoutParams.width = it.width
            view.layoutParams.height = it.height
        }
    }

    private fun bindImage(view: VKPlaceholderView, content: TopContent.Image) {
        resetSize(view.view)
        // If `size` is null, no explicit size is applied after the reset.
        content.size?.let {
            setSize(view, it)
        }
        bindContent(
            view = view,
            source = content.source,
            options = VKImageController.Options(radius = content.radius, isCircle = false),
        )
    }

    private fun bindGradient(view: VKPlaceholderView, content: TopContent.GradientContent) {
        resetSize(view.view)
        setSize(view, content.size, content.size)
        bindContent(view, content.source, buildRoundedOptions(content.radius))
    }

    /**
     * The failure drawable is a rectangle with the same corner radius, a theme fill color and a
     * 0.5 dp theme stroke, so a failed load keeps the rounded shape.
     */
    private fun buildRoundedOptions(radius: Float): VKImageController.Options {
        return VKImageController.Options(
            radius = radius,
            isCircle = false,
            scaleType = VKImageController.ScaleType.CENTER_CROP,
            failureDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = radius
                setColor(this@VkModalCardDefaultContent.getColor(yy.R.attr.m6))
                setStroke(
                    Screen.dp(0.5f).toInt(),
                    this@VkModalCardDefaultContent.getColor(yy.R.attr.k6)
                )
            },
        )
    }

    private fun hidePlaceholders() {
        setGone(iconView)
        setGone(gradientView.view)
        setGone(avatarView.view)
        setGone(imageView.view)
    }

    private fun bindContent(
        view: VKPlaceholderView,
        source: ImageSource?,
        options: VKImageController.Options,
        desc: ImageDescription? = null,
    ) {
    }

    private fun updatePaddings() {
        // With paddings on, vertical spacing comes from a dimen resource and horizontal bounds are
        // 16 dp; with paddings off, both are 0.
        val padding = if (isWithPaddings) ContextUtils.getDimen(context, yy.R.dimen.b) else 0
        val boundsPadding = if (isWithPaddings) Screen.dpInt(16) else 0
        applyVerticalPadding(padding)
        middleContainer.setTopMargin(padding)
        dynamicContainer.setTopMargin(padding)
        bottomContainer.setTopMargin(padding)
        imageContainer.setPaddingHorizontal(boundsPadding)
    }

    /**
     * Example: with card paddings on and top = Image(isWithPaddings = false), topPaddings is
     * false, so both the image top padding and the top margin are 0. With top = Icon, the padding
     * is dimen m and the margin is `padding`. With top = null, the padding is 0 but the margin
     * stays `padding`.
     */
    private fun applyVerticalPadding(padding: Int) {
        val imageTop = (top as? TopContent.Image)
        // Any non-Image top counts as true here, so only the card's flag decides.
        val topPaddings = (imageTop?.isWithPaddings ?: true) && isWithPaddings
        val hiddenPadding = if (topPaddings) padding else 0
        imageContainer.setPaddingTop(
            when {
                topPaddings && imageTop != null -> hiddenPadding
                topPaddings && top != null -> ContextUtils.getDimen(context, yy.R.dimen.m)
                else -> 0
            }
        )

        // The margin is applied even when top is null, because it depends only on topPaddings.
        topContainer.setTopMargin(hiddenPadding)
    }

    init {
        id = R.id.P0
        // attachToRoot is true, so the layout becomes this FrameLayout's child, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.l, this, true)
        imageContainer = findViewById(R.id.E1)
        imageContainer.apply {
            // The image container's children are clipped to an outline with corners rounded by
            // Screen.dp(10f).
            clipToOutline = true
            outlineProvider = RoundedOutlineProvider(Screen.dp(10f))
        }
        topContainer = findViewById(R.id.e2)
        middleContainer = findViewById(R.id.t1)
        bottomContainer = findViewById(R.id.j)
        dynamicContainer = findViewById(R.id.S0)
        iconView = findViewById(R.id.g2)
        avatarView = findViewById(R.id.f2)
        imageView = findViewById(R.id.h2)
        gradientView = findViewById(R.id.i2)
        titleView = findViewById(R.id.w1)
        subtitleView = findViewById<TextView>(R.id.v1).apply {
            movementMethod = LinkMovement.create()
        }
        primaryButton = findViewById(R.id.k)
        secondaryButton = findViewById(R.id.l)
    }

    /**
     * Because the interface is sealed, the `when` in updateTop covers every variant, and adding a
     * variant requires a new branch there.
     */
    sealed interface TopContent {
        data class Avatar(
            val source: ImageSource,
            val size: Int,
        ) : TopContent

        data class Icon(
            val icon: IconSource,
            val iconTint: IconTint?,
            val iconSize: Size?,
            val iconDescription: String?,
        ) : TopContent

        /**
         * This is a plain class, not a data class, so two instances with equal fields are not
         * equal. Its nullable source pairs with the failure drawable from buildRoundedOptions.
         */
        class GradientContent(
            val size: Int,
            val radius: Float,
            val source: ImageSource?,
        ) : TopContent

        data class Image(
            val source: ImageSource,
            val size: Size?,
            val imageDescription: ImageDescription?,
            val radius: Float,
            val isWithPaddings: Boolean = true,
        ) : TopContent
    }

    class MiddleContent

    class BottomContent
}
