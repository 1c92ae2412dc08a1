/*
 * Drives a verification-code input that has two forms: a plain text field with a hint view, and a
 * per-digit cell field. cellMode picks which form is visible and which one setCode, showError and
 * requestFocus act on. Watchers are added to and removed from both fields, and textChanges merges
 * both streams. This keeps listeners working when switchMode swaps the form, so callers never
 * re-register.
 */
package app.auth.code

import android.text.TextWatcher
import android.widget.TextView
import app.rxview.TextChangeEvent
import auth.AuthStrings
import com.vk.auth.ui.VkAuthErrorStatedEditText
import com.vk.auth.verification.base.ui.VkCheckEditText
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.core.extensions.textChangeEvents
import keyboard.KeyboardUtils
import io.reactivex.rxjava3.core.Observable

class CodeFieldController(
    val plainInput: VkAuthErrorStatedEditText,
    val hintView: TextView,
    val cellInput: VkCheckEditText
) {
    /**
     * Starts false. The views keep their initial visibility until applyLayout or a real mode
     * change runs.
     */
    var cellMode = false

    fun addWatcher(watcher: TextWatcher) {
        plainInput.addTextChangedListener(watcher)
        cellInput.addTextWatcher(watcher)
    }

    /**
     * A call with the current mode returns early and leaves the layout and the cell digit count
     * untouched.
     */
    fun switchMode(toCell: Boolean, digitCount: Int) {
        if (toCell == cellMode) {
            return
        }
        cellMode = toCell
        applyLayout()
        cellInput.setDigitsNumber(digitCount)
    }

    /**
     * Only the plain field carries an error state. Cell errors come from showErrorMessage.
     */
    fun clearError() {
        plainInput.setErrorState(false)
    }

    fun removeWatcher(watcher: TextWatcher) {
        plainInput.removeTextChangedListener(watcher)
        cellInput.removeTextWatcher(watcher)
    }

    fun setCode(code: String) {
        if (cellMode) {
            cellInput.setText(code)
            cellInput.setSelection(code.length)
        } else {
            plainInput.setText(code)
            plainInput.setSelection(code.length)
        }
    }

    fun applyLayout() {
        if (cellMode) {
            plainInput.hide()
            hintView.hide()
            cellInput.show()
        } else {
            cellInput.hide()
            plainInput.show()
            hintView.show()
        }
    }

    fun setEnabledState(enabled: Boolean) {
        plainInput.isEnabled = enabled
        cellInput.setIsEnabled(enabled)
    }

    /**
     * In plain mode, focus is posted 150 ms later, after the hint and error state are shown. In
     * cell mode, requestFocus adds its own 150 ms delay.
     */
    fun showError() {
        if (cellMode) {
            cellInput.showErrorMessage(cellInput.context.getString(AuthStrings.codeError))
            requestFocus()
        } else {
            hintView.show()
            plainInput.setErrorState(true)
            plainInput.postDelayed(::requestFocus, 150L)
        }
    }

    fun setCellText(text: String) {
        cellInput.showErrorMessage(text)
    }

    /**
     * In cell mode, the keyboard targets the currently selected cell, not the whole cell view.
     */
    fun requestFocus() {
        if (cellMode) {
            cellInput.postDelayed({
                KeyboardUtils.instance.showKeyboard(cellInput.getSelectedCellView())
            }, 150L)
        } else {
            KeyboardUtils.instance.showKeyboard(plainInput)
        }
    }

    /**
     * Events from both fields arrive on one stream, so subscribers see input in either mode.
     */
    fun textChanges(): Observable<TextChangeEvent> {
        val plainChanges = plainInput.textChangeEvents()
        val cellChanges = cellInput.observeTextChanges()
        return Observable.merge(plainChanges, cellChanges)
    }
}
