/*
 * A FrameLayout placeholder that inflates its own layout during construction, caches the child
 * views, and shows one of three kinds of top content: an icon, an avatar or a picture. Assigning
 * top stores the value and calls updateContent. updateContent shows or hides the image frame,
 * hides all three content views, and then shows only the view matching the Content subtype.
 * Setting middle or bottom does not keep the value and only hides those sections. Every method
 * reads the cached views, which are valid because init runs inside the constructor.
 */
package com.vk.im.design.view.placeholder

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import viewext.applySize
import viewext.hide
import viewext.setSize
import viewext.setVisible
import viewext.show

import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.view.components.userstack.VkUserStack

import images.DrawableSource
import images.ImageSource
import images.ImageTint

import placeholdermodel.PlaceholderBottom
import placeholdermodel.PlaceholderMiddle

import tinting.TintUtils

class ImPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A sealed set of top-section kinds, so the when in updateContent can cover every case without
     * an else branch.
     */
    sealed interface Content {
        class Icon(
            val drawable: DrawableSource,
            val tint: ImageTint,
            val size: Size?,
            val description: String,
        ) : Content

        class Avatar(
            val size: Int,
            val description: String,
        ) : Content {
            val source: ImageSource?
                get() = null
        }

        class Picture(
            val size: Size?,
            val cornerRadius: Float,
            val description: String
        ) : Content {
            val source: ImageSource?
                get() = null
        }
    }

    /**
     * Circular, center-crop params shared by the avatar; showPicture builds its own params with a
     * corner radius and isCircle false instead.
     */
    private val imageParams = VKImageController.Params(
        isCircle = true,
        scaleType = VKImageController.ScaleType.CENTER_CROP
    )

    /**
     * Assigned once in init; the generic findViewById casts to each declared type, so a layout
     * view of a different class fails at construction.
     */
    private val contentContainer: ViewGroup
    private val contentFrame: FrameLayout
    private val iconView: AppCompatImageView
    private val avatarView: VKReplacerView
    private val pictureView: VKReplacerView
    private val middleGroup: ViewGroup
    private val titleView: TextView
    private val subtitleView: TextView
    private val footerGroup: ViewGroup
    private val endIconView: AppCompatImageView
    private val badgeView: TextView
    private val userStack: VkUserStack
    private val actionGroup: ViewGroup
    private val secondaryGroup: ViewGroup

    var top: Content? = null
        set(value) {
            // Stored before updateContent runs, because updateContent reads top rather than taking
            // the new value as an argument.
            field = value
            updateContent()
        }

    // The value is not kept; setting it only hides the middle section.
    var middle: PlaceholderMiddle?
        get() = null
        set(value) {
            hideMiddle()
        }

    // The value is not kept; setting it only hides the bottom section.
    var bottom: PlaceholderBottom?
        get() = null
        set(value) {
            hideBottom()
        }

    init {
        // Passing this as the root attaches the inflated children to this layout; this must happen
        // before the findViewById lookups below, or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.im_placeholder, this)

        contentContainer = findViewById(R.id.content)
        contentFrame = findViewById(R.id.image_frame)
        iconView = findViewById(R.id.icon)
        avatarView = findViewById(R.id.avatar)
        pictureView = findViewById(R.id.picture)
        middleGroup = findViewById(R.id.middle)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        footerGroup = findViewById(R.id.footer)
        endIconView = findViewById(R.id.end_icon)
        badgeView = findViewById(R.id.badge)
        userStack = findViewById(R.id.user_stack)
        actionGroup = findViewById(R.id.action)
        secondaryGroup = findViewById(R.id.secondary)
    }

    fun hideMiddle() {
        setVisible(middleGroup, false)
    }

    /**
     * Bottom covers both the action and secondary groups; footerGroup, badgeView and userStack are
     * left as they are.
     */
    fun hideBottom() {
        setVisible(actionGroup, false)
        setVisible(secondaryGroup, false)
    }

    fun updateContent() {
        // The frame follows the null check alone; for example, top = null hides the frame, and the
        // hideAllViews call after it leaves no content view visible.
        setVisible(contentFrame, top != null)
        // Clearing all three views first means switching, for example, from Icon to Avatar does
        // not leave the old icon showing beside the new avatar.
        hideAllViews()
        when (val content = top) {
            null -> Unit
            is Content.Icon -> showIcon(content)
            is Content.Picture -> showPicture(content)
            is Content.Avatar -> showAvatar(content)
        }
    }

    fun showIcon(icon: Content.Icon) {
        iconView.run {
            show(this)
            setImageDrawable(icon.drawable.getDrawable(context))
            TintUtils.applyTint(this, icon.tint)
            contentDescription = icon.description
            // A null size keeps the dimensions from the layout; otherwise the existing
            // layoutParams object is changed in place.
            icon.size?.let { size ->
                layoutParams.width = size.width
                layoutParams.height = size.height
            }
        }
    }

    fun showPicture(picture: Content.Picture) {
        pictureView.apply {
            show(view)
            applySize(this, picture.size)
            loadImage(
                picture.source,
                VKImageController.Params(cornerRadius = picture.cornerRadius, isCircle = false)
            )
            view.contentDescription = picture.description
        }
    }

    fun showAvatar(avatar: Content.Avatar) {
        avatarView.apply {
            show(view)
            // Avatars are square: the single size is used for both width and height.
            setSize(this, avatar.size, avatar.size)
            loadImage(avatar.source, imageParams)
            view.contentDescription = avatar.description
        }
    }

    fun hideAllViews() {
        // The replacer views are hidden through their view property, the same view that showAvatar
        // and showPicture show.
        hide(iconView)
        hide(avatarView.view)
        hide(pictureView.view)
    }

    fun VKReplacerView.loadImage(
        source: ImageSource?,
        imageParams: VKImageController.Params
    ) {
        throw NullPointerException()
    }
}
