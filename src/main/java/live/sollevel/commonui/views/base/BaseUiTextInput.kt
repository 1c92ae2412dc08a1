/*
 * Linear layout that adopts a child EditText when it is added and turns the child's focus and
 * text, plus the layout's own flags, into custom drawable states. Each flag setter calls
 * refreshDrawableState, which leads back to onCreateDrawableState. The enabled state and focus
 * listeners are routed to the EditText. isLoading swaps the EditText for the progress view, which
 * the layout must contain.
 */
package live.sollevel.commonui.views.base

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import commonui.R
import kotlin.lazy
import live.sollevel.commonui.DrawableState

abstract class BaseUiTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    var isIncorrect: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    var isRestricted: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    var isLoading: Boolean = false
        set(value) {
            field = value
            editText?.isGone = value
            progress.isVisible = value
        }

    var editText: EditText? = null

    var customOnFocusChangeListener: OnFocusChangeListener? = null

    var isEditTextFocused: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    /**
     * True when the EditText holds any text. The text watcher keeps it current, and it is also set
     * once on adoption so prefilled text counts.
     */
    private var filled: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    val progress: ProgressBar by lazy {
        findViewById<View>(R.id.progress) as ProgressBar
    }

    // Reserves four extra slots for the custom states of the input
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // With extraSpace 2, super leaves six spare slots at the end; this fills the first four
        // and leaves the last two for the caller.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)
        drawableState[drawableState.size - extraSpace - 4] = DrawableState.toDrawableState(isRestricted, R.attr.state_restricted)
        drawableState[drawableState.size - extraSpace - 3] = DrawableState.toDrawableState(filled, R.attr.state_filled)
        drawableState[drawableState.size - extraSpace - 2] = DrawableState.toDrawableState(isIncorrect, R.attr.state_incorrect)
        drawableState[drawableState.size - extraSpace - 1] = DrawableState.toDrawableState(isEditTextFocused, android.R.attr.state_focused)
        return drawableState
    }

    /**
     * If more than one EditText is added, the last one becomes editText, but each one keeps its
     * listeners updating the shared flags.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is EditText) {
            // Copying the current enabled state means setEnabled takes effect whether it is called
            // before or after the child is added.
            child.isEnabled = isEnabled
            editText = child
            isEditTextFocused = child.isFocused
            child.setOnFocusChangeListener { view, focused ->
                isEditTextFocused = focused
                customOnFocusChangeListener?.onFocusChange(view, focused)
            }
            (child as TextView).addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        filled = !(s.isNullOrEmpty())
                    }
                },
            )
            filled = !(child.text.isNullOrEmpty())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText?.isEnabled = enabled
    }

    /**
     * The listener is stored rather than registered on the layout, so it fires on the EditText's
     * focus changes, even if it was set before the child was added.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        customOnFocusChangeListener = l
    }
}
