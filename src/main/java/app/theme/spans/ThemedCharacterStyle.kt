package app.theme.spans

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import com.vk.core.ui.themes.CachedThemeValue

/**
 * Стиль, который ставит цвет шрифта внутри спаннотайп using [CachedThemeValue]
 */
class ThemedCharacterStyle(private val themeId: Int) : CharacterStyle(), UpdateAppearance {

    /**
     * UpdateAppearance marks this span as appearance-only, so a change needs a redraw, not a
     * relayout.
     */
    private var theme = CachedThemeValue(themeId)

    /**
     * @see [CharacterStyle.updateDrawState]
     */
    override fun updateDrawState(paint: TextPaint) {
        // The color is looked up on each draw instead of being stored at construction.
        val color: Int = theme.resolve()
        paint.color = color
    }
}
