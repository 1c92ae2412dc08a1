/*
 * Switches a bottom sheet's container between three layouts as the sheet expands or collapses and
 * as the screen turns wide or narrow. onOffsetChanged tracks whether the sheet is expanded, and a
 * layout-change listener on the container tracks wideScreen. Each path calls applyLayout only when
 * its own flag flips, and applyLayout reads the stored wideScreen.
 */
package com.vk.dratavan.dialogs

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.vk.core.extensions.setPaddingLeft
import com.vk.core.extensions.setPaddingTop
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.util.Screen

class BottomSheetLayoutController(
    val container: ViewGroup,
    val sheetView: View,
    val childViews: List<View>,
) : VideoBottomSheet.SheetCallback() {

    /**
     * True only while the last reported slide offset was exactly 0f; false until the first offset
     * arrives.
     */
    var expanded = false
    var wideScreen = Screen.isWideScreen(container.context)

    init {
        // Runs after every container layout pass, so a rotation or resize that changes the screen
        // class re-applies the layout with the stored expanded state and the constructor's
        // sheetView.
        container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val oldWideScreen = wideScreen
            wideScreen = Screen.isWideScreen(container.context)
            if (oldWideScreen != wideScreen) {
                applyLayout(sheetView, expanded)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onOffsetChanged(bottomSheet: View, slideOffset: Float) {
        val oldExpanded = expanded
        // Only 0f counts as expanded, so a drag from 0f to 0.3f flips expanded to false once, and
        // later offsets such as 0.5f cause no further applyLayout calls.
        expanded = slideOffset == 0f
        // Apply layout only if expanded was changed
        if (oldExpanded != expanded) {
            applyLayout(bottomSheet, expanded)
        }
    }

    fun applyLayout(bottomSheet: View, expanded: Boolean) {
        // Clipping is off while expanded so children may draw into the padding area, and back on
        // in the partial state.
        container.setClipToPadding(!expanded)
        container.setClipChildren(!expanded)
        // There can be 3 cases:
        when {
            // 1) Fullscreen on landscape (wide screen)
            expanded && wideScreen -> {
                // The left padding is the sheet height the behavior reports; if
                // ModalBottomSheetBehavior.from throws, the sheet's measured height is used
                // instead.
                val contentWidth: Int = try {
                    ModalBottomSheetBehavior.from(bottomSheet).getSheetHeight()
                } catch (e: Exception) {
                    bottomSheet.measuredHeight
                }
                container.setPaddingLeft(contentWidth)
                container.setPaddingTop(0)
                childViews.forEach {
                    it.setLayoutSize(MATCH_PARENT, container.measuredHeight)
                }
            }
            // 2) Fullscreen on portrait (not wide screen)
            expanded -> {
                container.setPaddingLeft(0)
                container.setPaddingTop(bottomSheet.measuredWidth)
                childViews.forEach {
                    it.setLayoutSize(container.width, MATCH_PARENT)
                }
            }
            // 3) Partial screen
            else -> {
                container.setPaddingLeft(0)
                container.setPaddingTop(0)
                childViews.forEach {
                    it.setLayoutSize(MATCH_PARENT, MATCH_PARENT)
                }
            }
        }
    }
}
