/*
 * Provides a tab layout whose indicator is a SecondaryTabIndicator built along with it. The
 * indicator inflates the secondary layout into itself, lets children draw into its padding and
 * clips the inner container to its outline.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import componentres.LayoutRes
import componentres.ViewIds

/**
 * Кастомный Tabs Layout с secondary индикатором.
 */
open class VkSecondaryTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IndicatorTabLayout(context, attrs, defStyleAttr) {

    override val indicator = SecondaryTabIndicator(context)

    /**
     * Comes after indicator so the property is already set when init() runs.
     */
    init {
        init()
    }

    class SecondaryTabIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : IndicatorTabLayout.TabIndicator(context, attrs, defStyleAttr) {

        init {
            LayoutInflater.from(context)
                .inflate(LayoutRes.secondaryTabIndicator, this, true)

            setClipToPadding(false)
            findViewById<FrameLayout>(ViewIds.secondaryIndicatorContainer)
                .setClipToOutline(true)
        }
    }
}
