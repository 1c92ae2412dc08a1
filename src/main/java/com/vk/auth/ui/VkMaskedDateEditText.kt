/*
 * Provides a date field that keeps a dd.MM.yyyy mask of underscores on screen while the user types
 * only digits, plus an icon that either opens a date picker or clears the entry. Every edit goes
 * through a TextWatcher: afterTextChanged pulls the digits out of the text, formatInput masks them
 * and, once eight are present, checks that they form a real date not later than today. The result
 * is written back as colored spans with the cursor after the last digit. The isUpdating flag keeps
 * that write-back from re-entering the watcher, and the digits field drives the text, the icon and
 * the icon's click action.
 */
package com.vk.auth.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import authresources.Colors
import authresources.Drawables
import authresources.Ids
import authresources.Layouts
import authresources.Styleables
import uicontext.ContextHelper
import android.widget.DatePicker.OnDateChangedListener
import icons.LocationDelegate
import themecolors.ThemeColorIds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VkMaskedDateEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ContextHelper.wrapContext(context), attrs, defStyleAttr) {

    /**
     * Invoked at most once, from beforeTextChanged on the first change that is not a write-back
     * from afterTextChanged.
     */
    private var inputStartedListener: (() -> Unit)? = null

    /**
     * Used only by setDateFromCalendar; its pattern lines up with MASK, so its output can be
     * turned back into mask digits.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * Mutable and reused: both isValidDate and setDateFromCalendar overwrite its fields, so no
     * value should be expected to survive between calls.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Digits taken from the last processed edit; empty means nothing entered, which also selects
     * the icon and what tapping it does.
     */
    private var digits = ""
    /**
     * True while afterTextChanged rewrites the text, because that setText call fires the watcher
     * again and the nested callbacks must return early.
     */
    private var isUpdating = false
    private var digitCountBeforeChange = 0
    private var firstInputPending = true
    private var datePickerListener: (() -> Unit)? = null

    @DrawableRes
    private var backgroundRes: Int = 0

    @ColorInt
    private var emptyIconColor: Int = 0

    @ColorInt
    private var filledIconColor: Int = 0

    @ColorInt
    private var filledTextColor: Int = 0

    @ColorInt
    private var maskTextColor: Int = 0

    private lateinit var dateEditText: EditText
    private lateinit var iconView: ImageView

    init {
        val inflater = LayoutInflater.from(context)

        // Attributes are read before inflation because the icon tint and setupEditText depend on
        // these colors; recycle runs in finally even if a lookup throws.
        context.obtainStyledAttributes(attrs, Styleables.VkMaskedDateEditText).run {
            try {
                backgroundRes = getResourceId(
                    Styleables.VkMaskedDateEditText_background,
                    Drawables.maskedDateBackground
                )
                emptyIconColor = getColor(
                    Styleables.VkMaskedDateEditText_emptyIconColor,
                    ContextCompat.getColor(context, Colors.iconColor)
                )
                filledIconColor = getColor(
                    Styleables.VkMaskedDateEditText_filledIconColor,
                    ContextCompat.getColor(context, Colors.iconColor)
                )
                filledTextColor = getColor(
                    Styleables.VkMaskedDateEditText_filledTextColor,
                    ContextCompat.getColor(context, ThemeColorIds.textColor)
                )
                maskTextColor = getColor(
                    Styleables.VkMaskedDateEditText_maskTextColor,
                    ContextCompat.getColor(context, ThemeColorIds.textColor)
                )
            } finally {
                recycle()
            }
        }

        // Attaches the layout as children of this view; the two lookups below expect it to contain
        // both ids.
        inflater.inflate(Layouts.maskedDateEditText, this, true)
        dateEditText = findViewById(Ids.dateEditText)
        iconView = findViewById(Ids.dateIcon)
        iconView.setColorFilter(emptyIconColor)

        updateBackground()
        setupEditText()
    }

    /**
     * Index just past the last typed digit, skipping the dots: 2 digits give 2 ("12|"), 3 give 4
     * ("12.3|"), 5 give 7 ("12.34.5|").
     */
    private fun getCursorPosition(): Int =
        when {
            digits.length <= 2 -> digits.length
            digits.length <= 4 -> digits.length + 1
            else -> digits.length + 2
        }

    /**
     * The icon mirrors handleIconClick: the calendar icon means a tap opens the picker, the clear
     * icon means a tap resets the field.
     */
    private fun updateIconState() {
        if (digits.isEmpty()) {
            iconView.setImageResource(LocationDelegate.calendarIcon)
            iconView.setColorFilter(emptyIconColor)
        } else {
            iconView.setImageResource(Drawables.clearIcon)
            iconView.setColorFilter(filledIconColor)
        }
    }

    private fun resetText() {
        // This setText fires the watcher, which recomputes digits as empty and restores the mask
        // colors and the calendar icon.
        dateEditText.setText(MASK)
        dateEditText.setSelection(0)
    }

    /**
     * The whole mask in the mask color; shown when a complete entry fails validation.
     */
    private fun getPlaceholderSpannable(): SpannableString =
        SpannableString(MASK).apply {
            setSpan(
                ForegroundColorSpan(maskTextColor),
                0,
                MASK.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * Mask color over the whole text, then the filled color from 0 to the cursor, so typed digits
     * and the dots between them stand out from the remaining underscores; for "12.3_.____" the
     * filled span covers 0 to 4.
     */
    private fun buildMaskedSpannable(formattedText: String): SpannableString =
        SpannableString(formattedText).apply {
            setSpan(
                ForegroundColorSpan(maskTextColor),
                0,
                formattedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val cursor = getCursorPosition()
            setSpan(
                ForegroundColorSpan(filledTextColor),
                0,
                minOf(cursor, formattedText.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * Strips non-digits and masks the rest, e.g. "0511" becomes "05.11.____".
     */
    fun formatDate(date: String): String =
        date.filter { it.isDigit() }
            .let { applyMask(it) }

    // Fills the '_' slots of the mask with the given digits, left to right.
    private fun applyMask(digits: String): String =
        MASK.foldIndexed(Pair(MASK, 0)) { index, (masked, digitIndex), char ->
            if (char != '_' || digitIndex >= digits.length) {
                // Dots, and slots beyond the supplied digits, keep their mask character, and
                // digits past the eighth are never consumed; "1203" becomes "12.03.____".
                return@foldIndexed masked to digitIndex
            }
            val newMasked = masked.replaceRange(index, index + 1, digits[digitIndex].toString())
            newMasked to (digitIndex + 1)
        }.first

    /**
     * Same rule as getCursorPosition, plus 0 for no digits; beyond eight digits the cursor goes to
     * the end of the text.
     */
    private fun cursorPositionFor(formattedText: String): Int {
        if (digits.isEmpty()) return 0
        if (digits.length <= 2) return digits.length
        if (digits.length <= 4) return digits.length + 1
        if (digits.length <= 8) return digits.length + 2
        return formattedText.length
    }

    /**
     * Reached only with eight or more digits, so the masked text has no underscores left; today's
     * date at midnight is the upper bound.
     */
    private fun validateAndBuildDate(): SpannableString? {
        val currentDate = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val formatted = applyMask(digits)
        val parts = formatted.split(".")
        if (parts.size != 3) return null

        // A part such as "00" gives 0, which isValidDate rejects because the calendar rolls day 0
        // or month 0 into a different value.
        val day = parts[0].toIntOrNull() ?: 0
        val month = parts[1].toIntOrNull() ?: 0
        val year = parts[2].toIntOrNull() ?: 0

        return if (isValidDate(day, month, year, currentDate.timeInMillis)) {
            buildMaskedSpannable(formatted)
        } else {
            // An invalid entry wipes the digits, so the field falls back to the empty mask with
            // the calendar icon and the cursor at 0.
            digits = ""
            null
        }
    }

    // A date is valid if the calendar does not roll it over and it is not in the future.
    private fun isValidDate(day: Int, month: Int, year: Int, currentDate: Long): Boolean {
        // Calendar is lenient by default, so 31.02.2021 becomes 3 March and fails the day
        // comparison; today's date passes because both sides are at midnight.
        return try {
            calendar.apply {
                set(Calendar.DAY_OF_MONTH, day)
                set(Calendar.MONTH, month - 1)
                set(Calendar.YEAR, year)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            day == calendar.get(Calendar.DAY_OF_MONTH) &&
                month == calendar.get(Calendar.MONTH) + 1 &&
                year == calendar.get(Calendar.YEAR) &&
                calendar.timeInMillis <= currentDate
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Rebuilds the whole displayed text from the digits alone, so deleting a dot leaves the digits
     * unchanged and the mask is simply redrawn.
     */
    private fun formatInput(s: Editable?): SpannableString {
        digits = s?.toString()?.filter(Char::isDigit) ?: ""
        checkPlaceholderFill()

        return when {
            // Only a complete entry of 8 or more digits is validated, on the first eight that fill
            // the mask. Partial input is just masked.
            digits.length >= 8 -> validateAndBuildDate() ?: getPlaceholderSpannable()
            // Empty input redraws the bare mask with an empty filled span.
            digits.isEmpty() -> buildMaskedSpannable(MASK)
            else -> buildMaskedSpannable(applyMask(digits))
        }
    }

    private fun checkPlaceholderFill() {
        applyMask(digits).toCharArray().none { it == '_' }
    }

    private fun setupEditText() {
        dateEditText.apply {
            // Requests a numeric keyboard; the dots and underscores come from the mask.
            inputType = InputType.TYPE_CLASS_NUMBER
            // The initial mask is set before the watcher is attached, so it does not count as the
            // user's first input.
            setText(MASK)
            setTextColor(maskTextColor)
            background = null

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Write-backs from afterTextChanged are skipped here, so they neither fire the
                    // input-started listener nor overwrite the count.
                    if (!isUpdating) {
                        if (firstInputPending) {
                            inputStartedListener?.invoke()
                            firstInputPending = false
                        }
                        digitCountBeforeChange = s?.toString()?.count { it.isDigit() } ?: 0
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (isUpdating) return
                    isUpdating = true

                    val formatted = formatInput(s)
                    updateIconState()

                    // Replaces the whole text; this re-enters the watcher, which returns at once
                    // because isUpdating is still true.
                    dateEditText.setText(formatted, TextView.BufferType.SPANNABLE)
                    dateEditText.setSelection(cursorPositionFor(formatted.toString()))

                    isUpdating = false
                }
            })

            // The handler sits in the companion and receives this view explicitly.
            iconView.setOnClickListener { handleIconClick(this@VkMaskedDateEditText, it) }
        }
    }

    private fun updateBackground() {
        // backgroundRes is either the styled attribute or the default masked-date drawable.
        background = ContextCompat.getDrawable(context, backgroundRes)
    }

    private fun notifyDatePickerClick() {
        datePickerListener?.invoke()
    }

    /**
     * Formats the chosen instant as dd.MM.yyyy and writes its digits into the field; the watcher
     * then validates it like typed input, so a future date is cleared, and it counts as the first
     * input if nothing was typed yet.
     */
    fun setDateFromCalendar(selection: Long) {
        calendar.apply {
            timeInMillis = selection
        }

        val formattedDate = dateFormat.format(calendar.time)
        dateEditText.setText(formatDate(formattedDate))
    }

    fun setDatePickerClickListener(listener: () -> Unit) {
        datePickerListener = listener
    }

    fun setInputStartedListener(listener: () -> Unit) {
        inputStartedListener = listener
    }

    @Suppress("UNUSED_PARAMETER")
    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        // No-op.
    }

    companion object {
        const val MASK = "__.__.____"

        /**
         * With no digits a tap opens the date picker; otherwise it clears the entry.
         */
        private fun handleIconClick(view: VkMaskedDateEditText, @Suppress("UNUSED_PARAMETER") ignoredView: View) {
            if (view.digits.isEmpty()) {
                view.notifyDatePickerClick()
            } else {
                view.resetText()
            }
        }
    }
}
