/*
 * Backs a RecyclerView of single PIN entry fields: the adapter holds only a count, and each holder
 * inflates one edit text and wires it to the shared PinInputListener. Typing reports the field's
 * text at its adapter position, delete presses report onDelete, and a PasteActionCallback routes
 * clipboard pastes into the same listener. Accessibility goes through PinInputConnection, fed by a
 * PinFieldState view of the holder. Callers set the count with setItemCount before any field
 * appears, and the field at focusedIndex asks for focus when bound.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import clipboardtools.PinClipboard
import kotlin.text.isNotEmpty
import com.vk.core.extensions.doOnTextChanged
import com.vk.core.extensions.setPaddings
import com.vk.core.util.Screen
import com.vk.core.util.VersionUtils
import resources.R

internal class PinAdapter(
        private val listener: PinInputListener,
        private val focusedIndex: Int,
        private val clipboard: PinClipboard,
        private val focusRequestProvider: () -> Boolean,
        private val hintProvider: () -> String,
) : RecyclerView.Adapter<PinAdapter.PinViewHolder>() {

    /**
     * Starts at zero, so no fields show until setItemCount runs; it also serves as the paste
     * length limit.
     */
    private var itemCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinViewHolder {
        return PinViewHolder(parent, listener, clipboard, focusRequestProvider, hintProvider)
    }

    override fun onBindViewHolder(holder: PinViewHolder, position: Int) {
        // The total field count doubles as the maxLength handed to PasteActionCallback; for
        // example, with 6 fields a paste is trimmed to 6.
        holder.bind(isFocused = position == focusedIndex, maxLength = itemCount)
    }

    override fun getItemCount() = itemCount

    fun setItemCount(count: Int) {
        itemCount = count

        // The whole set of fields changes, so every visible field is rebound.
        notifyDataSetChanged()
    }

    internal class PinViewHolder(
            parent: ViewGroup,
            private val listener: PinInputListener,
            private val clipboard: PinClipboard,
            private val focusRequestProvider: () -> Boolean,
            private val hintProvider: () -> String,
    ) : PinFieldView,
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pin_field_item, parent, false)) {

        private val editText: AppCompatEditText = itemView.findViewById(R.id.pin_field)

        init {
            ViewCompat.setAccessibilityDelegate(editText, PinInputConnection(itemView.context, object : PinFieldState {
                // One-based, so the first field reports 1, which isFirstItemIn relies on.
                override val itemIndex: Int
                    get() = bindingAdapterPosition + 1
                // Null while the holder is not attached to an adapter.
                override val itemCount: Int?
                    get() = bindingAdapter?.itemCount
                override val text: String
                    get() = editText.text.toString()
                override val hint: String
                    get() = hintProvider()

                override fun hasText(): Boolean = PinFieldState.PinFieldStateDefaults.hasTextIn(this)
                override fun isFirstItem(): Boolean = PinFieldState.PinFieldStateDefaults.isFirstItemIn(this)
                override fun hasHintText(): Boolean = PinFieldState.PinFieldStateDefaults.hasHintIn(this)
                override fun isFocusRequested(): Boolean = focusRequestProvider()
            }))
        }

        fun bind(isFocused: Boolean, maxLength: Int) {
            if (isFocused) {
                focusField()
            }

            // The position is read when the text changes, so it follows the holder's current
            // adapter position rather than the one at bind time.
            editText.doOnTextChanged { text -> listener.onInput(text.toString(), bindingAdapterPosition, false) }
            editText.setOnKeyListener(this::onKeyPressed)
            installPasteCallback(maxLength)
            updatePadding()
        }

        override fun focusField(): Boolean {
            return editText.requestFocus()
        }

        override fun requestFocus(): Boolean {
            return editText.requestFocus()
        }

        override fun setHighlighted(isHighlighted: Boolean) {
            editText.setBackgroundResource(
                if (isHighlighted) R.drawable.pin_field_background_highlighted else R.drawable.pin_field_background
            )
        }

        override fun getCursorPosition(): Int {
            return editText.selectionStart
        }

        override fun setText(text: String) {
            editText.setText(text)
        }

        override fun getView(): View {
            return editText
        }

        override fun setEnabled(enabled: Boolean) {
            editText.isEnabled = enabled
        }

        override fun isNotEmpty(): Boolean {
            // getText can return null, so it is checked before isNotEmpty.
            val text = editText.text
            return text != null && text.isNotEmpty()
        }

        /**
         * Returning false lets the edit text still handle the key itself after the listener is
         * told about a delete.
         */
        private fun onKeyPressed(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                listener.onDelete(bindingAdapterPosition)
            }

            return false
        }

        private fun installPasteCallback(maxLength: Int) {
            // Unlike the text watcher, this captures the position at bind time, so pastes are
            // reported at the position bound here.
            val callback = PasteActionCallback(clipboard, listener, bindingAdapterPosition, maxLength)

            editText.customSelectionActionModeCallback = callback

            // The insertion action mode callback exists only from API 23, so older devices offer
            // the paste menu only on a selection.
            if (VersionUtils.isAtLeastApi23) {
                editText.customInsertionActionModeCallback = callback
            }
        }

        private fun updatePadding() {
            // Screen widths above 320 get 4 of horizontal padding through Screen.dp, and narrower
            // ones get 3.
            if (Screen.displaySize(editText.context).x > 320) {
                editText.setPaddings(Screen.dp(4), 0, Screen.dp(4), 0)
            } else {
                editText.setPaddings(Screen.dp(3), 0, Screen.dp(3), 0)
            }
        }
    }

    companion object
}
