package com.vk.core.ui.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.SheetOffsetCalculator
import com.vk.core.util.Screen
import miniapp.MiniAppSheetCallbacks

/**
 * A modal bottom sheet around a list: an optional title, then the list, on the given background.
 * Where it stops is asked of its [SheetOffsetCalculator], and whether a drag moves it of its
 * [ModalBottomSheetBehavior.SlideInterceptor]. It is made by [Builder].
 */
open class ModalBottomSheet : BaseBottomSheetDialog() {

    private var adapter: RecyclerView.Adapter<*>? = null
    private var withPadding = true
    private var showToolbar = true
    private var title: CharSequence? = null
    private var backgroundColor: Int? = null
    private var dimBackground = true
    private var topPadding = 0
    private var bottomPadding = 0
    private var expanded = false
    private var fullscreen = false
    private var onDismissListener: ((DialogInterface) -> Unit)? = null
    private var createdListener: MiniAppSheetCallbacks? = null
    private var scrollListener: ((RecyclerViewState) -> Unit)? = null
    private var offsetCalculator: SheetOffsetCalculator? = null
    private var insetsListener: ((View, WindowInsetsCompat) -> WindowInsetsCompat)? = null
    private var slideInterceptor: ModalBottomSheetBehavior.SlideInterceptor? = null

    fun setSlideInterceptor(interceptor: ModalBottomSheetBehavior.SlideInterceptor?) {
        slideInterceptor = interceptor
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = ModalBottomSheetDialog(context, theme, this)
        dialog.setContentView(createContent(context, dialog))
        if (!dimBackground) dialog.window?.setDimAmount(0f)
        createdListener?.onSheetCreated(this)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        (dialog as? ModalBottomSheetDialog)?.refresh()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        onDismissListener?.invoke(di)
    }

    /** Places the sheet: expanded when asked, with the tops its calculator gives. */
    internal fun applyOffsets(dialog: ModalBottomSheetDialog) {
        val behavior = dialog.behavior
        val sheetView = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (fullscreen) sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (expanded) {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val calculator = offsetCalculator ?: return
        val windowHeight = dialog.context.resources.displayMetrics.heightPixels
        behavior.isFitToContents = false
        behavior.expandedOffset = calculator.calculateTopOffset(sheetView?.height ?: 0, windowHeight, 0)
        val half = calculator.calculateHalfExpandedOffset(behavior.state, windowHeight, 0)
        behavior.halfExpandedRatio = ((windowHeight - half).toFloat() / windowHeight).coerceIn(0.01f, 0.99f)
    }

    private fun createContent(context: Context, dialog: ModalBottomSheetDialog): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, topPadding, 0, bottomPadding)
        backgroundColor?.let(root::setBackgroundColor)
        val padding = Screen.dp(16)
        if (showToolbar && title != null) {
            root.addView(TextView(context).apply {
                text = title
                setPadding(padding, padding, padding, padding)
            })
        }
        adapter?.let { root.addView(createList(context, dialog, it, padding)) }
        insetsListener?.let { listener -> ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets -> listener(view, insets) } }
        return root
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createList(context: Context, dialog: ModalBottomSheetDialog, adapter: RecyclerView.Adapter<*>, padding: Int): RecyclerView {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        if (withPadding) list.setPadding(padding, 0, padding, 0)
        list.clipToPadding = false
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.invoke(scrollState(recyclerView))
            }
        })
        var lastY = 0f
        list.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    val interceptor = slideInterceptor
                    if (interceptor != null) dialog.behavior.isDraggable = interceptor.canSlide(dialog.behavior.state, lastY - event.rawY)
                    lastY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dialog.behavior.isDraggable = true
            }
            false
        }
        return list
    }

    private fun scrollState(list: RecyclerView): RecyclerViewState {
        val up = list.canScrollVertically(-1)
        val down = list.canScrollVertically(1)
        return when {
            up && down -> RecyclerViewState.CAN_SCROLL_BOTH
            up -> RecyclerViewState.CAN_SCROLL_TOP
            down -> RecyclerViewState.CAN_SCROLL_BOTTOM
            else -> RecyclerViewState.CANT_SCROLL
        }
    }

    /**
     * Collects the sheet's settings; [show] shows it through the FragmentActivity that the
     * context wraps.
     */
    open class Builder @JvmOverloads constructor(
        val context: Context,
        visibilityListener: BaseBottomSheetDialog.VisibilityListener? = null,
    ) {
        private val sheet = ModalBottomSheet().also { it.listener = visibilityListener }

        fun setTitle(title: CharSequence?) = apply { sheet.title = title }

        fun setBackgroundColor(color: Int) = apply { sheet.backgroundColor = color }

        fun setOnDismissListener(listener: (DialogInterface) -> Unit) = apply { sheet.onDismissListener = listener }

        fun setShowToolbar(show: Boolean) = apply { sheet.showToolbar = show }

        /** The sheet spans the window's width (the material sheet's default). */
        fun setFullWidth(fullWidth: Boolean) = this

        fun setDimBackground(dim: Boolean) = apply { sheet.dimBackground = dim }

        fun setTopPadding(padding: Int) = apply { sheet.topPadding = padding }

        fun setBottomPadding(padding: Int) = apply { sheet.bottomPadding = padding }

        /** In landscape the sheet opens expanded. */
        fun setLandscapeMode(landscape: Boolean) = apply { if (landscape) sheet.expanded = true }

        fun setOnSheetCreatedListener(listener: MiniAppSheetCallbacks) = apply { sheet.createdListener = listener }

        fun setOnScrollStateChangeListener(listener: (RecyclerViewState) -> Unit) = apply { sheet.scrollListener = listener }

        fun setOffsetCalculator(calculator: SheetOffsetCalculator) = apply { sheet.offsetCalculator = calculator }

        fun setOnApplyWindowInsetsListener(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
            apply { sheet.insetsListener = listener }

        fun expandFully() = apply { sheet.expanded = true }

        fun setFullscreen() = apply { sheet.fullscreen = true }

        fun setAdapter(adapter: RecyclerView.Adapter<*>, withPadding: Boolean) = apply {
            sheet.adapter = adapter
            sheet.withPadding = withPadding
        }

        /** Shows the sheet with the fragment tag [tag]; with no FragmentActivity behind the context it stays unshown. */
        fun show(tag: String? = null): ModalBottomSheet {
            var ctx: Context? = context
            while (ctx !is FragmentActivity && ctx is ContextWrapper) ctx = ctx.baseContext
            (ctx as? FragmentActivity)?.let { sheet.show(it.supportFragmentManager, tag) }
            return sheet
        }
    }
}
