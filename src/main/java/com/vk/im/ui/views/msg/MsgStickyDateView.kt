/*
 * Shows a sticky date label whose text is a formatted timestamp, and formats again only when the
 * timestamp changes. It remembers the last background resource so that changeTheme can load that
 * drawable again for the new theme.
 */
package com.vk.im.ui.views.msg

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.ui.themes.ThemeAware
import com.vk.core.ui.themes.ThemeUtils.getDrawable
import com.vk.im.ui.formatters.DateTimeFormatter

class MsgStickyDateView : AppCompatTextView, ThemeAware {

    private val dateFormatter = DateTimeFormatter(context)
    private val dateBuffer = StringBuffer()

    /**
     * -1 means no date has been shown yet, so the first setDate call with any other value formats.
     */
    private var date: Long = -1L

    /**
     * Stays -1 until setBackgroundResource is called, and in that case changeTheme leaves the
     * background unchanged.
     */
    private var backgroundResId = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun changeTheme() {
        if (backgroundResId != -1) {
            background = getDrawable(backgroundResId)
        }
    }

    override fun setBackgroundResource(resId: Int) {
        backgroundResId = resId
        super.setBackgroundResource(resId)
    }

    fun setDate(date: Long) {
        if (this.date != date) {
            this.date = date
            // Clears the previous date so the buffer holds only the new one.
            dateBuffer.setLength(0)
            dateFormatter.format(date, dateBuffer)
            text = dateBuffer
        }
    }
}
