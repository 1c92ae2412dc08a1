/*
 * A placeholder layout with a top visual, a middle text block and bottom buttons, inflated from
 * one layout and shown section by section. Setting top stores the Source and rebuilds the top
 * section: all four visual views are hidden, the one matching the Source type is bound, and the
 * spacers are recomputed. Setting middle or bottom hides that container and refreshes the spacers.
 * A spacer between two sections shows only when both neighbouring sections are visible, so the
 * update*Divider calls must run after any visibility change.
 */
package com.vk.core.view.components.placeholder.main

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.view.components.button.VkButton
import imaging.IconSource
import imaging.ImageSource
import imaging.TintSource
import kotlin.math.ceil
import text.TextSource
import themeutils.applyTint
import themeutils.resolveColor
import uicomponents.R
import units.dpToPx
import viewutils.applySize
import viewutils.dimenPx
import viewutils.hide
import viewutils.setSize
import viewutils.setVisible
import viewutils.show
import viewutils.updatePaddings
import viewutils.updateVisibility

open class VkPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used for Avatar sources: circular and center-cropped, with the avatar placeholder drawable
     * supplied to the controller.
     */
    private val avatarOptions = VKImageController.ImageParams(
        round = true,
        placeholderRes = R.drawable.avatar_placeholder,
        scaleType = VKImageController.ScaleType.CENTER_CROP,
    )

    /**
     * Used for Image sources: no rounding, and every other parameter keeps its default.
     */
    private val imageOptions = VKImageController.ImageParams(round = false)

    /**
     * Each variant decides which of the four top views updateTop shows, and how that view is sized
     * and loaded.
     */
    sealed interface Source {

        // Drawn directly into iconView; when iconSize is given, it overwrites the view's layout
        // width and height in pixels.
        data class Icon(

            val icon: IconSource,

            val iconTint: TintSource? = null,

            val iconSize: Size? = null,

            val iconDescription: String? = null,

            ) : Source

        // Shown as a square, size by size, and loaded with avatarOptions.
        data class Avatar(

            val source: ImageSource,

            val size: Int,

            ) : Source

        // Shown as a square, size by size, and loaded with options that createRoundedOptions
        // builds from cornerRadius. It is not a data class, so two instances are equal only if
        // they are the same object.
        class Rounded(

            val source: ImageSource,

            val size: Int,

            val cornerRadius: Float,

            ) : Source

        // When size is set, it is applied to the view; imageDescription becomes the content
        // description of the loaded view.
        data class Image(

            val source: ImageSource,

            val size: Size? = null,

            val imageDescription: TextSource? = null,

            ) : Source
    }

    class Middle {

        val middleContent: TextSource
            get() = throw NullPointerException()

        val bottomContent: TextSource?
            get() = throw NullPointerException()
    }

    class Bottom

    /**
     * Each assignment rebuilds the top section at once through updateTop; null leaves the top
     * container hidden.
     */
    var top: Source? = null
        set(value) {
            field = value
            updateTop()
        }

    /**
     * Any assignment hides the middle container and refreshes all three spacers.
     */
    var middle: Middle? = null
        set(value) {
            hideMiddle()
        }

    var bottom: Bottom?
        get() = null
        set(value) {
            hideBottom()
        }

    /**
     * true applies the horizontal and vertical placeholder padding dimensions to paddingContainer,
     * and false zeroes all four paddings. A setter runs only on assignment, so the initial true
     * leaves the layout's own padding untouched.
     */
    var withPaddings: Boolean = true
        set(value) {
            field = value

            if (!value) {
                paddingContainer.updatePaddings(0, 0, 0, 0)
            } else {
                paddingContainer.updatePaddings(
                    context.dimenPx(R.dimen.placeholder_horizontal_padding),
                    context.dimenPx(R.dimen.placeholder_vertical_padding),
                    context.dimenPx(R.dimen.placeholder_horizontal_padding),
                    context.dimenPx(R.dimen.placeholder_vertical_padding),
                )
            }
        }

    /**
     * These fields are assigned in init from placeholder_layout, so they are usable only after the
     * inflate call there.
     */
    private val paddingContainer: ViewGroup
    private val topContainer: ViewGroup
    private val middleContainer: ViewGroup
    private val bottomContainer: ViewGroup

    private val iconView: ImageView
    private val avatarView: VKPlaceholderView
    private val imageView: VKPlaceholderView
    private val roundedView: VKPlaceholderView

    private val titleView: TextView
    private val subtitleView: TextView

    private val primaryButton: VkButton
    private val secondaryButton: VkButton
    private val tertiaryButton: VkButton

    private val titleSpacer: View
    private val middleSpacer: View
    private val bottomSpacer: View

    /**
     * Hiding the bottom can remove the need for the bottom spacer, so the spacer is recomputed.
     */
    fun hideBottom() {
        bottomContainer.setVisible(false)
        updateBottomDivider()
    }

    /**
     * The middle and bottom spacers depend on the middle container's visibility; the title spacer
     * is refreshed as well.
     */
    fun hideMiddle() {
        middleContainer.setVisible(false)
        updateTitleDivider()
        updateMiddleDivider()
        updateBottomDivider()
    }

    init {
        // attachToRoot is true, so the layout's views go directly under this FrameLayout, where
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.placeholder_layout, this, true)

        paddingContainer = findViewById(R.id.padding_container)

        topContainer = findViewById(R.id.top_container)
        middleContainer = findViewById(R.id.middle_container)
        bottomContainer = findViewById(R.id.bottom_container)

        iconView = findViewById(R.id.placeholder_icon)
        avatarView = findViewById(R.id.placeholder_avatar)
        imageView = findViewById(R.id.placeholder_image)
        roundedView = findViewById(R.id.placeholder_rounded)

        titleView = findViewById(R.id.placeholder_title)
        subtitleView = findViewById(R.id.placeholder_subtitle)

        primaryButton = findViewById(R.id.primary_button)
        secondaryButton = findViewById(R.id.secondary_button)
        tertiaryButton = findViewById(R.id.tertiary_button)

        titleSpacer = findViewById(R.id.title_spacer)
        middleSpacer = findViewById(R.id.middle_spacer)
        bottomSpacer = findViewById(R.id.bottom_spacer)
    }

    /**
     * Order matters: the container visibility and the bound view change first, and then the middle
     * and bottom spacers are recomputed from the new top visibility. The title spacer does not
     * depend on the top, so it is not touched here.
     */
    fun updateTop() {
        topContainer.setVisible(this.top != null)

        // Clears whatever view an earlier Source left visible, so at most one top view shows at a
        // time.
        hideContent()

        when (val top = this.top) {
            is Source.Icon -> bindIcon(iconView, top)
            is Source.Avatar -> bindAvatar(avatarView, top)
            is Source.Rounded -> bindRounded(roundedView, top)
            is Source.Image -> bindImage(imageView, top)
            // The container is already hidden above, so there is nothing to bind.
            null -> {}
        }

        updateMiddleDivider()
        updateBottomDivider()
    }

    fun bindAvatar(view: VKPlaceholderView, avatar: Source.Avatar) {
        // The inner view is shown, not the VKPlaceholderView wrapper itself.
        view.view.show()
        view.setSize(avatar.size, avatar.size)
        loadImage(
            view = view,
            source = avatar.source,
            options = avatarOptions
        )
    }

    fun bindIcon(view: ImageView, icon: Source.Icon) {
        view.show()
        view.setImageDrawable(icon.icon.getDrawable(view.context))
        view.applyTint(icon.iconTint)

        view.contentDescription = icon.iconDescription

        // Without iconSize, the layout params keep the values from the XML or from an earlier
        // bind, because they are never reset.
        icon.iconSize?.let { size ->
            view.layoutParams.width = size.width
            view.layoutParams.height = size.height
        }
    }

    fun bindImage(view: VKPlaceholderView, image: Source.Image) {
        view.view.show()
        // As with icons, a null size leaves the view at whatever size it already had.
        image.size?.let {
            view.applySize(it)
        }
        loadImage(
            view = view,
            source = image.source,
            options = imageOptions,
            description = image.imageDescription
        )
    }

    fun bindRounded(view: VKPlaceholderView, rounded: Source.Rounded) {
        view.view.show()
        view.setSize(rounded.size, rounded.size)
        loadImage(
            view = view,
            source = rounded.source,
            options = createRoundedOptions(rounded.cornerRadius)
        )
    }

    /**
     * The placeholder shares the image's corner radius and is filled and stroked with theme
     * colors. The stroke width is rounded up to whole pixels.
     */
    fun createRoundedOptions(cornerRadius: Float): VKImageController.ImageParams {
        // The corner radius is used twice: for image clipping and for the loading placeholder.
        // Example for the stroke: if dpToPx(0.5f) returns 0.75, ceil makes it 1px, so any positive
        // result gives a stroke at least one pixel wide.
        return VKImageController.ImageParams(
            corners = cornerRadius,
            round = false,

            placeholder = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius
                // this@VkPlaceholder is needed because inside apply the receiver is the
                // GradientDrawable; the colors are resolved from the view's theme attributes.
                setColor(this@VkPlaceholder.resolveColor(designsystem.R.attr.placeholder_background_color))
                setStroke(
                    ceil(dpToPx(0.5f)).toInt(),
                    this@VkPlaceholder.resolveColor(designsystem.R.attr.placeholder_stroke_color)
                )
            },
            scaleType = VKImageController.ScaleType.CENTER_CROP,
        )
    }

    /**
     * Hides all four top views, whichever one is currently bound.
     */
    fun hideContent() {
        iconView.hide()
        roundedView.view.hide()
        avatarView.view.hide()
        imageView.view.hide()
    }

    /**
     * Each call creates a new controller from the source's own factory. The image loads only if
     * replaceWith accepts the controller's view, but the content description is set either way; a
     * null description clears it.
     */
    fun loadImage(
        view: VKPlaceholderView,
        source: ImageSource,
        options: VKImageController.ImageParams,
        description: TextSource? = null,
    ) {
        val controller = source.controllerFactory().create(view.context)
        controller.view.apply {
        }

        if (view.replaceWith(controller.view)) {
            controller.load(source.data(), options)
        }

        controller.view.contentDescription = description?.resolve(view.context)
    }

    /**
     * Example: top hidden, middle visible and bottom visible shows the spacer. With top and middle
     * both hidden, it stays hidden even while the bottom shows.
     */
    fun updateBottomDivider() {
        val topHasContent =
            middleContainer.visibility == VISIBLE || topContainer.visibility == VISIBLE
        bottomSpacer.updateVisibility(topHasContent && bottomContainer.visibility == VISIBLE)
    }

    /**
     * The spacer between the title and the subtitle appears only when both texts are visible.
     */
    fun updateTitleDivider() {
        titleSpacer.updateVisibility(titleView.visibility == VISIBLE && subtitleView.visibility == VISIBLE)
    }

    /**
     * Only the top and middle containers count; for example, a visible top with a hidden middle
     * hides this spacer.
     */
    fun updateMiddleDivider() {
        middleSpacer.updateVisibility(topContainer.visibility == VISIBLE && middleContainer.visibility == VISIBLE)
    }
}
