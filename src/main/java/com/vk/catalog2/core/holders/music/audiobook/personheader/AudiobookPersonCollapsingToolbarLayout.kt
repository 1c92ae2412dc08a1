/*
 * Lets the header be measured as CollapsingToolbarLayout does, then measures it again without the
 * top system inset. The second pass only happens when all of these hold: this layout fits system
 * windows, the height spec is UNSPECIFIED, the top inset is positive, and at least one child fits
 * system windows.
 */
package com.vk.catalog2.core.holders.music.audiobook.personheader

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.CollapsingToolbarLayout

class AudiobookPersonCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyle) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass sets measuredHeight, and the correction below reads it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ViewCompat.getFitsSystemWindows(this)) {
            val heightUnspecified =
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
            val insetHeight = rootWindowInsets.systemWindowInsetTop
            // Only an unbounded height can grow by the inset, so bounded specs keep the first
            // result.
            if (heightUnspecified && insetHeight > 0 &&
                (0 until childCount)
                    .asSequence()
                    .map(this::getChildAt)
                    .any(ViewCompat::getFitsSystemWindows)
            ) {
                // Example: a first-pass height of 300 with a 24px inset gives an exact height of
                // 276.
                val styleHeight = measuredHeight - insetHeight
                val styleHeightSpec = MeasureSpec.makeMeasureSpec(styleHeight, MeasureSpec.EXACTLY)
                super.onMeasure(widthMeasureSpec, styleHeightSpec)
            }
        }
    }
}
