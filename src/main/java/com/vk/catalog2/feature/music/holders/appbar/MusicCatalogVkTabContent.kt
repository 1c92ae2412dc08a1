/*
 * Colors a tab title by blending its inactive and active theme colors by the tab's visible share,
 * and picks the accent or regular tokens as the toolbar expands and collapses. A scope created on
 * each attach collects isToolbarExpanded through AccentFlowCollector and is cancelled on detach.
 * Theme, configuration and intersection changes recolor the title by reapplying the last accent
 * state.
 */
package com.vk.catalog2.feature.music.holders.appbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.TextView
import catalog.CatalogIds
import colors.ColorBlend
import com.vk.core.view.components.tabs.VkTabContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import palette.ThemeAttrs
import theme.ThemeColors

class MusicCatalogVkTabContent @JvmOverloads constructor(
    context: Context,
    private val isToolbarExpanded: Flow<Boolean>,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkTabContent(context, attrs, defStyleAttr) {

    private val titleView: TextView? = findViewById(CatalogIds.tab_title)
    /**
     * Starts at 1 for a selected tab and 0 otherwise, until setIntersection recomputes it.
     */
    private var intersectionRatio: Float = if (isSelected) 1f else 0f
    private var coroutineScope: CoroutineScope? = null
    private var isAccented: Boolean = false

    init {
        // Runs after the property initializers, so titleView has already been looked up.
        applyAccent(isAccented)
    }

    fun applyAccent(accent: Boolean) {
        isAccented = accent

        // The first token is blended toward the second by intersectionRatio.
        val (primaryColorToken, secondaryColorToken) = if (accent) {
            ThemeAttrs.accent_tab_text_inactive to ThemeAttrs.accent_tab_text_active
        } else {
            ThemeAttrs.tab_text_inactive to ThemeAttrs.tab_text_active
        }

        titleView?.setTextColor(
            ColorBlend.blend(
                ThemeColors.resolveColor(primaryColorToken),
                ThemeColors.resolveColor(secondaryColorToken),
                intersectionRatio
            )
        )
    }

    override fun changeTheme() {
        applyAccent(isAccented)
    }

    fun changeTitleAlignment(alignment: Int) {
        titleView?.textAlignment = alignment
    }

    fun changeTitleMinWidth(minWidth: Int) {
        titleView?.minWidth = minWidth
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Main.immediate lets emissions that arrive on the main thread recolor without waiting for
        // a dispatch. SupervisorJob keeps a failed child from cancelling the scope.
        coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
        coroutineScope?.launch {
            isToolbarExpanded.collect(
                AccentFlowCollector(this@MusicCatalogVkTabContent)
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        applyAccent(isAccented)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coroutineScope?.cancel()
    }

    override fun setIntersection(intersectionLeft: Int, intersectionRight: Int) {
        val intersectionWidth = intersectionRight - intersectionLeft
        // For example, an intersection from 20 to 80 on a 120 px tab gives 60 / 120 = 0.5.
        intersectionRatio = intersectionWidth.toFloat() / width

        applyAccent(isAccented)
    }
}
