/*
 * Supplies the divider row for the about list. All styling happens when the view is created,
 * because bind does nothing. The companion builds the view from the constructor flags and chooses
 * either a flat colour or a drawable background.
 */
package com.vk.dratavan.bottomsheet.about.delegate

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import app.list.Item
import app.list.ItemDelegate
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.setLayoutHeight
import com.vk.core.extensions.setMarginTop
import com.vk.core.util.Screen
import com.vk.extensions.inflate
import com.vk.extensions.runAfterLayout
import com.vk.extensions.setMarginBottom
import com.vk.dratavan.BottomSheetDefaults
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoDrawables

/**
 * A null topMargin leaves the layout's own top margin untouched; otherwise the margin is applied
 * through runAfterLayout.
 */
internal class DividerDelegate(
    private val topMargin: Int?,
    private val useColorDrawable: Boolean
) : ItemDelegate<AboutVideoItem.DividerItem>() {

    override fun matches(item: Item): Boolean {
        return item is AboutVideoItem.DividerItem
    }

    override fun createViewHolder(group: ViewGroup): DividerViewHolder {
        return DividerViewHolder(group, topMargin, useColorDrawable)
    }

    class DividerViewHolder(
        group: ViewGroup,
        topMargin: Int?,
        useColorDrawable: Boolean,
    ) : BaseViewHolder<AboutVideoItem.DividerItem>(
        createDividerView(group, topMargin, useColorDrawable)
    ) {
        /**
         * Dividers carry no data, so rebinding a recycled holder changes nothing.
         */
        override fun bind(item: AboutVideoItem.DividerItem) = Unit
    }

    private companion object {
        private fun createDividerView(
            group: ViewGroup,
            topMargin: Int?,
            useColorDrawable: Boolean,
        ): View {
            return group.inflate(DrataVanLayouts.aboutDividerItem).apply {
                topMargin?.let { margin ->
                    runAfterLayout { setMarginTop(margin) }
                }
                // Colour mode draws a 2.5 dp bar and drawable mode a 3.5 dp bar. With the 0.5 dp
                // bottom margin, each divider takes 3 dp or 4 dp of height.
                if (useColorDrawable) {
                    setLayoutHeight(Screen.dpFloat(2.5f))
                    val color = context.getColorCompat(BottomSheetDefaults.dividerColor)
                    background = ColorDrawable(color)
                } else {
                    setLayoutHeight(Screen.dpFloat(3.5f))
                    background = context.getDrawableCompat(VideoDrawables.dividerBackground)
                }
                setMarginBottom(Screen.dpFloat(0.5f))
            }
        }
    }
}
