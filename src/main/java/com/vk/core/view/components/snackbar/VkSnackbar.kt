/*
 * Wraps the shared Snackbar in a builder that collects plain values (message, icon, action) and
 * typed content (left accessory, middle slots, right icon), then turns them into a Snackbar plus a
 * SnackbarContent view. Setter calls only store values in the Builder's fields. build() derives
 * any missing typed content from the plain values, configures and builds a Snackbar.Builder, and
 * only then fills the content view, because that step needs the built snackbar. VkSnackbar itself
 * just forwards show, showIn and dismiss to the wrapped Snackbar. The nested types describe what
 * each content area may hold, and Slots keeps its parts in LiveData so observers can see later
 * changes.
 */
package com.vk.core.view.components.snackbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.vk.core.snackbar.HideReason
import com.vk.core.snackbar.Snackbar
import com.vk.core.ui.floating_view.FloatingViewGesturesHelper
import app.source.ColorSource
import app.source.ColorSourceValue
import app.source.DrawableSource
import app.source.ImageSourceNone

/**
 * Constructed only through Builder.build(), which pairs the built Snackbar with the content view
 * it filled.
 */
class VkSnackbar private constructor(
    private val snackbar: Snackbar,
    private val content: SnackbarContent
) : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Exposes the registry created above; nothing in this class moves it to another lifecycle
     * state.
     */
    override val lifecycle: LifecycleRegistry get() = lifecycleRegistry

    fun dismiss() {
        snackbar.hide()
    }

    fun showIn(window: Window): VkSnackbar {
        snackbar.show(window)

        return this
    }

    /**
     * Alias of showIn, returning the same instance so calls can be chained.
     */
    fun show(window: Window): VkSnackbar = showIn(window)

    /** Shown in the window of the activity the builder's context belongs to. */
    fun show(): VkSnackbar {
        snackbar.show()

        return this
    }

    companion object {
        /**
         * Forwards to Snackbar.hideAll for the given window; it needs no VkSnackbar instance.
         */
        fun hideAll(window: Window) {
            Snackbar.hideAll(window)
        }
    }

    /**
     * Open so subclasses can override setLeft, setMiddle and setRight, the three typed content
     * setters.
     */
    open class Builder(
        val context: Context
    ) {

        /**
         * Wraps the context in a ContextThemeWrapper, so setText and the content view built later
         * resolve resources with this theme.
         */
        constructor(context: Context, theme: Int) : this(ContextThemeWrapper(context, theme))

        // Content given as plain values: they fill the left accessory and the middle slots at build()
        // unless those are set.
        private var message: CharSequence? = null
        private var icon: DrawableSource? = null
        private var iconColor: Int? = null
        private var iconSize: Size? = null
        private var action: Slots.Action? = null
        private var customView: View? = null
        /**
         * Stays null unless set; a null margin is never passed on, leaving the Snackbar.Builder
         * default in place.
         */
        private var margin: Int? = null

        // Behaviour
        private var anchorView: View? = null
        /**
         * These behaviour fields have no setters here, so build() passes on their initial values;
         * the nullable ones are skipped while null.
         */
        private var canDismissCallback: (() -> Boolean)? = null
        private var onDismissCallback: ((HideReason) -> Unit)? = null
        /**
         * Default display time of 4000 ms, or 4 seconds, passed to Snackbar.Builder.setDuration.
         */
        private var durationMillis = 4000L
        private var swipeDirection = FloatingViewGesturesHelper.SwipeDirection.VerticalBottom
        private var swipeEnabled = false
        private var onWindowCallback: ((Window, View) -> Unit)? = null
        private var marginEnabled = false

        // Behaviour: background
        private var autoHide: Boolean = true
        /**
         * Forwarded unchanged to Snackbar.Builder.setDimAmount, together with autoHide.
         */
        private var dimAmount = 0.7f

        // Behaviour: misc
        private var cancelable = false
        /**
         * Null means unset; build() applies maxWidth and priority only when they are non-null.
         */
        private var maxWidth: Int? = null
        private var priority: Int? = null
        private var gravity = Gravity.LEFT

        // Content data (typed)
        private var leftAccessory: Accessory? = null
        /**
         * Once set, these take precedence over message, icon and action; build() also writes its
         * derived values back into them.
         */
        private var middleSlots: Slots? = null
        private var rightContent: IconContent? = null

        fun setOnDismiss(onDismiss: (HideReason) -> Unit): Builder {
            this.onDismissCallback = onDismiss

            return this
        }

        fun setCanDismiss(canDismiss: () -> Boolean): Builder {
            this.canDismissCallback = canDismiss

            return this
        }

        fun setMaxWidth(maxWidth: Int): Builder {
            this.maxWidth = maxWidth

            return this
        }

        fun setPriority(priority: Int): Builder {
            this.priority = priority

            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity

            return this
        }

        open fun setLeft(accessory: Accessory): Builder {
            this.leftAccessory = accessory

            return this
        }

        open fun setMiddle(slots: Slots): Builder {
            this.middleSlots = slots

            return this
        }

        open fun setRight(content: IconContent): Builder {
            this.rightContent = content

            return this
        }

        fun setMessage(message: CharSequence): Builder = apply { this.message = message }

        /**
         * Resolves the string resource at once through the builder's possibly themed context.
         */
        fun setText(text: Int): Builder = setMessage(context.getText(text))

        fun text(text: CharSequence): Builder = setMessage(text)

        fun setIcon(icon: Int): Builder = apply { this.icon = DrawableSource.fromResId(icon) }

        fun icon(icon: Drawable): Builder = apply { this.icon = DrawableSource.fromDrawable(icon) }

        fun setIconColor(color: Int): Builder = apply { iconColor = color }

        fun setIconTint(color: Int): Builder = setIconColor(color)

        fun setIconSize(size: Size): Builder = apply { iconSize = size }

        /**
         * Stores the text as a String, so any spans in the CharSequence are dropped; onClick
         * receives the built Snackbar.
         */
        fun action(text: CharSequence, onClick: (Snackbar) -> Unit): Builder = apply {
            action = Slots.Action().also {
                it.text = text.toString()
                it.onClick = onClick
            }
        }

        /**
         * When non-null, this view replaces the generated SnackbarContent as the snackbar's
         * content.
         */
        fun setCustomView(view: View?): Builder = apply { customView = view }

        fun setMargin(margin: Int): Builder = apply { this.margin = margin }

        fun show(): VkSnackbar = build().show()

        fun setDuration(durationMillis: Long): Builder {
            this.durationMillis = durationMillis

            return this
        }

        /**
         * Calling this twice reuses the accessory and slots derived on the first call, because
         * they were stored in the fields.
         */
        fun build(): VkSnackbar {
            val contentView = SnackbarContent(context)
            // Derives the left accessory from icon, iconColor and iconSize only when no accessory
            // was set; for example, setIcon(res) plus setIconColor(c) gives IconText(res,
            // ColorSourceValue(c), null, null).
            if (leftAccessory == null) {
                icon?.let { leftAccessory = Accessory.IconText(it, iconColor?.let(::ColorSourceValue), iconSize, null) }
            }
            // For example, setMessage("Saved") plus action("Undo", f) gives Slots(title =
            // TitleText("Saved"), action = the Undo action), with no subtitle and the title's
            // default count of 3.
            if (middleSlots == null && (message != null || action != null)) {
                middleSlots = Slots(title = message?.let { Slots.TitleText(it.toString()) }, action = action)
            }

            val builder = Snackbar.Builder(context)
                .setMarginEnabled(marginEnabled)
                .setDuration(durationMillis)
                .setSwipeDirection(swipeDirection)
                .setDimAmount(dimAmount)
                .setAutoHide(autoHide)
                .setGravity(gravity)
                .apply {
                    // Each optional setting is applied only when present, so Snackbar.Builder
                    // keeps its own default otherwise.
                    anchorView?.let { setAnchorView(it) }
                    canDismissCallback?.let { setCanDismiss(it) }
                    onDismissCallback?.let { setOnDismiss(it) }
                    onWindowCallback?.let { setOnWindowCallback(it) }
                    priority?.let { setPriority(it) }
                    maxWidth?.let { setMaxWidth(it) }
                    if (swipeEnabled) enableSwipe()
                    if (cancelable) setCancelable()
                    margin?.let { setMargin(it) }
                }

            // If customView is set, contentView is not attached as content, but the steps below
            // still fill it.
            val snackbar = builder
                .setContent(customView ?: contentView)
                .build()

            // Must run after build() because setRight and setMiddle receive the built snackbar;
            // setRight and setLeft are called even when their content is null.
            contentView.setRight(rightContent, snackbar)
            contentView.setLeft(leftAccessory)
            middleSlots?.let { contentView.setMiddle(it, snackbar) }

            return VkSnackbar(snackbar, contentView)
        }

        /**
         * Reads the subtitle from whatever Slots are held now; Slots derived by build() have no
         * subtitle, so this returns null unless setMiddle supplied one.
         */
        fun getSubtitle(): CharSequence? {
            return middleSlots?.subtitleValue()?.text
        }

        fun showIn(window: Window): VkSnackbar {
            return build().showIn(window)
        }
    }

    /**
     * Holds the middle area's subtitle, title and action, each in its own MutableLiveData seeded
     * from the constructor arguments.
     */
    class Slots(
        subtitle: SubtitleText? = null,
        title: TitleText? = null,
        action: Action? = null
    ) {

        /**
         * The value accessors return the current LiveData value, which may be null.
         */
        private val subtitleData = MutableLiveData<SubtitleText?>(subtitle)

        fun subtitleLiveData(): MutableLiveData<SubtitleText?> = subtitleData

        fun subtitleValue(): SubtitleText? = subtitleData.value

        private val titleData = MutableLiveData<TitleText?>(title)

        fun titleLiveData(): MutableLiveData<TitleText?> = titleData

        fun titleValue(): TitleText? = titleData.value

        private val actionData = MutableLiveData<Action?>(action)

        fun actionLiveData(): MutableLiveData<Action?> = actionData

        fun actionValue(): Action? = actionData.value

        /**
         * count defaults to 2 for subtitles and 3 for titles; both may be passed as null.
         */
        class SubtitleText(
            val text: String,
            val count: Int? = 2
        )

        class TitleText(
            val text: String,
            val count: Int? = 3
        )

        /**
         * Only text, count and onClick are mutable; icon and trailingIcon always return null.
         */
        class Action : ActionContent {
            override var text: String? = null
            override var count: Int? = null
            override var onClick: ((Snackbar) -> Unit)? = null
            override val icon: ActionContent.ActionIcon?
                get() = null
            override val trailingIcon: ActionContent.ActionIcon?
                get() = null
        }
    }

    sealed interface IconContent {

        class IconAction(
            override val icon: DrawableSource,
            override val color: ColorSource? = null,
            override val size: Size? = null,
            override val text: String? = null,
            val onClick: ((Snackbar) -> Unit)? = null
        ) : IconContent, ContentInfo {
            /**
             * Builds the icon and optional color from resource ids; this path leaves onClick null.
             */
            constructor(
                resId: Int,
                colorRes: Int? = null,
                size: Size? = null,
                text: String? = null
            ) : this(
                DrawableSource.Companion.fromResId(resId),
                colorRes?.let { ColorSource.Companion.fromResId(it) },
                size,
                text
            )
        }
    }

    /**
     * Content options for the left area; build() produces only IconText itself, and the other
     * variants come from setLeft.
     */
    sealed interface Accessory {

        object DefaultAccessory : Accessory

        class Placeholder() : Accessory {
            val icon: ImageSourceNone? = null
        }

        object EmptyAccessory : Accessory

        class Slot() : Accessory {
            class SlotContent() : ContentInfo {
                override val text: String? = null
                override val color: ColorSource? = null
                override val size: Size? = null
                override val icon: DrawableSource? = null
            }

            val icon: ImageSourceNone? = null
            val content: SlotContent? = null
        }

        /**
         * The secondary constructor converts resource ids the same way as IconAction's.
         */
        class IconText(
            override val icon: DrawableSource,
            override val color: ColorSource?,
            override val size: Size?,
            override val text: String?
        ) : Accessory, ContentInfo {
            constructor(
                resId: Int,
                colorRes: Int? = null,
                size: Size? = null,
                text: String? = null
            ) : this(
                DrawableSource.Companion.fromResId(resId),
                colorRes?.let { ColorSource.Companion.fromResId(it) },
                size,
                text
            )
        }
    }

    /**
     * The action shape read by the middle slots; Slots.Action implements it.
     */
    sealed interface ActionContent {
        class ActionIcon

        val icon: ActionIcon?
        val text: String?
        val count: Int?
        val onClick: ((Snackbar) -> Unit)?
        val trailingIcon: ActionIcon?
    }

    /**
     * The icon, color, size and text shape shared by IconAction, IconText and Slot.SlotContent.
     */
    sealed interface ContentInfo {
        val text: String?
        val color: ColorSource?
        val size: Size?
        val icon: DrawableSource?
    }
}
