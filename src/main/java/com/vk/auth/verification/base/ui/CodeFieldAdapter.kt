/*
 * Shows a row of single-character code fields in a RecyclerView, one field per item, and reports
 * each field's edits and delete key presses to an InputListener by position. Setting fieldsCount
 * sets the item count and rebinds every field. On binding, the field at selectedPosition requests
 * focus, and each holder swaps in fresh text and key listeners. Each holder exposes its EditText
 * through CodeFieldView so other code can set text, focus, enable or highlight a single field.
 */
package com.vk.auth.verification.base.ui

import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.core.widget.addTextChangedListener
import androidx.core.view.updatePadding
import com.vk.core.util.Screen
import resources.R

internal class CodeFieldAdapter constructor(private val listener: InputListener, private val selectedPosition: Int) : RecyclerView.Adapter<CodeFieldAdapter.CodeViewHolder>() {

    /**
     * Any change rebinds all fields, because notifyDataSetChanged is called on every set, even
     * with an unchanged value.
     */
    internal var fieldsCount: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(codeViewHolder: CodeViewHolder, position: Int) {
        // Only the item whose index equals selectedPosition is given focus; an out-of-range
        // selectedPosition focuses none.
        codeViewHolder.bind(selectedPosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder {
        return CodeFieldAdapter.CodeViewHolder(parent, listener)
    }

    override fun getItemCount(): Int {
        return fieldsCount
    }

    internal class CodeViewHolder(parent: ViewGroup, private val listener: InputListener) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_item_code, parent, false)),
        CodeFieldView {

        companion object

        private val editText: EditText = itemView.findViewById(R.id.value)

        private var textWatcher: TextWatcher? = null

        override fun setHighlighted(highlighted: Boolean) {
            // Swaps the field's background between the warning and normal selectors.
            editText.setBackgroundResource(if (highlighted) R.drawable.vk_auth_bg_code_warning_selector else R.drawable.vk_auth_bg_code_selector)
        }

        fun bind(selected: Boolean) {
            if (selected) focusField()
            // Holders are recycled and bound again, so the earlier watcher is removed first;
            // otherwise one edit would notify the listener once per past bind.
            textWatcher?.let { editText.removeTextChangedListener(it) }
            // The position is read when the text changes, not when bound, so it follows the
            // holder's current place in the list.
            textWatcher = editText.addTextChangedListener { listener.onTextChanged(it.toString(), this@CodeViewHolder.adapterPosition) }
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    listener.onBackspace(adapterPosition)
                }
                // Returning false leaves the key unconsumed, so the EditText still performs its
                // own deletion after onBackspace is reported.
                return@setOnKeyListener false
            }
            preparePadding()
        }

        override fun focusField(): Boolean {
            return editText.requestFocus()
        }

        /**
         * True when the field holds at least one character.
         */
        override fun hasText(): Boolean = editText.text.isNotEmpty()

        private fun preparePadding() {
            val widthScreen: Int = Screen.displaySize(editText.context).x
            // На экранах шириной не больше 320 точек отступы меньше
            if (widthScreen > 320) {
                editText.updatePadding(Screen.dp(4), 0, Screen.dp(4), 0)
            } else {
                editText.updatePadding(Screen.dp(3), 0, Screen.dp(3), 0)
            }
        }

        override fun getView(): View {
            return editText
        }

        override fun setText(text: String) {
            editText.setText(text)
        }

        override fun requestFocus(): Boolean {
            return editText.requestFocus()
        }

        override fun setEnabled(enabled: Boolean) {
            editText.isEnabled = enabled
        }
    }
}
