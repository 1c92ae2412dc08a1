/*
 * A tab whose title color moves between the unselected and selected theme colors as the tab passes
 * the parent's center. setIntersection, changeTheme and onConfigurationChanged all recolor the
 * title with the stored isDarkTheme. While attached, visibleFlow is collected on the main thread
 * through ThemeCollector. That collector sets the theme flag to the opposite of each emitted
 * value, so an emission of true selects the light palette. Each attach starts a fresh scope, and
 * detaching cancels it.
 */
package com.vk.catalog2.core.holders.music.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.TextView
import colorblend.ColorBlend
import com.vk.core.view.components.tabs.VkTabContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import themecolors.ThemeColors

class MusicCatalogVkTabContent @JvmOverloads constructor(
    context: Context,
    private val visibleFlow: Flow<Boolean>,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VkTabContent(context, attrs, defStyleAttr) {

    /**
     * May be null, and every recolor goes through a safe call.
     */
    private val titleView: TextView? = findViewById(tabres.Ids.tabTitle)
    private var scope: CoroutineScope? = null
    /**
     * Starts fully selected or unselected, then follows setIntersection.
     */
    private var intersectionRatio = if (isSelected) 1f else 0f
    private var isDarkTheme: Boolean = false

    init {
        updateTextColor(isDarkTheme)
    }

    /**
     * Stores the flag so that later recolors keep the same palette.
     */
    fun updateTextColor(darkTheme: Boolean) {
        isDarkTheme = darkTheme

        val (fromAttrId, toAttrId) = when {
            darkTheme -> Pair(themeattrs.Attrs.darkTabTextUnselected, themeattrs.Attrs.darkTabTextSelected)
            else -> Pair(themeattrs.Attrs.tabTextUnselected, themeattrs.Attrs.tabTextSelected)
        }

        val fromColor = ThemeColors.themedColor(fromAttrId)
        val toColor = ThemeColors.themedColor(toAttrId)
        // A ratio of 0 gives the unselected color and 1 gives the selected color.
        titleView?.setTextColor(ColorBlend.lerp(fromColor, toColor, intersectionRatio))
    }

    override fun setIntersection(parentCenter: Int, center: Int) {
        // The offset is divided by this tab's width. Example: width 200 and an offset of 50 give
        // 0.25.
        intersectionRatio = (center - parentCenter).toFloat() / width
        updateTextColor(isDarkTheme)
    }

    override fun changeTheme() {
        updateTextColor(isDarkTheme)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // SupervisorJob keeps this scope apart from other jobs, and Main.immediate delivers
        // emissions on the UI thread.
        scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).also {
            it.launch {
                visibleFlow.collect(ThemeCollector(this@MusicCatalogVkTabContent))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling ends the collection, so no emissions reach a detached view.
        scope?.cancel()
    }

    /**
     * Recolors so that the themed colors are looked up again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        updateTextColor(isDarkTheme)
    }
}
