/*
 * Shows a row of single code input fields in a RecyclerView, with one view holder per field, and
 * passes typing, delete presses and paste actions to an OnCodeInputListener together with the
 * field's position. The adapter's item count is stored in selectedPosition, and it is also the
 * maximum length given to each holder's paste callback. activeIndex picks the one field that
 * requests focus when it is bound. Each holder wraps an AppCompatEditText, hands a live
 * CodeFieldState of itself to l1_2.u0 in init, and implements CodeFieldView so callers can
 * highlight, fill, enable or focus the field.
 */
package com.vk.auth.verification.base.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.l1_2
import androidx.recyclerview.widget.RecyclerView
import app.clipboard.ClipboardReader
import com.vk.core.extensions.addTextChangedListener
import com.vk.core.extensions.isNotEmpty
import com.vk.core.extensions.setPaddings
import com.vk.core.util.AndroidVersion
import com.vk.core.util.Screen
import resources.R

/**
 * activeIndex is a val, so the field that takes focus on bind stays the same for the adapter's
 * lifetime.
 */
internal class CodeAdapter(
    private val listener: OnCodeInputListener,
    private val activeIndex: Int,
    private val clipboard: ClipboardReader,
    private val isFocusAllowed: () -> Boolean,
    private val hintProvider: () -> String,
) : RecyclerView.Adapter<CodeAdapter.CodeViewHolder>() {
    /**
     * getItemCount and the maxLength passed to bind both read this value, so with 6 fields each
     * holder's PasteActionCallback receives 6 as maxLength.
     */
    internal var selectedPosition = 0

    /**
     * Changing the count also changes maxLength, so every holder is rebound, with no finer change
     * reported.
     */
    fun updateItemCount(count: Int) {
        selectedPosition = count
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeViewHolder =
        CodeViewHolder(
            parent = parent,
            listener = listener,
            clipboard = clipboard,
            focusAllowedProvider = isFocusAllowed,
            hintProvider = hintProvider,
        )

    override fun getItemCount(): Int = selectedPosition

    /**
     * Only the holder at activeIndex calls takeFocus: with activeIndex 0, position 0 focuses and
     * the others skip it.
     */
    override fun onBindViewHolder(holder: CodeViewHolder, position: Int) {
        holder.bind(
            shouldFocus = activeIndex == position,
            maxLength = selectedPosition,
        )
    }

    companion object

    class CodeViewHolder(
        parent: ViewGroup,
        private val listener: OnCodeInputListener,
        private val clipboard: ClipboardReader,
        private val focusAllowedProvider: () -> Boolean,
        private val hintProvider: () -> String,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(
                R.layout.account_code_field,
                parent,
                false,
            )
    ), CodeFieldView {
        private val editText: AppCompatEditText = itemView.findViewById(R.id.edit_text)
        private var isTextWatcherAdded = false

        /**
         * The state getters read live values on every access, so text and hint are never stale,
         * and position is B() + 1, which makes isFirstItem true when B() returns 0.
         */
        init {
            l1_2.u0(
                editText,
                ButtonColor(
                    itemView.context,
                    object : CodeFieldState {
                        override val text: String get() = editText.text.toString()
                        override val hint: String get() = hintProvider()
                        override val position: Int get() = B() + 1
                        override val adapterItemCount: Int? get() = A()?.itemCount
                        override fun canRequestFocus(): Boolean = focusAllowedProvider()
                    }
                )
            )
        }

        override fun setHighlighted(isHighlighted: Boolean) {
            editText.setBackgroundResource(
                if (isHighlighted) {
                    R.drawable.account_code_field_background_active
                } else {
                    R.drawable.account_code_field_background_inactive
                }
            )
        }

        override fun takeFocus(): Boolean = editText.requestFocus()

        override fun hasText(): Boolean {
            // Null text counts as empty.
            return editText.text?.isNotEmpty() ?: false
        }

        override val view: View
            get() = editText
        override val selectionStart: Int
            get() = editText.selectionStart

        fun bind(shouldFocus: Boolean, maxLength: Int) {
            if (shouldFocus) takeFocus()
            // bind runs on every rebind, and this flag keeps a recycled holder from stacking a
            // second watcher that would report each edit twice.
            if (!isTextWatcherAdded) {
                isTextWatcherAdded = true
                editText.addTextChangedListener {
                    // E() is evaluated when the text changes, not when the holder is bound.
                    listener.onInput(
                        text = it.toString(),
                        position = E(),
                        isFromCodePaste = false,
                    )
                }
            }
            // setOnKeyListener replaces any earlier listener, so rebinding leaves exactly one;
            // filtering on ACTION_DOWN makes a press and release produce a single onDelete.
            editText.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    listener.onDelete(
                        position = E()
                    )
                }
                // Returning false leaves the event unconsumed, so the EditText still performs its
                // own deletion.
                false
            }
            setupActionMode(maxLength = maxLength)
            applyPadding()
        }

        // Narrow screens get smaller horizontal padding.
        private fun applyPadding() {
            // At a width of 320 the else branch applies 3dp on each side; at 321 it applies 4dp.
            if (Screen.displaySize(editText.context).x > 320) {
                editText.setPaddings(Screen.dp(4), 0, Screen.dp(4), 0)
            } else {
                editText.setPaddings(Screen.dp(3), 0, Screen.dp(3), 0)
            }
        }

        /**
         * A new callback is built on each bind, and E() is read once here, so the callback keeps
         * the position it had at bind time.
         */
        private fun setupActionMode(maxLength: Int) {
            PasteActionCallback(
                clipboard = clipboard,
                listener = listener,
                position = E(),
                maxLength = maxLength,
            ).also {
                editText.customSelectionActionModeCallback = it
                // The insertion action mode callback setter exists only from API 23, so older
                // versions get just the selection callback.
                if (AndroidVersion.isAtLeastM()) {
                    editText.customInsertionActionModeCallback = it
                }
            }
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
