/*
 * Shows a list of actions in a popup window tied to an anchor view. Builder turns titled actions
 * into a SimpleAdapter, or else passes along a given adapter, and then creates and optionally
 * shows the popup. showAt inflates the container, sizes the list, works out a screen position and
 * opens an ActionsPopupWindow. In wide mode the list is measured against the root view and placed
 * beside the anchor within the screen; otherwise it sits below the anchor with a capped, centered
 * width. While the popup is shown, an adapter observer re-sizes wide popups, and dismissal clears
 * the state so the popup can be shown again.
 */
package com.vk.core.dialogs.actionspopup

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.screenRect
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setInvisible
import ui.setMarginEnd
import ui.setMarginStart
import com.vk.core.extensions.setVisible
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.extensions.getNavigationBarSize
import app.drawable.ThemedDrawables
import insets.SystemBars
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.jvm.internal.Ref
import recycler.SimpleAdapter
import recycler.ViewCache
import uikit.R

class ActionsPopup(
    private val context: Context,
    private val anchor: View,
    private val wide: Boolean,
    private val adapter: RecyclerView.Adapter<*>?,
    private val explicitMaxWidth: Int?,
    private val yOffset: Int
) {
    /**
     * Non-null exactly while the popup is shown; isShowing() depends on this, and onPopupDismissed
     * clears it.
     */
    private var popupWindow: ActionsPopupWindow? = null
    private var contentView: View? = null
    private var cancelView: View? = null

    /**
     * Registered only for the current showing and removed on dismiss, so showing the popup
     * repeatedly does not stack observers.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    private var onShowListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Inflates a new container on each show and sets contentView and cancelView, which showAt and
     * the data observer read afterwards, so it must run before them. In wide mode the list is
     * measured here, through setupContentLayout.
     */
    private fun createContainer(context: Context, yOffset: Int): ViewGroup {
        val container =
            LayoutInflater.from(context).inflate(R.layout.actions_popup, null) as ViewGroup
        val contentView = container.findViewById<RecyclerView>(R.id.actions_popup_list)
        contentView.background =
            if (wide) ThemedDrawables.createBackground(
                context
            ) else ThemedDrawables.createBottomPaddedBackground(context)
        contentView.setHasFixedSize(true)
        contentView.setLayoutManager(LinearLayoutManager(context))
        contentView.setLayoutAnimation(null)
        contentView.setItemAnimator(null)
        contentView.setAdapter(adapter)
        setupContentLayout(contentView, yOffset)
        this.contentView = contentView
        cancelView = container.findViewById(R.id.actions_popup_cancel)
        if (wide) {
            cancelView!!.background = null
        }
        cancelView!!.setOnClickListener { dismissPopup() }
        // Gives the cancel view's click action a spoken label for accessibility services.
        ViewCompat.replaceAccessibilityAction(cancelView!!, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, context.getString(R.string.actions_popup_close), null)
        return container
    }

    /**
     * Does nothing when nothing is shown; the fields are cleared by the dismiss listener
     * (onPopupDismissed), not here.
     */
    fun dismissPopup() {
        if (!isShowing()) {
            return
        }
        popupWindow?.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow != null
    }

    /**
     * The bounds are upper limits (AT_MOST). Width is the root width capped at explicitMaxWidth,
     * minus gap on each side. Height is the root height minus yOffset, navigation bar and status
     * bar, plus twice this local topPadding, which differs from the companion's. Example: root
     * 2000 high, yOffset 100, nav bar 120, status bar 60, topPadding 16 gives 2000-100-120-60+32 =
     * 1752.
     */
    private fun measureContent(view: View, rootView: View, yOffset: Int) {
        val navbarHeight = view.context?.getNavigationBarSize() ?: 0
        val statusBarHeight = Screen.statusBarHeight(rootView.context)
        val topPadding = Screen.dp(if (wide) 16 else 8)

        val maxWidth = explicitMaxWidth ?: Int.MAX_VALUE
        val width = rootView.width.coerceAtMost(maxWidth) - (gap * 2)
        val height = (rootView.height - yOffset) - navbarHeight - statusBarHeight + (topPadding * 2)
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
    }

    fun show(): ActionsPopup {
        return showAt(yOffset, false)
    }

    fun showBelowAnchor(alignCenter: Boolean): ActionsPopup {
        // Adding the anchor height moves the wide popup's top from the anchor's top edge to its
        // bottom edge. With yOffset 0 and a 48px anchor, the offset becomes 48.
        return showAt(yOffset + anchor.height, alignCenter)
    }

    /**
     * Calling this on a popup that is already shown returns the same instance unchanged. This
     * yOffset parameter hides the constructor's one; show() passes the stored value.
     */
    fun showAt(yOffset: Int = 0, alignCenter: Boolean = false): ActionsPopup {
        if (isShowing()) {
            return this
        }
        onShowListener?.invoke()
        val container = createContainer(context, yOffset)
        // The non-null assertions hold because createContainer has just set both views.
        val popupWindow = ActionsPopupWindow(container, anchor, cancelView!!, contentView!!, wide)
        popupWindow.setClippingEnabled(false)
        popupWindow.setOnDismissListener(this::onPopupDismissed)

        var x = 0
        var y = 0
        if (wide) {
            val anchorRect: Rect = anchor.screenRect()
            val anchorWidth = anchor.measuredWidth
            val popupWindowWidth = contentView!!.measuredWidth
            val popupWindowHeight = contentView!!.measuredHeight

            var screenHeight = Screen.height()
            val screenWidth = Screen.width()
            if (!Screen.isFullscreenWindow(context)) {
                screenHeight = anchor.rootView.screenRect().height()
            }

            // X
            if (alignCenter) {
                // Centers the popup on the anchor. For an anchor at left 100 that is 200 wide, a
                // 300-wide popup gets x = 100-50 = 50, and a 100-wide popup gets x = 100+50 = 150.
                if (popupWindowWidth > anchorWidth) {
                    x = anchorRect.left - (popupWindowWidth - anchorWidth) / 2
                } else {
                    x = anchorRect.left + (anchorWidth - popupWindowWidth) / 2
                }
            } else {
                val anchorXCenterPos = anchorRect.exactCenterX()
                // If the anchor's center is right of the screen's middle, the popup's right edge
                // lines up with the anchor's right edge; otherwise the left edges line up.
                // horizontalPadding shifts the popup outward so its padded content lines up with
                // the anchor.
                x =
                    if (anchorXCenterPos > Screen.width() / 2) anchorRect.right - popupWindowWidth + horizontalPadding else anchorRect.left - horizontalPadding
            }

            // These are the edges of the visible content, not counting the list's padding.
            val popupLeft = x + contentView!!.paddingLeft
            val popupRight = x + popupWindowWidth - contentView!!.paddingRight

            // Shifts the popup so its content stays gap pixels inside each screen edge. With
            // popupLeft -10 and gap 4, x grows by 14, putting the content at 4.
            if (popupLeft - gap < 0) x -= popupLeft - gap
            if (popupRight + gap >= screenWidth) x -= popupRight + gap - screenWidth

            // Y
            y = anchorRect.top - horizontalPadding + yOffset
            val popupBottom = y + popupWindowHeight
            val immersive = SystemBars.isImmersive()
            val visibleBottom = screenHeight - SystemBars.bottomInset()
            // The amount the popup overshoots the bottom, less horizontalPadding. In immersive
            // mode the limit is the screen height minus the bottom inset; otherwise it is the full
            // screen height. Example: popupBottom 2100 and limit 2000 with padding 16 lift the
            // popup by 84.
            val bottomPadding = when (immersive) {
                true  -> if (popupBottom > visibleBottom) popupBottom - visibleBottom - horizontalPadding else 0
                false -> if (popupBottom > screenHeight) popupBottom - screenHeight - horizontalPadding else 0
            }
            y -= bottomPadding

            // Keep the popup below the status bar and inside the left edge
            val minY = Screen.statusBarHeight(context) - horizontalPadding
            // These clamps run after the bottom shift, so the top and left limits win when both
            // apply.
            val minX = -horizontalPadding
            if (y < minY) y = minY
            if (x < minX) x = minX
        } else {
            // A narrow popup opens at the anchor's bottom edge with x 0; its width and centering
            // come from the layout params set in setupContentLayout.
            y = anchor.screenRect().bottom
            x = 0
        }

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        this.popupWindow = popupWindow

        // Without an adapter there is nothing to observe, so no observer is registered.
        adapter?: return this
        val observer = object : RecyclerView.AdapterDataObserver() {
            private fun updatePopupSize(yOffset : Int) {
                val rootView = anchor.rootView
                measureContent(contentView!!, rootView, yOffset)
                this@ActionsPopup.popupWindow?.update(contentView!!.measuredWidth, contentView!!.measuredHeight)
            }

            // Only onChanged is handled, so range notifications such as notifyItemInserted do not
            // resize. The post defers measuring until the list has processed the change, and uses
            // the yOffset passed to showAt.
            override fun onChanged() {
                if (!wide) return
                val view = contentView!!
                view.post { updatePopupSize(yOffset) }
            }
        }
        dataObserver = observer
        adapter.registerAdapterDataObserver(observer)
        return this
    }

    /**
     * In wide mode the list is measured and laid out at once, so showAt can read its measured size
     * before the window opens. In narrow mode the width is the smaller of the root width and
     * defaultMaxWidth, centered horizontally.
     */
    private fun setupContentLayout(view: View, yOffset: Int) {
        val rootView = anchor.rootView
        view.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        if (wide) {
            measureContent(view, rootView, yOffset)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        } else {
            val width: Int = if (rootView.width < defaultMaxWidth) rootView.width else defaultMaxWidth
            view.layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        }
    }

    /**
     * Unregisters the observer and clears popupWindow, so isShowing() turns false and a later
     * showAt builds a new window.
     */
    private fun onPopupDismissed() {
        onDismissListener?.invoke()
        dataObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        dataObserver = null
        popupWindow = null
    }

    class Action(private val title: String, val icon: Drawable?, val highlighted: Boolean, val onClick: () -> Unit) : ActionItem() {
        override fun getTitle(): String = title
    }

    /**
     * checkTint is a theme attribute that is resolved to tint the check mark on highlighted rows
     * when no custom check icon is set.
     */
    class Builder(
        private val anchor: View,
        private val wide: Boolean,
        private val checkTint: Int = R.attr.actions_popup_check_tint
    ) {
        private var context: Context?    = null
        private var adapter: RecyclerView.Adapter<*>? = null
        private var maxWidth: Int?       = null
        private var yOffset: Int         = 0
        /**
         * When any items are added, build creates its own adapter from them and ignores the
         * adapter field.
         */
        private val items: MutableList<Action> = ArrayList()
        private var iconTint: Int?        = null
        private var icon: Drawable?              = null

        fun addItemRes(res: Int, icon: Drawable? = null, highlighted: Boolean = false, block: () -> Unit): Builder {
            addItem(anchor.context.getString(res), icon, highlighted, block)
            return this
        }

        fun addItem(title: String, icon: Drawable? = null, highlighted: Boolean = false, block: () -> Unit): Builder {
            items.add(Action(title, icon, highlighted, block))
            return this
        }

        fun build(): ActionsPopup {
            // The click listener needs the popup, but the popup needs the adapter first, so the
            // listener gets this ref, which is filled once the popup is constructed.
            val popupRef = Ref.ObjectRef<ActionsPopup>()

            val adapter: RecyclerView.Adapter<*>? = if (items.isNotEmpty()) {
                SimpleAdapter.Builder<Action>().layout(R.layout.actions_popup_item, LayoutInflater.from(ThemeUtils.getThemeContext()))
                        .binder(object : ActionsPopupAdapter<Action>() {
                            override fun createHolder(view: View): ViewCache {
                                val holder = super.createHolder(view)

                                val text = view.findViewById<TextView>(R.id.actions_popup_item_title)

                                val cheque_icon = view.findViewById<ImageView>(R.id.actions_popup_item_check)
                                icon?.let { cheque_icon.setImageDrawable(it) }
                                holder.add(cheque_icon)
                                // If no action is highlighted, the check view is set to gone in
                                // every row so the title can use its space.
                                if (items.all { !it.highlighted }) cheque_icon.setGone()

                                val iconView = view.findViewById<View>(R.id.actions_popup_item_icon)
                                // The icon column is shown in every row if any action has an icon,
                                // which keeps the titles aligned; the end margin is added only
                                // while the check view is visible.
                                if (items.any { it.icon != null }) {
                                    iconView.setVisible()
                                    text.setMarginStart(iconTitlePadding)
                                    if (cheque_icon.isVisible()) text.setMarginEnd(titleMarginEnd)
                                }
                                holder.add(iconView)

                                return holder
                            }

                            override fun bindHolder(holder: ViewCache, item: Action, position: Int) {
                                super.bindHolder(holder, item, position)

                                val checkedIcon = holder.get(R.id.actions_popup_item_check) as ImageView
                                if(item.highlighted){
                                    // A custom check icon keeps its own colors; only the default
                                    // one is tinted with checkTint.
                                    if (this@Builder.icon == null) checkedIcon.setColorFilter(checkedIcon.context.resolveColor(checkTint))
                                    checkedIcon.setVisible()
                                }else{
                                    // Invisible rather than gone keeps the check column's width;
                                    // rows whose check view is already gone stay gone.
                                    if(checkedIcon.isVisible()) checkedIcon.setInvisible()
                                }

                                val icon = holder.get(R.id.actions_popup_item_icon) as ImageView
                                icon.setImageDrawable(item.icon)
                                // iconTint, when set, recolors each icon's shape with SRC_IN.
                                iconTint?.let { icon.setColorFilter(it, PorterDuff.Mode.SRC_IN) }
                            }
                        })
                        .clickListener(ActionClickListener(popupRef))
                        .items(items)
                        .build()
            } else {
                this.adapter
            }

            val popup = ActionsPopup(context
                    ?: anchor.context, anchor, wide, adapter, maxWidth, yOffset)
            popupRef.element = popup
            return popup
        }

        fun show(): ActionsPopup {
            return build().show()
        }

        fun showBelowAnchor(alignCenter: Boolean = false): ActionsPopup {
            return build().showBelowAnchor(alignCenter)
        }

        class ActionClickListener(private val popupRef: Ref.ObjectRef<ActionsPopup>) : SimpleAdapter.OnItemClickListener<Action> {
            override fun onItemClick(view: View, item: Action, position: Int) {
                // The action runs before the popup is dismissed.
                item.onClick.invoke()
                popupRef.element?.dismissPopup()
            }
        }
    }

    /**
     * Pixel sizes are computed once from Screen.dp when the companion is first used.
     */
    companion object {
        @Deprecated("")
        private val defaultMaxWidth: Int = Screen.dp(480f)

        @Deprecated("")
        private val horizontalPadding: Int = Screen.dp(16)

        @Deprecated("")
        private val topPadding: Int = Screen.dp(24)

        @Deprecated("")
        private val bottomPadding: Int = Screen.dp(40)

        @Deprecated("")
        private val gap: Int = Screen.dp(4)

        @Deprecated("")
        private val iconTitlePadding: Int = Screen.dp(20)

        @Deprecated("")
        private val titleMarginEnd: Int = Screen.dp(44)
    }
}
