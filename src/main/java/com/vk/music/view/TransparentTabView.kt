/*
 * Styles a tab for transparent and half-transparent backdrops by overriding how selection changes
 * its card background, tint and text color. isHalfTransparent is fixed at construction, while
 * isTransparent can change at any time. setTabSelected first runs the base card and icon bindings,
 * then applies text color and card tint from the two flags.
 */
package com.vk.music.view

import android.content.Context
import android.util.AttributeSet
import com.vk.tab.presentation.TabView
import d81.TabStyles
import e20.AppContextProvider
import n10.ThemeAttrs
import n10.ThemeColorIds

class TransparentTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isHalfTransparent: Boolean = false,
) : TabView(context, attrs, defStyleAttr) {

    /**
     * Setting this changes nothing by itself; it takes effect on the next setTabSelected call.
     */
    var isTransparent = false

    /**
     * Only the half-transparent variant replaces the unselected background; the other variants
     * keep the parent's.
     */
    override fun getUnselectedBackground() =
        if (isHalfTransparent) TabStyles.halfTransparentUnselected else super.getUnselectedBackground()

    private fun updateCardTint(isSelected: Boolean) {
        when {
            isHalfTransparent -> {
                when {
                    isSelected -> cardTint = ThemeAttrs.tabSelectedBackground
                    // In this case the card color is bound directly and cardTint is left
                    // untouched, so any tint set earlier remains in place.
                    isTransparent -> getCardView().bindCardColor(ThemeColorIds.transparentTabBackground)
                    else -> cardTint = ThemeAttrs.tabHalfTransparentBackground
                }
            }

            else -> {
                // For tabs that are not half-transparent, a tint is set only when the tab is both
                // selected and transparent; otherwise takeIf yields null, which clears the tint.
                cardTint = ThemeAttrs.tabSelectedBackground.takeIf { isSelected && isTransparent }
            }
        }
    }

    private fun updateTextColor(isSelected: Boolean) {
        when {
            isTransparent || isHalfTransparent -> {
                val color = if (isSelected) {
                    // A selected tab uses contrast text when it is transparent or the app is in
                    // dark theme, and an unselected tab uses contrast text only when it is
                    // transparent.
                    ThemeAttrs.tabSelectedTextContrast.takeIf { isTransparent || AppContextProvider.isDarkTheme() }
                        ?: ThemeAttrs.tabSelectedText
                } else {
                    ThemeAttrs.tabUnselectedTextContrast.takeIf { isTransparent }
                        ?: ThemeAttrs.tabUnselectedText
                }
                setTextColor(color)
            }
            else -> {
                // When neither flag is set, text color falls back to the text view's own selection
                // binding.
                getTextView().bindTextSelection(isSelected)
            }
        }
    }

    /**
     * Card tint is applied last, after the card's selection and background bindings.
     */
    override fun setTabSelected(isSelected: Boolean) {
        getCardView().bindCardSelection(isSelected)
        getCardView().bindCardBackground(isSelected)
        getIconView().bindIconSelection(isSelected)
        updateTextColor(isSelected)
        updateCardTint(isSelected)
    }
}
