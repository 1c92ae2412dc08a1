/*
 * Shows a group avatar as a FrameLayout with a circular image and a story border ring stacked on
 * top of it, both centred at the same styled size. Field initializers build both children first,
 * and the init block then reads sizes and an optional custom border from XML attributes and adds
 * them. load decides from the border state whether the ring is visible and insets the image inside
 * it. The other delegate methods resize or recolor the image child only.
 */
package com.vk.catalog2.groups.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import avatarborder.AvatarBorderState
import avatarstyle.GroupAvatarStyleable
import com.facebook.drawee.generic.RoundingParams
import com.vk.core.util.Screen
import com.vk.core.view.avatars.StoryBorderView
import com.vk.imageloader.view.VKImageView
import designres.Colors
import designres.Drawables
import designres.ThemeAttrs
import draweeres.AvatarStyleable
import groupavatar.GroupAvatarDelegate
import imagescale.ImageScaling
import themes.ThemeColors
import typedarray.TypedArrayHelper
import viewutils.Dimens
import visibility.ViewVisibility

/**
 * Only the three-argument constructor exists, so XML inflation and code must both pass a style
 * attribute.
 */
class GroupAvatarViewObsolete(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), GroupAvatarDelegate {

    private val avatarSize: Int
    private val borderPadding: Int
    /**
     * Runs before the init block, so the default circular rounding with a thin theme-colored
     * border is in place before any styled override replaces it.
     */
    val imageView: VKImageView = VKImageView(context).apply {
        hierarchy?.let {
            val roundingParams = RoundingParams.asCircle()
            setPlaceholderImage(Drawables.groupPlaceholder, ImageScaling.ScaleType.PLACEHOLDER)
            roundingParams.setBorder(ThemeColors.resolveColor(ThemeAttrs.imageBorder), Screen.dpFloat(0.5f))
            it.setRoundingParams(roundingParams)
        }
    }

    /**
     * Starts hidden and is shown only by load when the border state is not None.
     */
    val borderView: StoryBorderView = StoryBorderView(context).apply {
        setPadding(Screen.dp(1))
        setBorderColor(context.getColor(Colors.storyBorder))
        setBorderWidth(Screen.dpRounded(1.5f))
        ViewVisibility.setVisible(this, false)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, GroupAvatarStyleable.attrs)
        try {
            // Both sizes come from the group avatar attributes; the outer padding and both
            // children's layout params depend on them.
            avatarSize = TypedArrayHelper.getPixelSize(a, GroupAvatarStyleable.avatarSize)
            borderPadding = TypedArrayHelper.getPixelSize(a, GroupAvatarStyleable.borderPadding)
        } finally {
            a.recycle()
        }

        val a2 = context.obtainStyledAttributes(attrs, AvatarStyleable.attrs)
        try {
            val borderWidth = a2.getDimensionPixelSize(AvatarStyleable.borderWidth, 0)
            val radius = a2.getDimensionPixelSize(AvatarStyleable.radius, 0)
            val borderColor = a2.getColor(AvatarStyleable.borderColor, 0)

            // Both values default to 0 when the attribute is missing, so the custom border is
            // applied only when a positive width and a non-zero color are both given. A color that
            // resolves to 0 counts as unset.
            if (borderWidth > 0 && borderColor != 0) {
                // A fresh RoundingParams replaces the circular one set in the field initializer,
                // using the styled color and width.
                imageView.hierarchy.setRoundingParams(RoundingParams().apply {
                    x(true)
                    setBorder(borderColor, borderWidth.toFloat())
                    v(radius)
                })
                imageView.setBorder(borderWidth.toFloat(), borderColor)
            }
        } finally {
            a2.recycle()
        }

        // The padding surrounds the avatar, so with avatarSize 48 and borderPadding 2 the view
        // measures 52 by 52 pixels.
        setPadding(borderPadding, borderPadding, borderPadding, borderPadding)

        val imageViewLp = LayoutParams(avatarSize, avatarSize).apply { gravity = Gravity.CENTER }
        val borderViewLp = LayoutParams(avatarSize, avatarSize).apply { gravity = Gravity.CENTER }

        addView(imageView, imageViewLp)
        // FrameLayout draws children in the order they were added, so the border is drawn over the
        // image.
        addView(borderView, borderViewLp)
    }

    override fun load(url: String?, hexagon: Boolean, mode: AvatarBorderState) {
        // The story border is shown for every state except None; the image is then inset inside it
        val hasBorder = mode != AvatarBorderState.None
        ViewVisibility.setVisible(borderView, hasBorder)
        // With a border, 4 dp of padding on every side shrinks the image so it sits inside the
        // ring; without one, the image fills its slot.
        val imagePadding = Dimens.dp(if (hasBorder) 4 else 0)
        imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding)
        imageView.load(url)
    }

    /**
     * Only the image is resized to a width-by-width square; the border view keeps avatarSize.
     * Reassigning layoutParams asks for a new layout.
     */
    override fun applyDoubleStackedListDimensions(width: Int) = imageView.run {
        layoutParams = layoutParams.apply {
            this.width = width
            this.height = width
        }
    }

    override fun getView(): View = this

    override fun setPlaceholderColor(color: Int) = imageView.setPlaceholderColor(color)
}
