/*
 * Shows the verification code as a row of single-character input cells in a RecyclerView, one cell
 * per code character. setCount sets how many cells exist and rebinds all of them. Each bind
 * focuses the active cell and wires text changes, delete-key presses and the selection action-mode
 * callback to the shared presenter and store, passing the cell's adapter position. Each cell also
 * gets a CodeAccessibilityDelegate whose callbacks read the full-code and prefix providers and the
 * cell's own text and position.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import codestore.VerificationCodeStore
import com.vk.core.extensions.hasText
import com.vk.core.extensions.onTextChanged
import com.vk.core.extensions.setPaddings
import com.vk.core.util.DeviceFeatures
import com.vk.core.util.Screen

internal class CodeInputAdapter(
    private val presenter: CodePresenter,
    private val activeIndex: Int,
    private val store: VerificationCodeStore,
    private val hasFullCodeProvider: () -> Boolean,
    private val codePrefixProvider: () -> String
) : RecyclerView.Adapter<CodeInputAdapter.InputViewHolder>() {

    /**
     * The number of cells stays 0 until setCount is called, so the list is empty before then.
     */
    private var count: Int = 0

    override fun onBindViewHolder(holder: InputViewHolder, position: Int) {
        holder.bindState(
            active = activeIndex == position,
            count = count
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InputViewHolder {
        return InputViewHolder(parent, presenter, store, hasFullCodeProvider, codePrefixProvider)
    }

    fun setCount(count: Int) {
        this.count = count
        // Every cell must rebind, because the count is also passed into each cell's action-mode
        // callback.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = count

    internal class InputViewHolder(
        parent: ViewGroup,
        private val presenter: CodePresenter,
        private val store: VerificationCodeStore,
        private val hasFullCodeProvider: () -> Boolean,
        private val prefixProvider: () -> String
    ) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_code, parent, false)),
        CodeFieldView {

        private val editText = itemView.findViewById<AppCompatEditText>(R.id.code)

        init {
            val callbacks = object : CodeFieldCallbacks {
                override fun hasFullCode() = hasFullCodeProvider()

                // This is null when the holder is not attached to an adapter; the delegate then
                // falls back to six cells.
                override fun getItemCount() = bindingAdapter?.itemCount

                override fun getText() = editText.text.toString()

                override fun getPrefix() = prefixProvider.invoke()

                // Adds one so the delegate receives a 1-based position.
                override fun getPosition() = z() + 1
            }
            ViewCompat.setAccessibilityDelegate(editText, CodeAccessibilityDelegate(itemView.context, callbacks))
        }

        fun bindState(active: Boolean, count: Int) {
            // Only the cell whose position equals activeIndex takes focus on bind.
            if (active) {
                focus()
            }

            editText.onTextChanged { code ->
                presenter.onCodeChanged(code.toString(), C())
            }
            // Setting the key listener replaces any earlier one, so rebinding does not stack
            // delete handlers.
            editText.setOnKeyListener { _, keyCode, event -> handleDeleteKey(keyCode, event) }
            setupActionMode(count)
            applyPadding()
        }

        private fun handleDeleteKey(keyCode: Int, event: KeyEvent): Boolean {
            // Only the key-down half of a delete press reaches the presenter, so one press gives
            // one call.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                presenter.onDeletePressed(C())
            }
            // Returning false leaves the key unconsumed, so the field still performs its own
            // deletion.
            return false
        }

        private fun applyPadding() {
            // Display widths above 320 get 4 dp of side padding; narrower displays get 3 dp.
            if (Screen.displaySize(editText.context).x > 320) {
                editText.setPaddings(Screen.dp(4), 0, Screen.dp(4), 0)
            } else {
                editText.setPaddings(Screen.dp(3), 0, Screen.dp(3), 0)
            }
        }

        private fun setupActionMode(count: Int) {
            val callback = ActionModeCallback(store, presenter, C(), count)
            editText.customSelectionActionModeCallback = callback
            // The same callback also covers insertion menus, but only where DeviceFeatures allows
            // it.
            if (DeviceFeatures.canUseInsertionMode()) {
                editText.customInsertionActionModeCallback = callback
            }
        }

        override fun setCode(code: String) {
            editText.setText(code)
        }

        override fun focus(): Boolean {
            return editText.requestFocus()
        }

        /**
         * Behaves the same as focus; both only request focus on the inner field.
         */
        override fun requestFocus(): Boolean {
            return editText.requestFocus()
        }

        override fun isFilled(): Boolean {
            return editText.text?.hasText() == true
        }

        override fun setEnabled(enabled: Boolean) {
            editText.isEnabled = enabled
        }

        override fun setHighlighted(highlighted: Boolean) {
            editText.setBackgroundResource(if (highlighted) R.drawable.vk_auth_bg_code_highlighted else R.drawable.vk_auth_bg_code)
        }

        override fun getView(): View = editText
    }
}
