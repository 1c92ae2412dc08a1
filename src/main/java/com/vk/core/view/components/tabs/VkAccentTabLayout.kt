/*
 * Provides a tab layout whose indicator is an AccentTabIndicator built along with it. The
 * indicator inflates the accent layout into itself and lets children draw into its padding. From
 * Android P on, it also sets the card's spot shadow color from a color resource.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import compat.ColorCompat
import componentres.LayoutRes
import componentres.ViewIds
import ids.ColorIds

/**
 * Кастомный Tabs Layout c акцентным индикатором.
 */
open class VkAccentTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IndicatorTabLayout(context, attrs, defStyleAttr) {

    override val indicator = AccentTabIndicator(context)

    /**
     * Placed after indicator so the property is already set when init() runs, since Kotlin runs
     * initializers in declaration order.
     */
    init {
        init()
    }

    class AccentTabIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : IndicatorTabLayout.TabIndicator(context, attrs, defStyleAttr) {

        init {
            LayoutInflater
                .from(context)
                .inflate(LayoutRes.accentTabIndicator, this, true)

            setClipToPadding(false)

            val cv = findViewById<CardView>(ViewIds.accentIndicatorCard)
            // setOutlineSpotShadowColor exists only from API 28, so older devices keep the default
            // shadow color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cv.setOutlineSpotShadowColor(
                    ColorCompat.getColor(context, ColorIds.tabIndicatorShadow)
                )
            }
        }
    }
}
