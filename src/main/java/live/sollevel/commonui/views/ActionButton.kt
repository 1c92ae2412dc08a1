/*
 * Wraps a button and a progress indicator, inflated from the layout chosen by the style attribute,
 * and drives both from one of three action states. Every state change goes through updateButton,
 * which sets progress visibility, enablement, text, icon alpha and the click handler together.
 * Text is kept apart from the button so it can come back after progress hides it.
 */
package live.sollevel.commonui.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import coreext.displaySize
import coreext.lazyValue
import loading.isLoadingState
import loading.setLoading
import loading.setLoadingState
import res.Ids
import res.Styleables
import ru.galvivex.core.ext.DisplaySize
import uiext.applySize
import uiext.setOnClickAction

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Called on click only while progress is hidden; assigning it reapplies the current enabled
     * and progress state through updateButton.
     */
    var onClickAction: (() -> Unit)? = null
        set(value) {
            field = value
            updateButton(button.isEnabled, progress.isVisible)
        }

    private var displaySize: DisplaySize = DisplaySize()

    /**
     * The setters leave at most one of these non-null; updateButton shows spannableText first,
     * else text.
     */
    private var text: String? = null
    private var spannableText: SpannableString? = null

    private val button: UiButton by lazyValue { findViewById(Ids.button) }
    private val progress: UiProgressBar by lazyValue { findViewById(Ids.progress) }

    init {
        displaySize = context.displaySize
        var state: ActionState = ActionState.AVAILABLE
        var style: ActionStyle = ActionStyle.DEFAULT
        var isAllCaps = false
        try {
            context.obtainStyledAttributes(
                attrs,
                Styleables.ActionButton,
                defStyleAttr,
                defStyleRes
            ).let {
                text = it.getString(Styleables.ActionButton_text)
                // The attribute integer is used directly as an index into entries, so XML enum
                // values must follow the declaration order of ActionState and ActionStyle; with no
                // attribute set, the default's ordinal is kept.
                state = ActionState.entries.toTypedArray()[
                    it.getInt(Styleables.ActionButton_state, state.ordinal)
                ]
                style = ActionStyle.entries.toTypedArray()[
                    it.getInt(Styleables.ActionButton_style, style.ordinal)
                ]
                isAllCaps = it.getBoolean(Styleables.ActionButton_allCaps, false)
                it.recycle()
            }
        } catch (e: RuntimeException) {
        }

        // Inflation must happen before the first access of button or progress, because both are
        // found by id among the inflated children.
        inflate(context, style.layoutRes, this)
        button.isAllCaps = isAllCaps
        button.applySize(displaySize)
        applyState(state)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Display size is read again here so the button's size follows rotation and other
        // configuration changes.
        displaySize = context.displaySize
        button.applySize(displaySize)
    }

    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
    }

    fun setSpannableText(spannableText: SpannableString) {
        this.text = null
        this.spannableText = spannableText
        // While progress is shown the button text stays blank; the stored value appears on the
        // next updateButton call without progress.
        if (progress.isVisible) return
        button.text = this.spannableText
    }

    fun setText(text: String) {
        this.text = text
        this.spannableText = null
        if (progress.isVisible) return
        button.text = this.text
    }

    fun setState(state: ActionState) {
        applyState(state)
    }

    fun getTextColors(): ColorStateList = button.textColors

    fun setTextColors(textColor: ColorStateList) {
        button.setTextColor(textColor)
    }

    private fun applyState(state: ActionState) {
        when (state) {
            // Pairs are (enabled, inProgress); IN_PROGRESS keeps the button enabled, but the click
            // handler ignores taps.
            ActionState.AVAILABLE -> true to false
            ActionState.IN_PROGRESS -> true to true
            ActionState.NOT_AVAILABLE -> false to false
        }.let { updateButton(it.first, it.second) }
    }

    private fun updateButton(isButtonEnabled: Boolean, isInProgress: Boolean) {
        progress.isVisible = isInProgress
        button.isEnabled = isButtonEnabled
        button.text = if (isInProgress) {
            ""
        } else {
            spannableText ?: text
        }
        button.icon?.alpha = if (isInProgress) 0 else 255
        // The handler captures isInProgress when it is bound, so it is bound again on every update
        // to match the current state.
        button.setOnClickAction {
            if (!isInProgress) {
                onClickAction?.invoke()
            }
        }
    }

    fun isLoading(): Boolean = isLoadingState()

    /**
     * This goes through the loading extensions and leaves the state set by applyState unchanged.
     */
    fun setLoading(isLoading: Boolean) {
        setLoadingState(isLoading)
        button.setLoading(isLoading)
    }
}
