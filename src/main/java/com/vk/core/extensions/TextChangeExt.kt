package com.vk.core.extensions

import android.text.TextWatcher
import android.widget.TextView
import androidx.core.widget.doOnTextChanged as doOnTextChangedFull

/**
 * Runs [action] with the new text after each change of this view's text.
 */
fun TextView.doOnTextChanged(action: (text: CharSequence?) -> Unit): TextWatcher =
    doOnTextChangedFull { text, _, _, _ -> action(text) }
