/*
 * Extends the counter view to show either a count capped at "99+" or a single tinted mention icon
 * in its place. The drawable and the one-character span that holds it are built lazily on first
 * use and then reused. changeTheme recolors that same drawable, so an icon already shown takes the
 * muted or active color.
 */
package com.vk.im.ui.views

import android.content.Context
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import attrs.ColorResIds
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.im.ui.views.counter.CounterView
import drawables.TintedDrawable
import icons.Drawables

class MentionCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CounterView(context, attrs, defStyle) {

    companion object

    private val mentionDrawable: TintedDrawable by lazy {
        val drawable = TintedDrawable(ThemeUtils.getTintedDrawable(Drawables.mention, ColorResIds.mutedColor))
        // ImageSpan draws the drawable at its bounds, so the icon is sized here to 12 dp square.
        drawable.setBounds(0, 0, Screen.dp(12), Screen.dp(12))
        drawable
    }
    private val mentionSpannable: Spannable by lazy {
        // Single placeholder character that gets replaced by the mention icon
        val spannable = Spannable.Factory.getInstance().newSpannable("F")
        spannable.setSpan(ImageSpan(mentionDrawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, 0)
        spannable
    }

    init {
        setPadding(Screen.dp(4), 0, Screen.dp(4), 0)
    }

    override fun formatCount(stringBuilder: StringBuilder, count: Int) {
        // For example, 150 is shown as 99+, while 42 is appended unchanged.
        stringBuilder.append(if (count > 99) "99+" else count)
    }

    override fun changeTheme() {
        super.changeTheme()
        mentionDrawable.setColor(ThemeUtils.resolveColor(if (isMuted) ColorResIds.mutedColor else ColorResIds.activeColor))
    }

    fun setMention() {
        // Empties counterSb before the text is replaced by the icon span.
        counterSb.setLength(0)
        text = mentionSpannable
    }
}
