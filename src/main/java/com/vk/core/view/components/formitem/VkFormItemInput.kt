/*
 * Edit text that shows error and valid flags as extra drawable states and switches between a
 * single-line field and a multi-line text area. Setting isTextArea reconfigures input type, line
 * limits and scrollbar, then requests layout. The error and valid setters refresh the drawable
 * state only when the value actually changes, and onCreateDrawableState merges the matching state
 * ids. In text-area mode with more than nine lines, touches stop the parent from intercepting
 * until the finger lifts.
 */
package com.vk.core.view.components.formitem

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText

import resources.StateIds
import resources.StyleableIds

/**
 * Edit text for form items.
 *
 * The component also supports a text-area mode where the field takes several lines and touch
 * scrolling wins over the surrounding container.
 */
public class VkFormItemInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr), FormItemState, FormItemContent, FormItemFocus, FormItemAction {

    private var contentWatcher: TextWatcher? = null
    private var activeStateListener: (() -> Unit)? = null
    private var errorState: Boolean = false
    private var validState: Boolean = false
    private val errorStateIds: IntArray by lazy { intArrayOf(StateIds.stateError) }
    private val validStateIds: IntArray by lazy { intArrayOf(StateIds.stateValid) }

    /** When enabled, the field accepts multiple lines and Enter inserts a line break. */
    public var isTextArea: Boolean = false
        set(value) {
            // Returning early on an unchanged value means the default false never reaches
            // updateLineMode through this setter.
            if (field == value) return
            field = value
            updateLineMode()
        }

    val isActive: Boolean
        get() = isFocused

    val isError: Boolean
        get() = errorState

    override val isNotEmpty: Boolean
        get() = !text.isNullOrEmpty()

    override val isSupportActiveAction: Boolean
        get() = !isTextArea

    val isValid: Boolean
        get() = validState

    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.vkFormItemInput)
        // The current value serves as the default when the attribute is absent.
        isTextArea = a.getBoolean(StyleableIds.vkFormItemInputTextArea, isTextArea)
        a.recycle()
        // Needed because the setter returns early when the attribute is false, which would
        // otherwise leave the single-line configuration unapplied.
        updateLineMode()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves two extra slots so that both the error and the valid state ids fit when
        // mergeDrawableStates writes them into this array.
        val drawableState: IntArray = super.onCreateDrawableState(extraSpace + 2)
        if (isError) {
            View.mergeDrawableStates(drawableState, errorStateIds)
        }
        if (isValid) {
            View.mergeDrawableStates(drawableState, validStateIds)
        }
        return drawableState
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Runs on both gaining and losing focus, so listeners should read isActive to tell which
        // happened.
        activeStateListener?.invoke()

        // The soft keyboard is requested only when focus was gained; a missing input method
        // service is tolerated.
        if (hasFocus()) {
            val manager: InputMethodManager? =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.showSoftInput(this, 0)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Keep touch events consistent with a nested internal scroller: text view scrolls first,
        // the outer container is released only when gesture is completed.
        if (isTextArea && lineCount > TEXT_AREA_MAX_LINES) {
            parent.requestDisallowInterceptTouchEvent(true)
            when (event?.action?.and(MotionEvent.ACTION_MASK)) {
                // The parent regains interception when the finger lifts.
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setError(value: Boolean) {
        if (errorState == value) return
        errorState = value
        refreshDrawableState()
    }

    override fun setOnActiveStateChangeListener(listener: () -> Unit) {
        activeStateListener = listener
    }

    override fun setOnContentChangedListener(listener: () -> Unit) {
        // Removes the watcher installed by the previous call, so only one listener set through
        // this method is active at a time.
        removeTextChangedListener(contentWatcher)
        contentWatcher = addContentListener { listener() }
    }

    /**
     * The watcher is returned so the caller can remove it later; watchers added here directly are
     * not tracked in contentWatcher.
     */
    public fun addContentListener(listener: (CharSequence) -> Unit): TextWatcher {
        return TextChangedWatcher(listener).also { watcher ->
            addTextChangedListener(watcher)
        }
    }

    override fun setValid(value: Boolean) {
        if (validState == value) return
        validState = value
        refreshDrawableState()
    }

    private fun updateLineMode() {
        if (isTextArea) {
            applyMultiLineMode()
        } else {
            applySingleLineMode()
        }
        requestLayout()
    }

    private fun applyMultiLineMode() {
        isVerticalScrollBarEnabled = true
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        minLines = 2
        // Matches TEXT_AREA_MAX_LINES, which onTouchEvent uses to detect internal scrolling.
        maxLines = 9
    }

    private fun applySingleLineMode() {
        isVerticalScrollBarEnabled = false
        inputType = InputType.TYPE_CLASS_TEXT
        minLines = 1
        maxLines = 1
    }

    public companion object {
        private const val TEXT_AREA_MAX_LINES: Int = 9
    }

    private class TextChangedWatcher(
        private val listener: (CharSequence) -> Unit,
    ) : EmptyTextWatcher() {
        /**
         * Passes the whole current text, not only the changed range.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener(s)
        }
    }

    private abstract class EmptyTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    }
}
