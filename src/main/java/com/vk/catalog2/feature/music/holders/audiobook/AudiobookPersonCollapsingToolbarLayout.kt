/*
 * Keeps a collapsing toolbar's measured height from counting the top system-window inset when its
 * height is unconstrained. After the normal measure pass, onMeasure checks whether this layout and
 * at least one child fit system windows. If both do, it measures again with an exact height
 * reduced by that inset.
 */
package com.vk.catalog2.feature.music.holders.audiobook

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.CollapsingToolbarLayout

class AudiobookPersonCollapsingToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ViewCompat.getFitsSystemWindows(this)) {
            val mode = View.MeasureSpec.getMode(heightMeasureSpec)
            val inset = getRootWindowInsets().systemWindowInsetTop
            // Example: with a first-pass height of 600 and a top inset of 48, the second pass uses
            // EXACTLY 552. Under EXACTLY or AT_MOST specs the first measurement stands.
            if (mode == View.MeasureSpec.UNSPECIFIED && inset > 0) {
                fun getChildAt(index: Int): View = childAtIndex(this, index)

                // Re-measure without the top inset as soon as any child matches
                for (child in (0 until childCount).asSequence().map(::getChildAt)) {
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        val adjustedHeightSpec = View.MeasureSpec.makeMeasureSpec(
                            measuredHeight - inset,
                            View.MeasureSpec.EXACTLY
                        )
                        super.onMeasure(widthMeasureSpec, adjustedHeightSpec)
                        return
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The local getChildAt delegates here so the sequence can map indexes to children through
         * a function reference.
         */
        private fun childAtIndex(layout: AudiobookPersonCollapsingToolbarLayout, index: Int): View {
            return layout.getChildAt(index)
        }
    }
}
