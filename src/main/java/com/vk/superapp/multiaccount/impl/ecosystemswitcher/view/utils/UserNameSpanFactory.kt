/*
 * Builds the styled user-name text. One method adds a coloured age-group suffix. Another appends a
 * 16dp verification icon chosen by getIconType, or returns the text unchanged when no icon
 * applies.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.isFalse
import com.vk.core.extensions.isTrue
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen
import com.vk.superapp.core.extensions.toSpannableString
import com.vk.superapp.multiaccount.api.AgeGroup
import resources.ThemeAttrs

internal class UserNameSpanFactory {

    fun createAgeGroupText(context: Context, baseText: String, ageGroup: AgeGroup): Spannable {
        // Returns baseText alone, with no suffix, when there is no age group.
        if (ageGroup == AgeGroup.NO_AGE_GROUP) return SpannableString(baseText)
        // Non-breaking spaces keep the suffix joined to the name; minAge 18 turns "Ann" into "Ann
        // · 18+ " with no possible line break inside the suffix.
        val hint = "\u00a0\u00b7\u00a0${ageGroup.minAge}+\u00a0"
        return SpannableStringBuilder().apply {
            append(baseText)
            append(hint)
            // The colour span covers only the suffix, so the base text keeps its own colour.
            val startIndex = indexOf(hint)
            val endIndex = startIndex + hint.length
            setSpan(
                ForegroundColorSpan(resolveColor(context, ThemeAttrs.colorAgeGroupText)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun appendVerificationIcon(
        context: Context,
        spannable: Spannable,
        celebrity: Boolean?,
        verified: Boolean?,
        disableVerification: Boolean = false
    ): SpannableString {
        val type = getIconType(celebrity, verified, disableVerification)
        // No icon type means a plain copy of the input with no trailing spaces.
        type ?: return SpannableString(spannable)

        return SpannableStringBuilder().apply {
            append(spannable)
            // Three spaces are appended and the icon replaces the middle one. For a 5-character
            // input the spaces sit at 5, 6 and 7 and the icon spans 6 to 7, leaving one space on
            // each side.
            append(" ".repeat(3))
            val start = spannable.length + 1
            val end = spannable.length + 1 + 1
            // If the drawable cannot be loaded, the text still gets the three trailing spaces but
            // no icon.
            getDrawableCompat(context, type.iconResId)?.let {
                // ImageSpan sizes itself from the drawable bounds, so they are fixed to a 16dp
                // square here.
                it.bounds = Rect(0, 0, Screen.dp(16), Screen.dp(16))
                it.setTint(type.getTintColor(context))
                setSpan(ImageSpan(it, ImageSpan.ALIGN_CENTER), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }.let { toSpannableString(it) }
    }

    fun getIconType(
        isCelebrity: Boolean?,
        isVerified: Boolean?,
        disableVerification: Boolean
    ): UserNameIconType? {
        // disableVerification wins over everything. Verified plus celebrity gives CELEBRITY, and
        // verified with celebrity false gives VERIFIED. Every other case, including unverified
        // users, gives null.
        return when {
            disableVerification -> UserNameIconType.LOCKED
            isVerified.isTrue() && isCelebrity.isTrue() -> UserNameIconType.CELEBRITY
            isVerified.isTrue() && isCelebrity.isFalse() -> UserNameIconType.VERIFIED
            else -> null
        }
    }
}
