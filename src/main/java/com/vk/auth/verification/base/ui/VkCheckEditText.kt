package com.vk.auth.verification.base.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.rxview.TextChangeEvent
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.extensions.textChangeEvents
import com.vk.core.util.Screen
import io.reactivex.rxjava3.core.Observable

/**
 * The code typed one digit a cell: typing a digit moves on to the next cell, deleting in an empty
 * cell goes back. The whole code is kept in one field, which the watchers and the text stream see.
 */
class VkCheckEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val cellsContainer = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val errorView = TextView(context)
    private val codeHolder = EditText(context)
    private val cells = ArrayList<EditText>()
    private var updating = false

    init {
        orientation = VERTICAL
        addView(cellsContainer)
        addView(errorView)
        errorView.hide()
    }

    /** Makes [count] cells (none before the first call), keeping the code typed so far. */
    fun setDigitsNumber(count: Int) {
        cellsContainer.removeAllViews()
        cells.clear()
        repeat(count) { index -> cells += createCell(index).also { cellsContainer.addView(it) } }
        setText(codeHolder.text.toString())
    }

    fun setText(code: String) {
        updating = true
        cells.forEachIndexed { index, cell -> cell.setText(code.getOrNull(index)?.toString().orEmpty()) }
        updating = false
        updateCode()
    }

    /** Focuses the cell at [position], the last cell for a position past it. */
    fun setSelection(position: Int) {
        cells.getOrNull(position.coerceAtMost(cells.lastIndex))?.requestFocus()
    }

    fun setIsEnabled(enabled: Boolean) {
        cells.forEach { it.isEnabled = enabled }
    }

    fun showErrorMessage(message: String) {
        errorView.text = message
        errorView.show()
    }

    /** The focused cell, else the first empty one, else the last; this view while it has no cells. */
    fun getSelectedCellView(): View =
        cells.firstOrNull { it.hasFocus() } ?: cells.firstOrNull { it.text.isEmpty() } ?: cells.lastOrNull() ?: this

    fun addTextWatcher(watcher: TextWatcher) = codeHolder.addTextChangedListener(watcher)

    fun removeTextWatcher(watcher: TextWatcher) = codeHolder.removeTextChangedListener(watcher)

    fun observeTextChanges(): Observable<TextChangeEvent> = codeHolder.textChangeEvents()

    private fun createCell(index: Int): EditText = EditText(context).apply {
        gravity = Gravity.CENTER
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(1))
        layoutParams = LayoutParams(Screen.dp(CELL_WIDTH_DP), LayoutParams.WRAP_CONTENT)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (updating) return
                errorView.hide()
                if (!s.isNullOrEmpty()) cells.getOrNull(index + 1)?.requestFocus()
                updateCode()
            }
        })
        setOnKeyListener { _, keyCode, event ->
            val backInEmpty = keyCode == android.view.KeyEvent.KEYCODE_DEL &&
                event.action == android.view.KeyEvent.ACTION_DOWN && text.isEmpty() && index > 0
            if (backInEmpty) cells[index - 1].requestFocus()
            backInEmpty
        }
    }

    private fun updateCode() {
        val code = cells.joinToString("") { it.text.toString() }
        if (code != codeHolder.text.toString()) codeHolder.setText(code)
    }

    private companion object {
        const val CELL_WIDTH_DP = 40
    }
}
