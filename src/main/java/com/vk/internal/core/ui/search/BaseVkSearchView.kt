package com.vk.internal.core.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.EditText
import android.widget.FrameLayout
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
import icons.SearchIcon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * A search field: one line of input whose text changes are offered as a stream.
 */
open class BaseVkSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val input = EditText(context).apply { setSingleLine() }

    private val secondaryAction = ImageView(context).apply { visibility = GONE }
    private var voiceInputEnabled = false

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(secondaryAction, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setVoiceInputEnabled(enabled: Boolean) {
        voiceInputEnabled = enabled
    }

    /** The icon shown at the field's end (e.g. the filters). */
    fun setSecondaryAction(action: SearchIcon) {
        secondaryAction.setImageResource(action.icon)
        secondaryAction.contentDescription = context.getString(action.contentDescription)
    }

    fun setSecondaryActionListener(listener: () -> Unit) {
        secondaryAction.setOnClickListener { listener() }
    }

    fun updateSecondaryAction(showSecondaryAction: Boolean, secondaryActionSelected: Boolean) {
        secondaryAction.visibility = if (showSecondaryAction) VISIBLE else GONE
        secondaryAction.isSelected = secondaryActionSelected
    }

    /** Runs [listener] when back is pressed while the field has focus. */
    fun setOnBackClickListener(listener: () -> Unit) {
        input.setOnKeyListener { _, keyCode, event ->
            val back = keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
            if (back) listener()
            back
        }
    }

    fun getQuery(): String = input.text.toString()

    fun setQuery(query: String) {
        input.setText(query)
        input.setSelection(query.length)
    }

    fun setHint(hint: CharSequence?) {
        input.hint = hint
    }

    fun setHint(@androidx.annotation.StringRes hint: Int) = setHint(context.getText(hint))

    /** The search has no back button of its own (the remote's back key closes it): nothing to show or hide. */
    fun setBackButtonVisible(visible: Boolean) = Unit

    /**
     * The text changes, each after [debounceMs] of quiet; with [skipInitial] the current text is not
     * sent on subscribe.
     */
    fun queryChanges(debounceMs: Long, skipInitial: Boolean = false): Observable<TextChangeEvent> {
        val changes = TextViewObservable(input).let { if (skipInitial) it.skip(1) else it }
        return changes.debounce(debounceMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
    }

    /** This field has no results list of its own (the caller's list shows them), so nothing changes. */
    fun setShowResults(show: Boolean) = Unit

    fun requestInputFocus() {
        input.requestFocus()
        openKeyboard()
    }

    fun clearInputFocus() {
        input.clearFocus()
    }

    fun openKeyboard() {
        imm()?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        imm()?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    private fun imm(): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
