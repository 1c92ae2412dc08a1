/*
 * Builds a modal bottom sheet as a DialogFragment whose Builder writes every setting straight into
 * the private fields of one BottomSheetDialog instance. When the fragment creates its dialog,
 * onCreateDialog hands those fields to createContent, which stacks, top to bottom, the toolbar,
 * icon, subtitle, message, custom view, list and button row, each only when its field is set, and
 * wraps the result in a Material bottom sheet dialog. The stored callbacks then run from that
 * dialog's show, cancel and dismiss events. Settings therefore need to be made before the dialog
 * is created; setMaxWidth and setCancelVisibility also update a dialog or view that already
 * exists.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.theme.ThemeResolver
import ui.callbacks.IndexListener
import ui.callbacks.SheetListener
import com.google.android.material.bottomsheet.BottomSheetDialog as MaterialBottomSheetDialog

/**
 * A modal bottom sheet: an optional toolbar (cancel text, title, done text), an icon, a subtitle
 * and a message, then the content (a custom view or a list adapter), then the buttons. It is made
 * by [Builder], or subclassed: a subclass sets its content in onCreateDialog before calling super.
 */
open class BottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Detached from any former parent in createContent, so the same view can be added again when
     * the dialog is re-created.
     */
    private var customView: View? = null
    /**
     * When true, createContent replaces the custom view's left and right padding with 16 dp and
     * keeps its top and bottom padding.
     */
    private var customViewPadding = true
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * When false, no toolbar is built, even if a title, cancel text, done text or end icon is set.
     */
    private var withToolbar = true
    private var title: CharSequence? = null
    private var subtitle: CharSequence? = null
    private var message: CharSequence? = null
    /**
     * 0 means no attribute: the message keeps the TextView's default color. The same holds for
     * iconTintAttr and cancelColorAttr.
     */
    @AttrRes private var messageColorAttr = 0
    /**
     * Used only when iconDrawable is null, because a drawable takes precedence in createContent.
     */
    @DrawableRes private var iconRes = 0
    @AttrRes private var iconTintAttr = 0
    private var iconDrawable: Drawable? = null
    private var endIcon: Drawable? = null
    /**
     * Affects only the subtitle and message made by textBlock, not the title, whose gravity comes
     * from titleGravity.
     */
    private var centered = true
    private var onEndIconClick: (() -> Unit)? = null
    private var cancelText: CharSequence? = null
    @AttrRes private var cancelColorAttr = 0
    /**
     * Kept so that a visibility set before the cancel view exists is still applied when
     * createContent builds it.
     */
    private var cancelVisibility = View.VISIBLE
    /**
     * Null until createContent makes the cancel text, and also null when no cancel text is set.
     */
    private var cancelView: TextView? = null
    private var doneText: CharSequence? = null
    /**
     * Shown in insertion order, and each setter adds a button, so calling setPositiveButton twice
     * gives two positive buttons.
     */
    private val buttons = ArrayList<SheetButton>()
    private var canceledOnTouchOutside = true
    /**
     * 0 or less leaves the behavior's max width untouched in onCreateDialog.
     */
    private var maxWidth = 0

    /**
     * When set, a tap on the cancel text runs this instead of cancelling the dialog.
     */
    private var onCancelClick: (() -> Unit)? = null
    private var onShow: (() -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var titleGravity = Gravity.CENTER
    @StyleRes private var titleAppearance = 0
    @ColorInt private var titleColor: Int? = null
    @ColorInt private var backgroundColor: Int? = null
    /**
     * Runs right after the content is set on the dialog, before the touch-outside, width and
     * expanded settings are applied.
     */
    private var viewCreatedAction: (() -> Unit)? = null
    private var expanded = false

    /** Redraws the shown sheet. */
    fun invalidate() {
        // Does nothing while the fragment has no dialog, that is before onCreateDialog or after
        // the dialog is gone.
        dialog?.window?.decorView?.invalidate()
    }

    /** Runs [action] when the sheet is dismissed (subclasses that build their own content). */
    fun setDismissListener(action: () -> Unit) {
        onDismissListener = action
    }

    /**
     * Gets this fragment each time the dialog is shown, after onShow has run.
     */
    private var sheetListener: SheetListener? = null

    /**
     * A button; the click hands its index (a DialogInterface.BUTTON_* value) on and closes the
     * sheet.
     */
    private class SheetButton(val index: Int, val text: CharSequence, val action: (Int) -> Unit, @DrawableRes val icon: Int = 0)

    /**
     * Only stores the view and its padding flag; they take effect the next time onCreateDialog
     * runs.
     */
    fun setCustomView(view: View, withPadding: Boolean = true) {
        customView = view
        customViewPadding = withPadding
    }

    /** With closeable false the sheet has no toolbar to close it by. */
    fun setCustomView(view: View, withPadding: Boolean = true, closeable: Boolean) {
        setCustomView(view, withPadding)
        withToolbar = closeable
    }

    /**
     * The view is the whole content, without padding.
     */
    fun setContentView(view: View) = setCustomView(view, withPadding = false)

    /**
     * Pixels; 0 keeps the sheet as wide as the screen.
     */
    fun setMaxWidth(maxWidth: Int) {
        // onCreateDialog applies only values above 0, but this line also pushes the value, 0
        // included, to a dialog that already exists.
        this.maxWidth = maxWidth
        (dialog as? MaterialBottomSheetDialog)?.behavior?.maxWidth = maxWidth
    }

    fun setCancelVisibility(visibility: Int) {
        cancelVisibility = visibility
        cancelView?.visibility = visibility
    }

    fun hide() {
        dialog?.hide()
    }

    /**
     * Both names forward to DialogFragment.show with the tag and manager in swapped order.
     */
    fun show(tag: String?, manager: FragmentManager) = show(manager, tag)

    fun showWithTag(tag: String?, manager: FragmentManager) = show(manager, tag)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = MaterialBottomSheetDialog(context, theme)
        dialog.setContentView(createContent(context))
        viewCreatedAction?.invoke()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        if (maxWidth > 0) dialog.behavior.maxWidth = maxWidth
        // Opening expanded skips the collapsed first stop the Material sheet would otherwise show.
        if (expanded) dialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        // Setting this replaces any show listener set on the dialog earlier; onShow runs before
        // sheetListener.
        dialog.setOnShowListener {
            onShow?.invoke()
            sheetListener?.onSheetItemSelected(this)
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // Calls super first, so the fragment's own cancel handling runs before the caller's
        // callback.
        super.onCancel(dialog)
        onCancelListener?.invoke()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        onDismissListener?.invoke()
    }

    private fun createContent(context: Context): View {
        // Converts 16 dp to pixels and truncates; for example, a density of 2.75 gives 44 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // The color goes on the content root only, so the Material sheet container behind it keeps
        // its own background.
        backgroundColor?.let(root::setBackgroundColor)

        if (withToolbar && (title != null || cancelText != null || doneText != null || endIcon != null)) {
            val toolbar = LinearLayout(context)
            toolbar.gravity = Gravity.CENTER_VERTICAL
            toolbar.setPadding(padding, padding, padding, padding)
            cancelText?.let { text ->
                cancelView = TextView(context).apply {
                    this.text = text
                    if (cancelColorAttr != 0) setTextColor(ThemeResolver.resolveColor(context, cancelColorAttr))
                    visibility = cancelVisibility
                    // onCancelClick returns Unit when set, so the elvis falls through to cancel()
                    // only when no click action exists.
                    setOnClickListener { onCancelClick?.invoke() ?: dialog?.cancel() }
                }
                toolbar.addView(cancelView)
            }
            // The title takes all leftover width through weight 1 with a width of 0, even when it
            // is null, which pushes the done text and end icon to the toolbar's end.
            toolbar.addView(TextView(context).apply {
                text = title
                gravity = titleGravity
                if (titleAppearance != 0) setTextAppearance(titleAppearance)
                titleColor?.let(::setTextColor)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            doneText?.let { text ->
                toolbar.addView(TextView(context).apply {
                    this.text = text
                    // Done has no callback of its own; it only dismisses, so onDismissListener is
                    // where a caller sees it.
                    setOnClickListener { dismiss() }
                })
            }
            endIcon?.let { icon ->
                toolbar.addView(ImageView(context).apply {
                    setImageDrawable(icon)
                    // The end icon does not close the sheet by itself; only its action can.
                    setOnClickListener { onEndIconClick?.invoke() }
                })
            }
            root.addView(toolbar)
        }
        if (iconRes != 0 || iconDrawable != null) {
            root.addView(ImageView(context).apply {
                if (iconDrawable != null) setImageDrawable(iconDrawable) else setImageResource(iconRes)
                // The theme attribute is resolved to a color and applied as a color filter over
                // the whole icon.
                if (iconTintAttr != 0) setColorFilter(ThemeResolver.resolveColor(context, iconTintAttr))
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = padding })
        }
        // The subtitle always passes 0 as its color attribute and keeps the default text color.
        subtitle?.let { root.addView(textBlock(context, it, 0, padding)) }
        message?.let { root.addView(textBlock(context, it, messageColorAttr, padding)) }

        customView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            if (customViewPadding) view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
            root.addView(view)
        }
        // If both a custom view and an adapter are set, both are shown, with the list below the
        // custom view.
        adapter?.let {
            root.addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = it
            })
        }
        if (buttons.isNotEmpty()) {
            val row = LinearLayout(context)
            // Buttons are right-aligned in insertion order, after the bottom-padded content.
            row.gravity = Gravity.END
            row.setPadding(padding, 0, padding, padding)
            for (button in buttons) {
                row.addView(Button(context).apply {
                    text = button.text
                    // An icon of 0 sets no drawable, so a plain button shows text only.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(button.icon, 0, 0, 0)
                    setOnClickListener {
                        // The action gets the button's DialogInterface index, and the sheet is
                        // then dismissed whatever the action did.
                        button.action(button.index)
                        dismiss()
                    }
                })
            }
            root.addView(row)
        }
        return root
    }

    private fun textBlock(context: Context, text: CharSequence, @AttrRes colorAttr: Int, padding: Int) =
        TextView(context).apply {
            this.text = text
            gravity = if (centered) Gravity.CENTER_HORIZONTAL else Gravity.START
            // The vertical padding is half the horizontal; at 44 px that gives 22 px above and
            // below.
            setPadding(padding, padding / 2, padding, padding / 2)
            if (colorAttr != 0) setTextColor(ThemeResolver.resolveColor(context, colorAttr))
        }

    /**
     * Collects what the sheet shows and does; build() makes the dialog, show() also shows it
     * through the FragmentActivity that the context wraps.
     */
    open class Builder @JvmOverloads constructor(
        val context: Context,
        visibilityListener: BaseBottomSheetDialog.VisibilityListener? = null,
    ) {
        /**
         * One instance per builder, so build and show return the same fragment, and later setter
         * calls change it too.
         */
        private val dialog = BottomSheetDialog().also { it.listener = visibilityListener }

        /**
         * The Builder writes the outer class's private fields directly; Kotlin lets a nested class
         * see them.
         */
        fun setTitle(title: CharSequence?) = apply { dialog.title = title }

        fun setTitle(@StringRes title: Int) = setTitle(context.getText(title))

        fun setSubtitle(subtitle: CharSequence?) = apply { dialog.subtitle = subtitle }

        fun setSubtitle(@StringRes subtitle: Int) = setSubtitle(context.getText(subtitle))

        fun setMessage(message: CharSequence?) = apply { dialog.message = message }

        fun setMessage(@StringRes message: Int) = setMessage(context.getText(message))

        /**
         * The attribute colors only the message, resolved when createContent runs.
         */
        fun setMessage(message: CharSequence?, @AttrRes colorAttr: Int) = apply {
            dialog.message = message
            dialog.messageColorAttr = colorAttr
        }

        fun setIcon(@DrawableRes icon: Int, @AttrRes tintAttr: Int) = apply {
            dialog.iconRes = icon
            dialog.iconTintAttr = tintAttr
        }

        /**
         * A drawable set here wins over any resource and tint set through the other setIcon.
         */
        fun setIcon(icon: Drawable?) = apply { dialog.iconDrawable = icon }

        /** Whether the texts are centred (they are unless set otherwise). */
        fun setCentered(centered: Boolean) = apply { dialog.centered = centered }

        /** The sheet shows its title, icon, texts and buttons, with no custom view. */
        fun setDefaultLayout() = apply { dialog.customView = null }

        /** An icon at the end of the toolbar; [setEndIconClickListener] says what it does. */
        fun setEndIcon(iconDrawable: Drawable?) = apply { dialog.endIcon = iconDrawable }

        fun setEndIconClickListener(action: () -> Unit) = apply { dialog.onEndIconClick = action }

        fun setCustomView(view: View, withPadding: Boolean = true) = apply { dialog.setCustomView(view, withPadding) }

        fun setContentView(view: View) = apply { dialog.setContentView(view) }

        /**
         * The list content; withPadding is kept as for a custom view.
         */
        fun setAdapter(adapter: RecyclerView.Adapter<*>, withPadding: Boolean) = apply {
            dialog.adapter = adapter
            // Shares the custom view's padding flag, so the last of setCustomView and setAdapter
            // decides it.
            dialog.customViewPadding = withPadding
        }

        fun configure(adapter: RecyclerView.Adapter<*>, withPadding: Boolean) = setAdapter(adapter, withPadding)

        fun withoutToolbar() = apply { dialog.withToolbar = false }

        /**
         * The wrapper drops the BUTTON_POSITIVE index, so the caller's action takes no arguments.
         */
        fun setPositiveButton(text: CharSequence, action: () -> Unit) =
            addButton(DialogInterface.BUTTON_POSITIVE, text) { action() }

        fun setPositiveButton(@StringRes text: Int, action: () -> Unit) = setPositiveButton(context.getText(text), action)

        fun setNegativeButton(text: CharSequence, action: () -> Unit) =
            addButton(DialogInterface.BUTTON_NEGATIVE, text) { action() }

        fun setNegativeButton(@StringRes text: Int, action: () -> Unit) = setNegativeButton(context.getText(text), action)

        /**
         * The listener receives DialogInterface.BUTTON_NEGATIVE as its index.
         */
        fun setNegativeButton(text: CharSequence, listener: IndexListener) =
            addButton(DialogInterface.BUTTON_NEGATIVE, text, listener::onIndexSelected)

        fun setNeutralButton(text: CharSequence, listener: IndexListener) =
            addButton(DialogInterface.BUTTON_NEUTRAL, text, listener::onIndexSelected)

        /**
         * A positive button that reports its index to the listener.
         */
        fun addButton(text: CharSequence, listener: IndexListener) =
            addButton(DialogInterface.BUTTON_POSITIVE, text, listener::onIndexSelected)

        private fun addButton(index: Int, text: CharSequence, action: (Int) -> Unit) = apply {
            // The icon defaults to 0, so buttons added here show no icon.
            dialog.buttons.add(SheetButton(index, text, action))
        }

        /** A positive button with an icon before its text. */
        fun setIconPositiveButton(
            @StringRes buttonTextStringId: Int,
            onClickListener: () -> Unit,
            @DrawableRes buttonIconDrawableId: Int,
        ) = apply {
            // The string resource is read at call time with the builder's context.
            dialog.buttons.add(SheetButton(DialogInterface.BUTTON_POSITIVE, context.getText(buttonTextStringId), { onClickListener() }, buttonIconDrawableId))
        }

        fun setCancelText(text: CharSequence?) = apply { dialog.cancelText = text }

        fun setCancelText(@StringRes text: Int) = setCancelText(context.getText(text))

        fun setCancelColor(@AttrRes colorAttr: Int) = apply { dialog.cancelColorAttr = colorAttr }

        fun setOnCancelClick(action: () -> Unit) = apply { dialog.onCancelClick = action }

        fun setDoneText(text: CharSequence?) = apply { dialog.doneText = text }

        fun setDoneText(@StringRes text: Int) = setDoneText(context.getText(text))

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { dialog.canceledOnTouchOutside = cancel }

        /**
         * Sets the DialogFragment flag, which controls back-press and outside-touch cancelling
         * together with setCanceledOnTouchOutside.
         */
        fun setCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }

        /**
         * STYLE_NORMAL with this theme; onCreateDialog reads it back through theme when it makes
         * the Material dialog.
         */
        fun setTheme(@StyleRes theme: Int) = apply { dialog.setStyle(DialogFragment.STYLE_NORMAL, theme) }

        fun setOnShow(action: () -> Unit) = apply { dialog.onShow = action }

        fun setTitleGravity(gravity: Int) = apply { dialog.titleGravity = gravity }

        fun setTitleAppearance(@StyleRes appearance: Int) = apply { dialog.titleAppearance = appearance }

        fun setTitleColor(@ColorInt color: Int) = apply { dialog.titleColor = color }

        fun setBackgroundColor(@ColorInt color: Int) = apply { dialog.backgroundColor = color }

        /** Runs once the sheet's content is made, before it is shown. */
        fun setOnViewCreated(action: () -> Unit) = apply { dialog.viewCreatedAction = action }

        /** A close icon at the end of the toolbar that runs [action]. */
        fun setOnCloseClick(action: () -> Unit) = apply {
            // Keeps an end icon already set and falls back to the platform close drawable only
            // when there is none.
            dialog.endIcon = dialog.endIcon ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)
            dialog.onEndIconClick = action
        }

        fun setOnCancelListener(action: () -> Unit) = apply { dialog.onCancelListener = action }

        fun setOnDismissListener(action: () -> Unit) = apply { dialog.onDismissListener = action }

        fun onDismiss(action: () -> Unit) = setOnDismissListener(action)

        fun setSheetListener(listener: SheetListener) = apply { dialog.sheetListener = listener }

        /**
         * Only the cancelable flag is taken from the config.
         */
        fun setSheetConfig(config: com.vk.core.ui.bottomsheet.internal.SheetConfig) = setCancelable(config.cancelable)

        fun setView(view: View) = setCustomView(view, withPadding = false)

        fun setPaddingTop(padding: Int) = apply {
            // Changes the custom view that is already set, so calling this before setCustomView
            // does nothing. The top padding is kept by createContent even with withPadding true.
            dialog.customView?.let { it.setPadding(it.paddingLeft, padding, it.paddingRight, it.paddingBottom) }
        }

        fun setPaddingBottom(padding: Int) = apply {
            dialog.customView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, padding) }
        }

        /** Opens the sheet fully expanded. */
        fun setExpanded(expanded: Boolean) = apply { dialog.expanded = expanded }

        /**
         * The attribute is resolved once, now, with the builder's context, not later with the
         * dialog's theme.
         */
        fun setBackgroundAttr(@AttrRes attr: Int) = setBackgroundColor(ThemeResolver.resolveColor(context, attr))

        fun setContentBehavior(behavior: com.vk.core.ui.bottomsheet.internal.ViewContentBehavior) = setView(behavior.view)

        /**
         * Returns the fragment unshown; the caller must show it with a FragmentManager.
         */
        fun build(): BottomSheetDialog = dialog

        /**
         * Shows the sheet with the given fragment tag; with no FragmentActivity behind the context
         * the sheet is returned unshown.
         */
        @JvmOverloads
        fun show(tag: String? = null): BottomSheetDialog {
            var ctx: Context? = context
            // Unwraps wrapper contexts until it reaches a FragmentActivity or a non-wrapper; for
            // example, a ContextThemeWrapper around an activity yields that activity.
            while (ctx !is FragmentActivity && ctx is ContextWrapper) {
                ctx = ctx.baseContext
            }
            (ctx as? FragmentActivity)?.let { dialog.show(it.supportFragmentManager, tag) }
            // Returned even when nothing was shown, so a caller cannot tell from the result alone
            // whether the sheet appeared.
            return dialog
        }
    }

    /**
     * The same builder under the name the sign-in screens use.
     */
    open class BottomSheetBuilder(context: Context) : Builder(context)

    /**
     * The same builder under the name some callers use.
     */
    open class BottomSheetDialogBuilder @JvmOverloads constructor(
        context: Context,
        visibilityListener: BaseBottomSheetDialog.VisibilityListener? = null,
    ) : Builder(context, visibilityListener)
}
