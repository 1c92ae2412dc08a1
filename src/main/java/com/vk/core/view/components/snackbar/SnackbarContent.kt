/*
 * A snackbar body view that fills three slots, a left accessory, a middle title, subtitle and
 * action, and a right button or icon, from Snackbar.Left, Snackbar.Middle and Snackbar.Right
 * models. The overloads taking VkSnackbar, LeftContent, TextContent or RightContent types convert
 * them into those models and delegate. The overloads that take a Snackbar also set
 * handleButtonClick, which every button and icon click goes through, so the callback gets that
 * snackbar. The view is its own LifecycleOwner, driven by attach, detach and window focus, and the
 * LiveData observers registered in setMiddle are bound to it.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.map

import colors.ColorAttrs

import com.vk.core.snackbar.Snackbar

import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.view.components.button.VkButton

import com.vk.core.extensions.hide
import com.vk.core.extensions.setOnClick
import com.vk.extensions.setSize
import extensions.setTextOrHide
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.show
import extensions.toggleVisibility

import icons.Icons

import image.ImageSource

import com.vk.core.view.RoundedOutlineProvider

import res.Drawables
import res.Ids
import res.Layouts

import ui.ImageViews

import com.vk.core.extensions.dp
import util.dpFloat

/**
 * Implements LifecycleOwner so LiveData passed into setMiddle can be observed against this view's
 * own attach and detach rather than a host's lifecycle.
 */
internal class SnackbarContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner {
    companion object {
        /**
         * Fallback side length, already converted from dp, used when a Snackbar.Left.Image has no
         * size.
         */
        @JvmField
        val DEFAULT_ICON_SIZE = 40.dp

        /**
         * Fallback corner radius for a Snackbar.Left.Image, copied into leftImageParams when the
         * model gives none.
         */
        @JvmField
        val DEFAULT_RADIUS = 3f
    }

    /**
     * Events come only from the window callbacks below: attach or focus gives RESUMED, focus loss
     * gives STARTED, detach gives DESTROYED.
     */
    override val lifecycle = LifecycleRegistry(this)
    /**
     * Fixed icons reused by the PrimaryIcon and SecondaryIcon left variants; bindIcon accepts them
     * as IconData, and their 28dp size overrides the icon's layout size.
     */
    private val primaryIcon = Snackbar.Right.Icon(
        Icons.primary,
        ColorAttrs.primaryTint,
        Size(28.dp, 28.dp)
    )
    private val secondaryIcon = Snackbar.Right.Icon(
        Icons.secondary,
        ColorAttrs.secondaryTint,
        Size(28.dp, 28.dp)
    )
    private val title: TextView
    private val subtitle: TextView
    private val actionButton: VkButton
    private val rightButton: VkButton
    private val rightIcon: ImageView
    private val rightContainer: ViewGroup
    private val leftContainer: ViewGroup
    private val leftIcon: ImageView
    private val leftImage: VKReplacerView
    /**
     * Base params for the Image variant; each bind copies them with that image's own corner
     * radius.
     */
    private val leftImageParams = VKImageController.Params(
        cornerRadius = 3f,
        showPlayButton = false,
        placeholderId = Drawables.imagePlaceholder,
        scaleType = VKImageController.ScaleType.CENTER_CROP
    )
    private val leftPlaceholder: ImageView

    /**
     * Used by the Avatar branch of setLeft.
     */
    private val rightImageParams = VKImageController.Params(
        showPlayButton = true,
        placeholderId = Drawables.avatarPlaceholder,
        scaleType = VKImageController.ScaleType.CENTER_CROP
    )

    // Does nothing until a handler is set
    internal var handleButtonClick: (Function1<Snackbar, Unit>) -> Unit = {}

    init {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // lookups below find them.
        val view = LayoutInflater.from(context).inflate(Layouts.snackbarContent, this)

        clipToOutline = true

        // Together with clipToOutline, this clips all children to corners rounded by 8dp.
        outlineProvider = RoundedOutlineProvider(8f.dpFloat)

        title = view.findViewById(Ids.title)
        subtitle = view.findViewById(Ids.subtitle)
        actionButton = view.findViewById(Ids.actionButton)

        rightButton = view.findViewById(Ids.rightButton)
        rightIcon = view.findViewById(Ids.rightIcon)
        rightContainer = view.findViewById(Ids.rightContainer)
        leftContainer = view.findViewById(Ids.leftContainer)

        leftIcon = view.findViewById(Ids.leftIcon)
        leftImage = view.findViewById(Ids.leftImage)
        leftPlaceholder = view.findViewById(Ids.leftPlaceholder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Sending ON_DESTROY makes LiveData drop every observer registered in setMiddle, so stale
     * snackbars stop receiving updates.
     */
    override fun onDetachedFromWindow() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    /**
     * Focus only toggles between RESUMED and STARTED, and LiveData keeps delivering in both
     * states.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    fun setLeft(left: Snackbar.Left?) {
        // A null model hides the whole container and returns, leaving the child views as they
        // were.
        leftContainer.toggleVisibility(left != null)
        left ?: return

        when (left) {
            is Snackbar.Left.Avatar -> {
                leftImage.show()
                leftImage.setSize(32.dp, 32.dp)

                left.source

                bindImage(leftImage, null, rightImageParams)
                leftPlaceholder.hide()
            }

            is Snackbar.Left.Image -> {
                leftImage.show()

                // For example, with size null and cornerRadius null, the image is 40dp square with
                // a radius of 3.
                val size = left.size ?: DEFAULT_ICON_SIZE
                val radius = left.cornerRadius ?: DEFAULT_RADIUS

                leftImage.setSize(size, size)

                left.source

                bindImage(
                    img = leftImage,
                    placeholderSource = null,
                    params = leftImageParams.copy(cornerRadius = radius),
                )

                left.placeholder

                leftPlaceholder.hide()
            }

            // PrimaryIcon and SecondaryIcon are singletons, so they are matched by equality and
            // mapped to the preset icons.
            Snackbar.Left.SecondaryIcon -> {
                leftIcon.show()

                bindIcon(leftIcon, secondaryIcon)
                leftPlaceholder.hide()
            }

            Snackbar.Left.PrimaryIcon -> {
                leftIcon.show()

                bindIcon(leftIcon, primaryIcon)
                leftPlaceholder.hide()
            }

            is Snackbar.Left.CustomIcon -> {
                leftIcon.show()
                bindIcon(leftIcon, left)
                leftPlaceholder.hide()
            }
        }
    }

    fun setMiddle(middle: Snackbar.Middle) {
        // A null title or subtitle leaves that view untouched, and maxLines changes only when the
        // model sets it.
        middle.title?.apply {
            title.setTextOrHide(text)
            maxLines?.let { title.maxLines = it }
        }

        middle.subtitle?.apply {
            subtitle.setTextOrHide(text)
            maxLines?.let { subtitle.maxLines = it }
        }

        val action = middle.action
        // The action button is shown only when an action exists and is hidden otherwise.
        actionButton.setVisible(action != null)
        action?.let {
            bindButton(actionButton, it)
        }

        // The LiveData values are applied after the static ones and overwrite them whenever they
        // emit; each call to setMiddle registers another set of observers.
        middle.titleData.observe(this) { title ->
            this.title.setTextOrHide(title?.text)
            title?.maxLines?.let { this.title.maxLines = it }
        }
        middle.subtitleData.observe(this) { subtitle ->
            this.subtitle.setTextOrHide(subtitle?.text)
            subtitle?.maxLines?.let { this.subtitle.maxLines = it }
        }
        middle.actionData.observe(this) { actionButton ->
            this.actionButton.setVisible(actionButton != null)
            actionButton?.let {
                bindButton(this.actionButton, it)
            }
        }
    }

    fun setRight(right: Snackbar.Right?) {
        // A null model hides the container and returns, so the button and icon keep their previous
        // state.
        rightContainer.toggleVisibility(right != null)

        right ?: return

        when (right) {
            is Snackbar.Right.Action -> {
                rightIcon.hide()

                rightButton.show()
                bindButton(rightButton, right)
            }

            is Snackbar.Right.Icon -> {
                rightButton.hide()

                rightIcon.show()
                bindIcon(rightIcon, right)

                // The click is wired only when the icon carries an action; it goes through
                // handleButtonClick so the action receives the snackbar.
                right.action?.let {
                    rightIcon.setOnClickListener { view -> handleButtonClick(it) }
                }
            }
        }
    }

    /**
     * Only DefaultAccessory and IconText are mapped; null and any other accessory become null,
     * which hides the left container.
     */
    fun setLeft(left: VkSnackbar.Accessory?) = setLeft(
        when (left) {
            VkSnackbar.Accessory.DefaultAccessory -> Snackbar.Left.PrimaryIcon
            is VkSnackbar.Accessory.IconText -> Snackbar.Left.CustomIcon(left.icon, left.color, left.size, left.text)
            else -> null
        }
    )

    /**
     * Image content is shown as an avatar and placeholder content as a sized image.
     */
    fun setLeft(left: LeftContent?) = setLeft(
        when (left) {
            is LeftContent.ImageContent -> Snackbar.Left.Avatar(left.description)
            is LeftContent.PlaceholderContent -> Snackbar.Left.Image(left.image)
            LeftContent.SecondaryIcon -> Snackbar.Left.SecondaryIcon
            LeftContent.PrimaryIcon -> Snackbar.Left.PrimaryIcon
            null -> null
        }
    )

    fun setMiddle(middle: VkSnackbar.Slots, snackbar: Snackbar) {
        // Set before delegating so that clicks bound during setMiddle pass this snackbar to their
        // actions.
        handleButtonClick = { it(snackbar) }
        // Each source LiveData is mapped per emission, and a null emission stays null so the
        // matching view is hidden.
        setMiddle(
            Snackbar.Middle(
                middle.titleLiveData().map { it?.let { title -> Snackbar.Text(title.text, title.count) } },
                middle.subtitleLiveData().map { it?.let { subtitle -> Snackbar.Text(subtitle.text, subtitle.count) } },
                middle.actionLiveData().map { it?.let { action -> Snackbar.ButtonData(action.text, { s -> action.onClick?.invoke(s) }, action.count) } }
            )
        )
    }

    fun setMiddle(middle: TextContent, snackbar: Snackbar) {
        handleButtonClick = { it(snackbar) }
        setMiddle(Snackbar.Middle(Snackbar.Text(middle.title), Snackbar.Text(middle.subtitle)))
    }

    fun setRight(right: VkSnackbar.IconContent?, snackbar: Snackbar) {
        handleButtonClick = { it(snackbar) }
        // Only IconAction is kept; any other IconContent becomes null and hides the right
        // container.
        setRight((right as? VkSnackbar.IconContent.IconAction)?.let { Snackbar.Right.Icon(it.icon, it.color, it.size, it.text, it.onClick) })
    }

    fun setRight(right: RightContent?, snackbar: Snackbar) {
        handleButtonClick = { it(snackbar) }
        setRight(
            when (right) {
                is RightContent.IconAction -> Snackbar.Right.Icon(right.icon, right.tint, right.size, right.description)
                is RightContent.TextAction -> Snackbar.Right.Action(right.text) { s -> right.action?.invoke(s) }
                // Null hides the right container.
                null -> null
            }
        )
    }

    @Suppress("SameParameterValue")
    private fun bindImage(
        img: VKReplacerView,
        placeholderSource: ImageSource?,
        params: VKImageController.Params
    ) {
        throw NullPointerException()
    }

    /**
     * Shared by the middle action and the right button, so both take their text, optional count
     * and click routing from the same ButtonData.
     */
    private fun bindButton(
        actionButton: VkButton,
        button: Snackbar.ButtonData,
    ) {
        actionButton.setText(button.text)
        button.icon
        button.style
        // The count is applied only when present, so a null count keeps whatever the button
        // already shows.
        button.count?.let(actionButton::setCount)
        // The click invokes whatever handleButtonClick currently holds, so it uses the snackbar
        // set most recently, not the one set at bind time.
        actionButton.setOnClick { handleButtonClick(button.action) }
    }

    private fun bindIcon(
        icon: ImageView,
        iconData: Snackbar.IconData
    ) {
        // The drawable is resolved with the icon's own context, so it follows that view's theme.
        icon.setImageDrawable(iconData.icon.getDrawable(icon.context))
        ImageViews.setTint(icon, iconData.tint)
        icon.contentDescription = iconData.contentDescription
        // Without a size, the layout's own width and height stay in place.
        iconData.size?.let { size ->
            icon.layoutParams.width = size.width
            icon.layoutParams.height = size.height
        }
    }
}
