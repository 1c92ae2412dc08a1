package com.vk.internal.core.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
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

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getQuery(): String = input.text.toString()

    fun setQuery(query: String) {
        input.setText(query)
        input.setSelection(query.length)
    }

    fun setHint(hint: CharSequence?) {
        input.hint = hint
    }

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
