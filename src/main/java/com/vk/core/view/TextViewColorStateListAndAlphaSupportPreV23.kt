/*
 * A text view that stores the resource id of its XML textColor rather than the resolved color. It
 * resolves that id through ColorStateListResolver against ThemeUtils' theme context, once in the
 * constructor and again on every changeTheme call, so the colors follow the current theme. Calling
 * setTextColorStateListByRes directly sets a color but does not change the stored id, so the next
 * theme change restores the XML color.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.ui.themes.ThemeAware
import com.vk.core.ui.themes.ThemeUtils
import com.vk.log.L
import res.ColorStateListResolver

open class TextViewColorStateListAndAlphaSupportPreV23 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), ThemeAware {

    /** Эта состояние может зависеть от темы **/
    private var textColorResId: Int = 0

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
            .let {
                try {
                    if (attrs != null) {
                        /** Нельзя просто взять textColor и хранить, придется хранить ResId  */
                        textColorResId = it.getResourceId(0, 0)
                    }
                    updateTextColor()
                } catch (t: Throwable) {
                    L.e(t)
                } finally {
                    it.recycle()
                }
            }
    }

    /** Зовется при смене темы **/
    override fun changeTheme() {
        updateTextColor()
    }

    /** Актуализировать цвет текста **/
    fun updateTextColor() {
        // A literal color value, a missing textColor or null attrs leave the id at 0, so the color
        // set by the superclass is kept.
        if (textColorResId != 0) {
            setTextColorStateListByRes(textColorResId)
        }
    }

    /** Установить новый стейт текста для различных StateFul **/
    fun setTextColorStateListByRes(colorRes: Int) {
        setTextColor(ColorStateListResolver.resolve(ThemeUtils.getThemeContext(), colorRes))
    }
}
