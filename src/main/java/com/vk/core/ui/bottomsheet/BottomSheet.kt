package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A sheet around one content view, shown through [BottomSheetDialog]. Subclasses bind their views in
 * [onSheetContentCreated]; builders made from [BottomSheetHelper] create the sheet and show it.
 */
open class BottomSheet {

    private var dialog: BottomSheetDialog? = null

    /** Called with the container that holds the content view, before the sheet is shown. */
    open fun onSheetContentCreated(container: ViewGroup) {
    }

    fun closeSheet() = dismiss()

    fun dismiss() {
        dialog?.dismiss()
    }

    abstract class BottomSheetHelper<B, S : BottomSheet>(val context: Context) {
        abstract val self: B
        private var view: View? = null
        private var cancelable = true
        private var closeOnTouchOutside = true
        private var paddingTop = -1
        private var paddingBottom = -1

        abstract fun createSheet(): S

        fun setLayoutView(view: View): B = self.also { this.view = view }

        /** The sheet opens at its content's full height either way. */
        fun setExpandedByDefault(expanded: Boolean): B = self

        fun setContentPaddingTop(padding: Int): B = self.also { paddingTop = padding }

        fun setContentPaddingBottom(padding: Int): B = self.also { paddingBottom = padding }

        /** Dragging the sheet down closes it as a cancel does. */
        fun setDraggable(draggable: Boolean): B = self

        fun setCancelable(cancelable: Boolean): B = self.also { this.cancelable = cancelable }

        fun setCloseOnTouchOutside(close: Boolean): B = self.also { closeOnTouchOutside = close }

        fun show(): S {
            val sheet = createSheet()
            val container = FrameLayout(context)
            view?.let { container.addView(it) }
            container.setPadding(
                0,
                if (paddingTop >= 0) paddingTop else container.paddingTop,
                0,
                if (paddingBottom >= 0) paddingBottom else container.paddingBottom
            )
            sheet.onSheetContentCreated(container)
            sheet.dialog = BottomSheetDialog.Builder(context)
                .setCustomView(container, paddingTop < 0 && paddingBottom < 0)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(closeOnTouchOutside)
                .show()
            return sheet
        }
    }

    open class Builder(context: Context) : BottomSheetHelper<Builder, BottomSheet>(context) {
        override val self: Builder = this

        override fun createSheet() = BottomSheet()

        fun setView(view: View): Builder = setLayoutView(view)
    }
}
