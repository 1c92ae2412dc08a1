/*
 * Adds vertical gaps above RecyclerView items and paints thin theme-colored dividers over them,
 * choosing both per item from an integer type that a SizeProvider returns for each adapter
 * position. getItemOffsets reserves the space and onDrawOver paints into it, so for a type both
 * draw in the same gap, and onDrawOver also places some lines itself. Until setSizeProvider is
 * called, every item gets type 0, so only the last item's bottom inset applies. changeTheme must
 * be called to pick up a new divider color.
 */
package com.vk.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.widget.ThemeColors
import com.vk.core.ui.themes.ThemeAware
import com.vk.core.util.Screen
import dimens.DimenIds
import ids.AttrIds

class ItemSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration(),
    ThemeAware {

    companion object {
        /**
         * The default provider returns type 0, which matches no branch in either method, so no gap
         * or divider appears.
         */
        private val ZeroSizeProvider = object : SizeProvider {
            override fun getItemType(position: Int) = 0
            override fun getExtraOffset(position: Int) = 0
        }
    }

    private var themeColorAttr: Int = AttrIds.dividerColor
    private var divider = ColorDrawable(ThemeColors.getThemeColor(context, themeColorAttr))
    private var minSpacing: Int = Screen.dp(4)
    private var bottomInset: Int = Screen.dp(32)
    /**
     * When half a dp rounds to 0 pixels, the ceiling variant is used instead.
     */
    private var dividerThickness = if (Screen.dpRounded(0.5f) == 0) Screen.dpCeil(0.5f) else Screen.dpRounded(0.5f)
    private var sectionGap = Screen.dpRounded(7.5f)
    private var headerGap = Screen.dpRounded(8f)
    private var horizontalInset = context.resources.getDimensionPixelSize(DimenIds.dividerInset)

    private var sizeProvider: SizeProvider = ZeroSizeProvider

    /**
     * The color is otherwise read only once, at construction, so the drawable is rebuilt here to
     * follow the current theme.
     */
    override fun changeTheme() {
        divider = ColorDrawable(ThemeColors.getThemeColor(context, themeColorAttr))
    }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // RecyclerView reuses the same Rect for each child, so it is cleared before the gaps are
        // added.
        rect.set(0, 0, 0, 0)
        val position = parent.getChildAdapterPosition(view)
        val type = sizeProvider.getItemType(position)
        val extraOffset = sizeProvider.getExtraOffset(position)
        // The provider's item type picks which gaps go above the item.
        when (type) {
            1 -> {
                // For example, with sectionGap 15, thickness 1 and extraOffset 2, the item is
                // pushed down by 18 px.
                rect.top += sectionGap + dividerThickness + extraOffset
            }

            2 -> {
                rect.top += dividerThickness + extraOffset
            }

            3 -> {
                // This is the only type that adds extraOffset twice.
                rect.top += sectionGap + dividerThickness + headerGap + (extraOffset * 2)
            }

            4 -> {
                rect.top += dividerThickness + headerGap + extraOffset
            }

            5 -> {
                rect.top += sectionGap + extraOffset
            }
        }
        // Only the final adapter item gets the bottom inset.
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            rect.bottom += bottomInset
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lm = parent.layoutManager ?: return
        val count = lm.childCount
        for (i in 0 until count) {
            val child = lm.getChildAt(i) ?: continue
            val childPosition: Int = lm.getPosition(child)
            val dividerLeft: Int = child.left + horizontalInset
            val dividerRight: Int = child.right - horizontalInset
            // translationY is included so the divider moves with the child while it is animated.
            val top: Int = child.top + child.translationY.toInt()
            val type = sizeProvider.getItemType(childPosition)
            val extraOffset = sizeProvider.getExtraOffset(childPosition)
            when (type) {
                3, 4 -> {
                    // The divider's bottom edge sits headerGap plus extraOffset above the child,
                    // inside the gap reserved for types 3 and 4.
                    val bottom = top - headerGap - extraOffset
                    divider.setBounds(dividerLeft, bottom - dividerThickness, dividerRight, bottom)
                    divider.draw(canvas)
                }

                1, 2 -> {
                    // For types 1 and 2 the divider occupies the last dividerThickness pixels
                    // directly above the child.
                    divider.setBounds(dividerLeft, top - dividerThickness, dividerRight, top)
                    divider.draw(canvas)
                }

                6 -> {
                    divider.setBounds(dividerLeft, top + dividerThickness, dividerRight, top)
                    divider.draw(canvas)
                }
            }
        }
    }

    /**
     * Both setters return the decoration itself, so calls can be chained; they only assign the
     * value, and it takes effect the next time offsets or drawing are requested.
     */
    fun setSizeProvider(provider: SizeProvider) = apply {
        sizeProvider = provider
    }

    fun setBottomInset(inset: Int) = apply {
        bottomInset = inset
    }

    /**
     * Tells the decoration which kind of gap an item gets and how many extra pixels to add.
     */
    interface SizeProvider {
        /**
         * The position comes from getChildAdapterPosition or getPosition and can be
         * RecyclerView.NO_POSITION (-1).
         */
        fun getItemType(position: Int): Int
        fun getExtraOffset(position: Int): Int
    }
}
