/*
 * Shows a row of single-digit input cells in a RecyclerView and forwards each cell's text changes
 * and backspace presses to a CodeInputListener, tagged with the cell's position. The number of
 * cells is set only through setCount, which refreshes the whole list. When the cell at
 * selectedPosition is bound, it requests focus. Each holder wraps one EditText and implements
 * CodeDigitView, so callers can highlight, fill, focus or disable a cell through that interface.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import authresources.DrawableIds
import authresources.LayoutIds
import authresources.ResourceIds
import com.vk.core.extensions.doOnTextChanged
import com.vk.core.extensions.setPaddings
import com.vk.core.util.Screen

class DigitsAdapter(
    private val listener: CodeInputListener,
    private val selectedPosition: Int
) : RecyclerView.Adapter<DigitsAdapter.DigitViewHolder>() {

    /**
     * Starts at zero, so the list shows no cells until setCount is called.
     */
    private var count = 0

    override fun getItemCount() = count

    override fun onBindViewHolder(holder: DigitViewHolder, position: Int) {
        holder.bind(selectedPosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitViewHolder {
        return DigitViewHolder(parent, listener)
    }

    fun setCount(count: Int) {
        this.count = count
        // A full refresh covers any change in size, up or down, and rebinds visible cells, which
        // reruns bind and its focus request.
        notifyDataSetChanged()
    }

    class DigitViewHolder(
        parent: ViewGroup,
        private val listener: CodeInputListener
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutIds.codeDigitItem, parent, false)
    ), CodeDigitView {

        private val editText: EditText = itemView.findViewById(ResourceIds.codeDigit)

        fun bind(focus: Boolean) {
            if (focus) {
                focusField()
            }
            // bindingAdapterPosition is read when the event fires, not when bind runs, so a
            // recycled holder reports the position it holds at that moment.
            editText.doOnTextChanged { text ->
                listener.onDigitChanged(text.toString(), bindingAdapterPosition)
            }
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    listener.onBackspace(bindingAdapterPosition)
                }
                // Returning false leaves the key event unconsumed, so the EditText still applies
                // its normal delete after the listener is told.
                return@setOnKeyListener false
            }
            updatePadding()
        }

        private fun updatePadding() {
            val point = Screen.displaySize(editText.context)
            // Displays 320 wide or less get 3dp side padding instead of 4dp; for example, a width
            // of 320 takes the else branch.
            if (point.x > 320)
                editText.setPaddings(Screen.dp(4), 0, Screen.dp(4), 0)
            else
                editText.setPaddings(Screen.dp(3), 0, Screen.dp(3), 0)
        }

        override fun setHighlighted(highlight: Boolean) {
            editText.setBackgroundResource(
                if (highlight) DrawableIds.codeDigitBackgroundHighlighted else DrawableIds.codeDigitBackground
            )
        }

        override fun focusField(): Boolean = editText.requestFocus()

        override fun hasText(): Boolean {
            // True for any non-empty text, whatever the characters are.
            return editText.text.length > 0
        }

        override fun setText(text: String) {
            editText.setText(text)
        }

        override fun requestFocus(): Boolean = editText.requestFocus()

        override fun setEnabled(enabled: Boolean) {
            editText.isEnabled = enabled
        }

        /**
         * Returns the EditText itself rather than the inflated item root.
         */
        override fun getView(): View = editText
    }
}
