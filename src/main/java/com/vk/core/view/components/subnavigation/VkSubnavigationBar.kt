/*
 * Hosts subnavigation buttons in a horizontally scrolling bar, keeping at most one of them active
 * and telling listeners when activation changes. Each button is wrapped in a ButtonHolder whose
 * index mirrors its position in buttonHolders and in the inner VkSubnavigationBarLayout. Adding,
 * removing and activating buttons all work through these indices, so the indices must stay in step
 * with the layout's children. Buttons reach back to the bar through ButtonParentImpl, which
 * reports the appearance and activates a button when that button calls bindButton. Setting isFixed
 * makes the buttons share the visible width instead of scrolling.
 */
package com.vk.core.view.components.subnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.vk.core.extensions.indexOfFirstOrNull
import ks.BannerItem
import pr.AppContextProvider
import java.util.Collections

class VkSubnavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds the most recently activated button; it is null before the first button is added and
     * after the last one is removed.
     */
    var activeButton: ButtonHolder<*>? = null
        private set
    /**
     * Holders in display order; each holder's index equals its position here and in layout.
     */
    private val buttonHolders = ArrayList<ButtonHolder<*>>()

    private val layout = VkSubnavigationBarLayout(context)
    private val appearanceListeners = ArrayList<SubnavigationBarHost.AppearanceListener>()
    private val parentCallbacks = ButtonParentImpl()
    private val onActivatedListeners = ArrayList<ButtonListener>()
    private val onReactivatedListeners = ArrayList<ButtonListener>()
    private val onDeactivatedListeners = ArrayList<ButtonListener>()

    var appearance: SubnavigationBarAppearance = SubnavigationBarAppearance.Neutral
        private set

    /**
     * The value is forwarded to layout, which switches its children between equal-weight and
     * wrap-content widths; measureChildWithMargins also reads it.
     */
    var isFixed: Boolean = false
        set(value) {
            field = value
            layout.fixed = value
        }

    init {
        // The layout is the only direct child, and buttons are added to it rather than to the
        // scroll view. A match-parent width together with isFillViewport stretches it to at least
        // the width of the viewport.
        addView(layout, FrameLayout.LayoutParams(-1, -2))
        isFillViewport = true
        clipChildren = false
        clipToPadding = false

        context.obtainStyledAttributes(attrs, BannerItem.subnavigationBar).let {
            isFixed = it.getBoolean(BannerItem.subnavigationBarFixed, isFixed)
            // An ordinal outside the enum's range makes getOrNull return null, so the current
            // Neutral default is kept.
            appearance = SubnavigationBarAppearance.values()
                .getOrNull(it.getInt(BannerItem.subnavigationBarAppearance, appearance.ordinal)) ?: appearance
            val horizontalPadding = it.getDimensionPixelOffset(
                BannerItem.subnavigationBarHorizontalPadding,
                context.resources.getDimensionPixelOffset(AppContextProvider.subnavigationBarDefaultPadding)
            )
            val verticalPadding = it.getDimensionPixelOffset(
                BannerItem.subnavigationBarVerticalPadding,
                context.resources.getDimensionPixelOffset(AppContextProvider.subnavigationBarDefaultPadding)
            )
            setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            it.recycle()
        }
    }

    /**
     * Routes plain child measurement into the margin-aware path with nothing used, so both ways of
     * measuring apply the fixed rule.
     */
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0)
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // When the bar is not fixed, or the parent sets no width limit, the scroll view's own
        // measurement is kept. Otherwise the child gets an exact width that fills the padded
        // viewport. Example: width 360, padding 16 on each side and widthUsed 0 give an exact
        // child width of 328; a negative result is clamped to 0.
        if (!isFixed || View.MeasureSpec.getMode(parentWidthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec)
        } else {
            val width = View.MeasureSpec.getSize(parentWidthMeasureSpec)
            val horizontal = paddingLeft + paddingRight + widthUsed
            val vertical = paddingTop + paddingBottom + heightUsed

            val params = child.layoutParams

            val childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((width - horizontal).coerceAtLeast(0), View.MeasureSpec.EXACTLY)
            val childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, vertical, params.height)
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    /**
     * Buttons added as child views, for example from XML, are wrapped and passed to addButton so
     * they end up inside layout. Any other view, including layout itself during init, goes to the
     * scroll view.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (child is SubnavigationButton) {
            val button = ButtonHolder(child)
            addButton(button)
        } else super.addView(child, params)
    }

    val buttonsCount: Int
        get() = buttonHolders.size

    fun addButton(button: ButtonHolder<*>) {
        button.setParent2(parentCallbacks)
        // The new holder's index is the current count, which is its position once it has been
        // added.
        button.index = buttonHolders.size
        buttonHolders.add(button)
        // The first button added becomes active; its holder is already in the list, so
        // activateButtonAt can find it by index.
        if (activeButton == null) activateButton(button)
        layout.addView(button.view)
    }

    fun removeButton(button: ButtonHolder<*>) {
        removeButtonAt(buttonHolders.indexOf(button))
    }

    fun getButtonAt(index: Int): ButtonHolder<*> {
        return buttonHolders[index]
    }

    val buttons: List<ButtonHolder<*>>
        get() = Collections.unmodifiableList(buttonHolders)

    fun removeAllButtons() {
        // Removing from the end means no remaining holder needs reindexing, and each index stays
        // valid.
        var index = buttonHolders.size - 1
        while (index >= 0) {
            removeButtonAt(index--)
        }
    }

    fun removeButtonAt(index: Int) {
        if (index in 0..<buttonHolders.size) {
            // The removed holder is marked NO_POSITION, which is how the code below tells that the
            // active button was the one removed.
            buttonHolders.removeAt(index).index = NO_POSITION
            layout.removeViewAt(index)
            val offset = index
            // Holders after the removed one shift down by one. Example: removing index 1 of four
            // buttons leaves the former 2 and 3 at indices 1 and 2.
            val buttons = buttonHolders.subList(offset, buttonHolders.size)
            buttons.forEachIndexed { mIndex, button ->
                button.index = mIndex + offset
            }
        }

        if (buttonHolders.isEmpty()) activeButton = null
        else {
            val activeButton = activeButton ?: return
            // If the active button was removed, the button now at its position is activated; if it
            // was last, that position is past the end and is clamped.
            // Example: active 3 of 4 removed, so index 2 is activated. Re-activating the same
            // index fires the reactivated listeners, not the activated ones.
            val target = if (activeButton.index == NO_POSITION) index else activeButton.index
            activateButtonAt(target.coerceAtMost(buttonHolders.lastIndex))
        }
    }

    fun setAppearance(appearance: SubnavigationBarAppearance, resetButtons: Boolean = false) {
        this.appearance = appearance
        // Inherit makes each button follow the bar's appearance again before the listeners hear
        // about the change.
        if (resetButtons) buttonHolders.forEach { it.setButtonAppearance(SubnavigationButton.Appearance.Inherit) }
        appearanceListeners.forEach { it.onAppearanceChanged(appearance) }
    }

    fun activateButton(button: ButtonHolder<*>) {
        activateButtonAt(buttonHolders.indexOf(button))
    }

    fun activateButtonAt(index: Int) {
        val activeButton = activeButton
        // This check runs before the range test, so activating the current button only fires the
        // reactivated listeners and changes no state.
        if (activeButton != null && activeButton.index == index) {
            notifyListeners(onReactivatedListeners, activeButton)
            return
        }
        if (index < 0 || index >= buttonHolders.size) {
            return
        }
        // Every holder is updated, which clears the active flag on all holders except the target.
        buttonHolders.forEach {
            if (it.index == index) {
                it.setActive2(true)
                this.activeButton = it
            } else {
                it.setActive2(false)
            }
        }
        // Uses the previously active button captured above; deactivated listeners run before
        // activated ones.
        if (activeButton != null) notifyListeners(onDeactivatedListeners, activeButton)
        this.activeButton?.let { notifyListeners(onActivatedListeners, it) }
    }

    fun addOnButtonActivatedListener(listener: ButtonListener) {
        onActivatedListeners.add(listener)
    }

    fun removeOnButtonActivatedListener(listener: ButtonListener) {
        onActivatedListeners.remove(listener)
    }

    fun clearOnButtonActivatedListeners() {
        onActivatedListeners.clear()
    }

    fun addOnButtonReactivatedListener(listener: ButtonListener) {
        onReactivatedListeners.add(listener)
    }

    fun removeOnButtonReactivatedListener(listener: ButtonListener) {
        onReactivatedListeners.remove(listener)
    }

    fun clearOnButtonReactivatedListeners() {
        onReactivatedListeners.clear()
    }

    fun addOnButtonDeactivatedListener(listener: ButtonListener) {
        onDeactivatedListeners.add(listener)
    }

    fun removeOnButtonDeactivatedListener(listener: ButtonListener) {
        onDeactivatedListeners.remove(listener)
    }

    fun clearOnButtonDeactivatedListeners() {
        onDeactivatedListeners.clear()
    }

    fun newButton(): ButtonHolder<*> = ButtonHolder(VkSubnavigationButton(context))

    inner class ButtonParentImpl : SubnavigationBarHost {
        override fun getAppearance2(): SubnavigationBarAppearance = appearance

        override fun setAppearanceListener(listener: SubnavigationBarHost.AppearanceListener) {
            appearanceListeners.add(listener)
        }

        override fun bindButton(button: SubnavigationButton) {
            // A view not held by this bar maps to -1, which activateButtonAt drops as out of
            // range.
            activateButtonAt(buttonHolders.indexOfFirstOrNull { it.view == button } ?: -1)
        }
    }

    companion object {
        const val NO_POSITION = -1
    }

    class ButtonHolder<T>(val view: T) where T : View, T : SubnavigationButton {
        /**
         * Stays NO_POSITION until the holder is added to a bar, and returns to it after removal.
         */
        var index: Int = NO_POSITION
            internal set

        var active: Boolean = false
            private set

        /**
         * Pushes the state to the view before recording it in active.
         */
        fun setActive2(value: Boolean) {
            updateButtonActive(value)
            active = value
        }

        fun setButtonAppearance(appearance: SubnavigationButton.Appearance) {
            view.setAppearance(appearance)
        }

        fun setParent2(parent: SubnavigationBarHost) {
            view.setParent(parent)
        }

        fun updateButtonActive(value: Boolean) {
            view.setActive(value)
        }
    }

    // Iterates over a copy so listeners may modify the list while being notified
    private fun notifyListeners(listeners: List<ButtonListener>, button: ButtonHolder<*>) {
        listeners.toList().forEach { it.onButtonChanged(button) }
    }

    interface ButtonListener {
        fun onButtonChanged(button: ButtonHolder<*>)
    }
}
