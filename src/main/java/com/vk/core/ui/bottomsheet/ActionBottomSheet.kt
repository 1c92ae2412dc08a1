/*
 * Builds the content for an abstract bottom sheet dialog; subclasses supply the body through
 * hooks, plus an optional title, one action and extra content. onCreateDialog calls
 * createContentView, which inflates the compact or full layout, fills the body and extra
 * container, and shows or hides the title, action, divider and footer based on the hooks. It then
 * passes the view to setCustomView before the parent builds the dialog. Clicks on the action and
 * on the title report to the listener from setListener and then dismiss the sheet, and a cancel
 * reports onCancel.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.ui.R
import theme.ThemeColors
import com.vk.core.ui.bottomsheet.BottomSheetDialog

/**
 * A bottom menu sheet with 2 actions in footer. Can be configured via listener.
 */
abstract class ActionBottomSheet : BottomSheetDialog() {
    /**
     * Only onCancel has to be implemented: onPrimary fires from the action view and onSecondary
     * from the title view, and both do nothing by default.
     */
    interface ActionListener {
        fun onCancel()
        fun onPrimary() = Unit
        fun onSecondary() = Unit
    }

    /**
     * These views are captured by createContentView and stay null until it runs, which is why they
     * are used through safe calls.
     */
    private var titleView: TextView? = null
    private var actionView: TextView? = null
    private var footer: ViewGroup? = null
    private var actionListener: ActionListener? = null

    fun setListener(listener: ActionListener?) {
        actionListener = listener
    }

    /**
     * @return whether an action item can be displayed
     */
    open fun showAction(): Boolean {
        return false
    }

    /**
     * @return a title view contents.
     */
    abstract fun getTitle2(): String

    /**
     * @return an action text.
     */
    open fun getActionText(): String {
        return getString(R.string.action)
    }

    /**
     * @return action color.
     */
    open fun getActionColor(
        context: Context
    ) = ThemeColors.resolveColor(context, R.attr.action_color)

    /**
     * @return whether a header should be displayed.
     */
    open fun showTitle(): Boolean {
        return true
    }

    /**
     * @return whether a compact layout should be used.
     */
    open fun useCompactLayout(): Boolean {
        return false
    }

    /**
     * Construct an additional body content.
     *
     * @param inflater the current [LayoutInflater] instance.
     * @param container a container for body.
     * @return the body view.
     */
    abstract fun createBody(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View

    /**
     * Optional extra content; none by default.
     */
    open fun createExtraContent(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View? {
        return null
    }

    /**
     * The hooks are queried while the view is built, so subclasses must be able to answer them by
     * the time onCreateDialog runs.
     */
    open fun createContentView(): View? {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            if (useCompactLayout()) {
                R.layout.action_bottom_sheet_compact
            } else {
                R.layout.action_bottom_sheet
            },
            null,
            false
        )

        val body = view.findViewById<FrameLayout>(R.id.body)
        titleView = view.findViewById(R.id.title)
        actionView = view.findViewById(R.id.action)
        footer = view.findViewById(R.id.footer)

        body.addView(
            createBody(
                inflater,
                body
            )
        )

        val extraView = createExtraContent(inflater, body)
        // Extra content is optional, and when it is null the extra container keeps its inflated
        // contents.
        if (extraView != null) {
            val extraContainer = view.findViewById<LinearLayout>(R.id.extra_container)
            extraContainer.addView(extraView)
        }

        if (showTitle()) {
            titleView?.text = getTitle2()
        } else {
            // The divider is hidden in this branch and in the no-action branch, so it is visible
            // only when both the title and the action are shown.
            titleView?.visibility = View.GONE
            view.findViewById<View>(R.id.divider).visibility = View.GONE
        }

        if (!showAction()) {
            actionView?.visibility = View.GONE
            view.findViewById<View>(R.id.divider).visibility = View.GONE
        } else {
            actionView?.text = getActionText()
            actionView?.setTextColor(getActionColor(view.context))
            // The listener is told of the primary action before dismiss is called, so it runs
            // while the sheet is still showing.
            actionView?.setOnClickListener {
                actionListener?.onPrimary()
                dismiss()
            }
        }

        // When there is neither a title nor an action, the whole footer is removed.
        if (!showTitle() && !showAction()) {
            footer?.visibility = View.GONE
        }

        // This click handler is attached even when the title is gone, and a view that is gone
        // receives no clicks.
        titleView?.setOnClickListener {
            actionListener?.onSecondary()
            dismiss()
        }
        return view
    }

    /**
     * The parent handles the cancel first, and then the listener is told.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actionListener?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Content is built and handed over before the parent creates the dialog, and a null view
        // from an override skips setCustomView.
        createContentView()?.let {
            setCustomView(
                it,
                closeable = false
            )
        }

        return super.onCreateDialog(savedInstanceState)
    }
}
