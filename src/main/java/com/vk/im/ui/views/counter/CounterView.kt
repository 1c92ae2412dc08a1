package com.vk.im.ui.views.counter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import attrs.ColorResIds

/**
 * A counter badge (unread messages, mentions): shows a count, in the muted colour for a muted
 * chat.
 */
open class CounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {
    protected val counterSb = StringBuilder()

    var isMuted = false
        private set

    fun setCount(count: Int) {
        counterSb.setLength(0)
        formatCount(counterSb, count)
        text = counterSb
    }

    fun setMuted(muted: Boolean) {
        isMuted = muted
        changeTheme()
    }

    /** Writes [count] as the badge shows it. */
    protected open fun formatCount(stringBuilder: StringBuilder, count: Int) {
        stringBuilder.append(count)
    }

    /** Colours the badge for the muted state. */
    protected open fun changeTheme() {
        setTextColor(ContextCompat.getColor(context, if (isMuted) ColorResIds.mutedColor else ColorResIds.activeColor))
    }
}
