/*
 * Catalog view holder for the clips music selector, whose nested linear layout measures its
 * children at their full natural height instead of fitting the height the parent offers.
 */
package com.vk.catalog2.core.holders.clip

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import catalog.CatalogViewHolder
import tracking.TrackedComponent

class ClipsMusicSelectorCatalogFullHeightListVh : CatalogViewHolder, TrackedComponent {
    class FullHeightList @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

        var sectionId: String? = null
        var viewHolder: ClipsMusicSelectorCatalogFullHeightListVh?
            get() = null
            set(value) {}

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Under UNSPECIFIED the size 0 is ignored, so children report their natural heights:
            // with a 500px parent limit and children totalling 1200px, the layout measures 1200px
            // tall.
            val childMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            // The width spec is passed through unchanged, so only the height constraint is lifted.
            super.onMeasure(widthMeasureSpec, childMeasureSpec)
        }
    }
}
