/*
 * Reformats the field's text as a phone number when the user types at its end. beforeTextChanged
 * records where each edit ends, and afterTextChanged checks that position and the text. It then
 * rebuilds the text by feeding its digits to a shared AsYouTypeFormatter. The processing flag
 * makes the watcher ignore the callbacks caused by its own rewrite.
 */
package com.vk.internal.core.ui.edittext

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import com.vk.log.L
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter

open class PhoneFormatWatcher(
    private val phoneUtil: AsYouTypeFormatter,
    private val allowShort: Boolean,
    private val prependPlus: Boolean
) : TextWatcher {

    /**
     * Cleared by updateState when a non-short field is edited before its end, and nothing sets it
     * back to true.
     */
    private var enabled = true
    private var processing = false

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        runGuarded {
            val text = s.toString()
            updateState(text)
            if (cursorPosition >= text.length && enabled && isValidPhone(text)) {
                reformatEditable(s, phoneUtil)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (processing) return
        setupCursor(start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Текст, будем обрабатывать только если это телефон.
     */
    private fun isValidPhone(text: String): Boolean {
        val trim = text.trim()
        val first = trim.firstOrNull()
        if (first == null || !(first.isDigit() || first == '+')) return false
        // Short fields accept 3 to 20 characters and others 6 to 20, with separators counted in
        // the length.
        val range = if (allowShort) ShortRange else BaseRange
        return trim.length in range &&
            Patterns.PHONE.matcher(trim).matches()
    }

    /**
     * форматируем как телефон
     */
    private fun reformatEditable(value: Editable, phoneUtil: AsYouTypeFormatter) {
        val phone = value.toString().let {
            if (prependPlus && !it.startsWith("+")) {
                "+$it"
            } else {
                it
            }
        }
        // If the '+'-prefixed attempt returns null, the unmodified text is tried instead.
        val formatNumber = formatNumber(phone, phoneUtil) ?: formatNumber(value.toString(), phoneUtil)
        if (formatNumber != null && formatNumber != value.toString()) {
            // Clear and insert fire the watcher's callbacks again, but processing is still true
            // here, so they return early.
            value.clear()
            value.insert(0, formatNumber)
        }
    }

    /**
     * Отключаем форматирование, если ввод идёт не в конце строки.
     */
    private fun updateState(value: String) {
        val inputLonger = cursorPosition < value.length
        if (!allowShort && inputLonger) {
            enabled = false
        }
    }

    private fun setupCursor(start: Int, count: Int, after: Int) {
        // Records where the inserted text ends: typing one character at 5 gives 5 + 1 = 6, and
        // deleting two at 3 gives 3 + max(0 - 2, 0) = 3.
        cursorPosition = start + maxOf(after - count, 0)
    }

    /**
     * Защита от повторного входа и от исключений при форматировании
     */
    private fun runGuarded(block: () -> Unit) {
        if (!processing) {
            try {
                processing = true
                block()
            } catch (e: Exception) {
                L.e(e)
            } finally {
                processing = false
            }
        }
    }

    private fun formatNumber(phone: String, phoneUtil: AsYouTypeFormatter): String? {
        var result: String? = null
        for (i in phone.indices) {
            val chat = phone[i]
            // Separators left by an earlier format, such as spaces, are skipped, so only digits
            // and '+' reach the formatter.
            if (chat.isDigit() || chat == '+') {
                try {
                    result = phoneUtil.inputDigit(chat)
                } catch (e: Exception) {
                    // оставляем последний удачный результат
                }
            }
        }
        // The formatter keeps its state between calls, so it is reset before the next number is
        // fed in.
        phoneUtil.clear()
        return result
    }

    private companion object {
        val ShortRange = (3..20)
        val BaseRange = (6..20)
    }

    /**
     * End of the latest user edit, set in beforeTextChanged before afterTextChanged reads it.
     */
    private var cursorPosition = 0
}
