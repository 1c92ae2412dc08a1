package com.vk.core.ui.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.internal.ContentCallback
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.SheetConfig
import com.vk.core.ui.bottomsheet.internal.SheetHeightController
import com.vk.core.ui.bottomsheet.internal.SheetOffsetCalculator
import com.vk.core.util.Screen
import miniapp.MiniAppSheetCallbacks
import ui.callbacks.ItemSelectListener

/**
 * A modal bottom sheet: an optional title, then a list or a custom view, on the given background.
 * Where it stops is asked of its [SheetOffsetCalculator], and whether a drag moves it of its
 * [ModalBottomSheetBehavior.SlideInterceptor]. It is made by [Builder]; a subclass made by the
 * builder's [Builder.build] gets the builder's settings too.
 */
open class ModalBottomSheet : AppCompatDialogFragment() {

    /** What the builder set. */
    internal class Config {
        var adapter: RecyclerView.Adapter<*>? = null
        var withPadding = true
        var customView: View? = null
        var showToolbar = true
        var title: CharSequence? = null
        var backgroundColor: Int? = null
        var backgroundDrawable: Drawable? = null
        var dimBackground = true
        var removeShadows = false
        var importantForVoice = false
        var topPadding = 0
        var bottomPadding = 0
        var expanded = false
        var fullscreen = false
        var onDismissListener: ((DialogInterface) -> Unit)? = null
        var createdListener: MiniAppSheetCallbacks? = null
        var scrollListener: ((RecyclerViewState) -> Unit)? = null
        var offsetCalculator: SheetOffsetCalculator? = null
        var insetsListener: ((View, WindowInsetsCompat) -> WindowInsetsCompat)? = null
        var contentCallback: ContentCallback? = null
        var containerConfigurator: ((View) -> Unit)? = null
        var cancelable = true
        val itemDecorations = ArrayList<RecyclerView.ItemDecoration>()
        var itemAnimator: RecyclerView.ItemAnimator? = null
        var scrollPosition = RecyclerView.NO_POSITION
        var nestedScrollEnabled = true
        var contentPadding: Int? = null
        var dismissIcon: Drawable? = null
        var endIcon: Drawable? = null
        var sheetWidth = 0
        var skipCollapsed = false
        var heightController: SheetHeightController? = null
        var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
        var onShowListener: ((DialogInterface) -> Unit)? = null
        var viewCreatedListener: ((View) -> Unit)? = null
        var configurationListener: ((ModalBottomSheetDialog?) -> Unit)? = null
    }

    internal var config = Config()

    /** Hears the sheet shown and closed. */
    internal var visibilityListener: BaseBottomSheetDialog.VisibilityListener? = null
    private var shown = false
    private var slideInterceptor: ModalBottomSheetBehavior.SlideInterceptor? = null

    fun setSlideInterceptor(interceptor: ModalBottomSheetBehavior.SlideInterceptor?) {
        slideInterceptor = interceptor
    }

    /** The same as [setSlideInterceptor]. */
    fun setSlideFilter(filter: ModalBottomSheetBehavior.SlideInterceptor) = setSlideInterceptor(filter)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = ModalBottomSheetDialog(context, theme, this)
        val content = createContent(context, dialog)
        dialog.setContentView(content)
        if (!config.dimBackground) dialog.window?.setDimAmount(0f)
        config.sheetCallback?.let(dialog.behavior::addBottomSheetCallback)
        config.onShowListener?.let { listener -> dialog.setOnShowListener { listener(it) } }
        config.viewCreatedListener?.invoke(dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: content)
        config.createdListener?.onSheetCreated(this)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        (dialog as? ModalBottomSheetDialog)?.refresh()
        if (!shown) {
            shown = true
            visibilityListener?.onShown()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        config.configurationListener?.invoke(dialog as? ModalBottomSheetDialog)
    }

    /** The sheet's widest extent in pixels ([defaultWidth]: as wide as the window). */
    fun updateWidth(width: Int) {
        config.sheetWidth = width
        (dialog as? ModalBottomSheetDialog)?.let { it.behavior.maxWidth = width; it.refresh() }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        shown = false
        visibilityListener?.onHidden()
        config.onDismissListener?.invoke(di)
    }

    /** Places the sheet: expanded when asked, with the tops its calculator gives. */
    internal fun applyOffsets(dialog: ModalBottomSheetDialog) {
        val behavior = dialog.behavior
        val sheetView = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (config.fullscreen) sheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (config.removeShadows) sheetView?.elevation = 0f
        if (config.sheetWidth != 0) behavior.maxWidth = config.sheetWidth
        if (config.skipCollapsed) behavior.skipCollapsed = true
        config.heightController?.applyTo(behavior, dialog.context.resources.displayMetrics.heightPixels)
        sheetView?.requestLayout()
        if (config.expanded) {
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        val calculator = config.offsetCalculator ?: return
        val windowHeight = dialog.context.resources.displayMetrics.heightPixels
        behavior.isFitToContents = false
        behavior.expandedOffset = calculator.calculateTopOffset(sheetView?.height ?: 0, windowHeight, 0)
        val half = calculator.calculateHalfExpandedOffset(behavior.state, windowHeight, 0)
        behavior.halfExpandedRatio = ((windowHeight - half).toFloat() / windowHeight).coerceIn(0.01f, 0.99f)
    }

    private fun createContent(context: Context, dialog: ModalBottomSheetDialog): View {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(0, config.topPadding, 0, config.bottomPadding)
        config.backgroundColor?.let(root::setBackgroundColor)
        config.backgroundDrawable?.let { root.background = it }
        if (config.importantForVoice) root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val padding = Screen.dp(16)
        if (config.showToolbar && (config.title != null || config.dismissIcon != null || config.endIcon != null)) {
            val toolbar = LinearLayout(context)
            toolbar.gravity = android.view.Gravity.CENTER_VERTICAL
            config.dismissIcon?.let { toolbar.addView(toolbarIcon(context, it, padding)) }
            toolbar.addView(TextView(context).apply {
                text = config.title
                setPadding(padding, padding, padding, padding)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            config.endIcon?.let { toolbar.addView(toolbarIcon(context, it, padding)) }
            root.addView(toolbar)
        }
        config.customView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            root.addView(view)
            watchDrags(view, dialog) { direction -> config.contentCallback?.canScroll(direction) ?: false }
        }
        config.adapter?.let { root.addView(createList(context, dialog, it, padding)) }
        config.insetsListener?.let { listener -> ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets -> listener(view, insets) } }
        config.containerConfigurator?.invoke(root)
        return root
    }

    /** A toolbar icon: a tap closes the sheet. */
    private fun toolbarIcon(context: Context, icon: Drawable, padding: Int) = ImageView(context).apply {
        setImageDrawable(icon)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { dismiss() }
    }

    private fun createList(context: Context, dialog: ModalBottomSheetDialog, adapter: RecyclerView.Adapter<*>, padding: Int): RecyclerView {
        val list = RecyclerView(context)
        list.id = com.vk.core.ui.R.id.contentContainer
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        config.itemDecorations.forEach(list::addItemDecoration)
        config.itemAnimator?.let { list.itemAnimator = it }
        list.isNestedScrollingEnabled = config.nestedScrollEnabled
        if (config.scrollPosition != RecyclerView.NO_POSITION) list.scrollToPosition(config.scrollPosition)
        val contentPadding = config.contentPadding ?: padding
        if (config.withPadding) list.setPadding(contentPadding, 0, contentPadding, 0)
        list.clipToPadding = false
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                config.scrollListener?.invoke(scrollState(recyclerView))
            }
        })
        watchDrags(list, dialog) { false }
        return list
    }

    /**
     * On each drag over [view] the sheet asks its slide interceptor whether it moves; without one
     * it stays still while the content can still scroll that way ([contentScrolls]).
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun watchDrags(view: View, dialog: ModalBottomSheetDialog, contentScrolls: (Int) -> Boolean) {
        var lastY = 0f
        view.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> lastY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    val velocity = lastY - event.rawY
                    val interceptor = slideInterceptor
                    dialog.behavior.isDraggable = interceptor?.canSlide(dialog.behavior.state, velocity)
                        ?: !contentScrolls(if (velocity > 0) 1 else -1)
                    lastY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dialog.behavior.isDraggable = true
            }
            false
        }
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
     * Collects the sheet's settings; [show] makes the sheet with [build] and shows it through the
     * FragmentActivity that the context wraps.
     */
    open class Builder @JvmOverloads constructor(
        val context: Context,
        private val visibilityListener: BaseBottomSheetDialog.VisibilityListener? = null,
    ) {
        private val config = Config()
        private var sheetListener: ItemSelectListener? = null

        fun setTitle(title: CharSequence?) = apply { config.title = title }

        fun setTitle(@StringRes title: Int) = setTitle(context.getText(title))

        fun setBackgroundColor(color: Int) = apply { config.backgroundColor = color }

        fun setBackgroundDrawable(drawable: Drawable) = apply { config.backgroundDrawable = drawable }

        fun setOnDismissListener(listener: (DialogInterface) -> Unit) = apply { config.onDismissListener = listener }

        fun setShowToolbar(show: Boolean) = apply { config.showToolbar = show }

        /** The sheet spans the window's width (the material sheet's default). */
        fun setFullWidth(fullWidth: Boolean) = this

        fun setDimBackground(dim: Boolean) = apply { config.dimBackground = dim }

        fun setRemoveShadows(remove: Boolean) = apply { config.removeShadows = remove }

        /** Voice access reads the sheet's content. */
        fun setImportantForVoice(important: Boolean) = apply { config.importantForVoice = important }

        /**
         * The sheet is dragged by its content, never from the screen's edge nor above the full
         * screen: false is how it always behaves.
         */
        fun setFromEdgeEnabled(enabled: Boolean) = this

        fun setUnlockDraggingAboveFullscreen(unlock: Boolean) = this

        fun setTopPadding(padding: Int) = apply { config.topPadding = padding }

        fun setBottomPadding(padding: Int) = apply { config.bottomPadding = padding }

        fun setTopOffset(offset: Int) = setTopPadding(offset)

        fun setBottomOffset(offset: Int) = setBottomPadding(offset)

        /** In landscape the sheet opens expanded. */
        fun setLandscapeMode(landscape: Boolean) = apply { if (landscape) config.expanded = true }

        fun setOnSheetCreatedListener(listener: MiniAppSheetCallbacks) = apply { config.createdListener = listener }

        fun setOnScrollStateChangeListener(listener: (RecyclerViewState) -> Unit) = apply { config.scrollListener = listener }

        fun setOffsetCalculator(calculator: SheetOffsetCalculator) = apply { config.offsetCalculator = calculator }

        fun setOnApplyWindowInsetsListener(listener: (View, WindowInsetsCompat) -> WindowInsetsCompat) =
            apply { config.insetsListener = listener }

        fun setContentCallback(callback: ContentCallback) = apply { config.contentCallback = callback }

        /** [configurator] gets the sheet's container view once it is made. */
        fun setContainerConfigurator(configurator: (View) -> Unit) = apply { config.containerConfigurator = configurator }

        /** [listener] gets the sheet made by [show], before it is shown. */
        fun setSheetListener(listener: ItemSelectListener) = apply { sheetListener = listener }

        fun expandFully() = apply { config.expanded = true }

        fun setFullscreen() = apply { config.fullscreen = true }

        fun setCustomView(view: View) = apply { config.customView = view }

        fun setAdapter(adapter: RecyclerView.Adapter<*>, withPadding: Boolean = true) = apply {
            config.adapter = adapter
            config.withPadding = withPadding
        }

        fun setCancelable(cancelable: Boolean) = apply { config.cancelable = cancelable }

        fun setContentBackground(drawable: Drawable?) = apply { config.backgroundDrawable = drawable }

        fun addItemDecoration(decoration: RecyclerView.ItemDecoration) = apply { config.itemDecorations.add(decoration) }

        fun setItemAnimator(animator: RecyclerView.ItemAnimator?) = apply { config.itemAnimator = animator }

        /** The list opens scrolled to [position] (none for NO_POSITION). */
        fun setScrollPosition(position: Int) = apply { config.scrollPosition = position }

        fun setNestedScrollEnabled(enabled: Boolean) = apply { config.nestedScrollEnabled = enabled }

        /** The list's start and end padding in pixels, instead of the default 16 dp. */
        fun setContentPadding(padding: Int) = apply { config.contentPadding = padding }

        /** The sheet draws no divider under its title: false is how it always looks. */
        fun setDividerVisible(visible: Boolean) = this

        fun setShadowVisible(visible: Boolean) = setRemoveShadows(!visible)

        fun setToolbarVisible(visible: Boolean) = setShowToolbar(visible)

        /** The sheet takes the theme of the context it is shown from, dark or light. */
        fun setDarkTheme(dark: Boolean) = this

        /** An icon at the toolbar's start that closes the sheet. */
        fun setDismissIcon(icon: Drawable?) = apply { config.dismissIcon = icon }

        /** The sheet has no inner pages to go back from: its start icon is the dismiss icon. */
        fun setBackIcon(icon: Drawable?) = this

        /** An icon at the toolbar's end that closes the sheet. */
        fun setEndIcon(icon: Drawable?) = apply { config.endIcon = icon }

        /** [listener] gets the sheet's dialog on each configuration change while it is shown. */
        fun setOnConfigurationChangedListener(listener: (ModalBottomSheetDialog?) -> Unit) =
            apply { config.configurationListener = listener }

        /** The sheet's widest extent in pixels ([defaultWidth]: as wide as the window). */
        fun setSheetWidth(width: Int) = apply { config.sheetWidth = width }

        fun setOnShowListener(listener: (DialogInterface) -> Unit) = apply { config.onShowListener = listener }

        /** [listener] gets the sheet's view once the dialog's content is made. */
        fun setOnViewCreatedListener(listener: (View) -> Unit) = apply { config.viewCreatedListener = listener }

        fun setBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) = apply { config.sheetCallback = callback }

        /** How tall the sheet opens, as a part of the window's height. */
        fun setBehavior(controller: SheetHeightController) = apply { config.heightController = controller }

        fun setSkipCollapsed(skip: Boolean) = apply { config.skipCollapsed = skip }

        /** Hands the settings to [sheet]; [show] does so for the sheet that [build] makes. */
        fun applyParams(sheet: ModalBottomSheet) {
            sheet.config = config
            sheet.visibilityListener = visibilityListener
            sheet.isCancelable = config.cancelable
        }

        /** The sheet to show; a subclass's builder makes its own. */
        open fun build(): ModalBottomSheet = ModalBottomSheet()

        /** Shows the sheet with the fragment tag [tag]; with no FragmentActivity behind the context it stays unshown. */
        fun show(tag: String? = null): ModalBottomSheet {
            val sheet = build()
            applyParams(sheet)
            sheetListener?.onItemSelected(sheet)
            var ctx: Context? = context
            while (ctx !is FragmentActivity && ctx is ContextWrapper) ctx = ctx.baseContext
            (ctx as? FragmentActivity)?.let { sheet.show(it.supportFragmentManager, tag) }
            return sheet
        }
    }

    /** The builder under the name the video sheets use; a [SheetConfig] sets what it holds. */
    open class BottomSheetItem @JvmOverloads constructor(context: Context, config: SheetConfig? = null) : Builder(context) {
        init {
            config?.let { setCancelable(it.cancelable) }
        }
    }

    companion object {
        /** The width of a sheet that spans its window (the material sheet's "no max width"). */
        @JvmStatic
        fun defaultWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
