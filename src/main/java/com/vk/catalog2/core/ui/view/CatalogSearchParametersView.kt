/*
 * A vertical panel inflated from a layout resource that shows a search-parameters subtitle and a
 * close control; callers set the subtitle text and the close listener after construction.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import catalog.R
import ui.getAttrDimensionPixelSize

class CatalogSearchParametersView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Read once at construction from the theme's actionBarSize attribute, in pixels, so later
     * theme changes don't update it.
     */
    val panelHeight =
        context.getAttrDimensionPixelSize(android.R.attr.actionBarSize);

    private val subtitleView: TextView
    private val closeView: View

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.catalog_search_parameters_view, this, true)
        // These lookups must come after inflate, because the children exist only once the layout
        // is attached to this view.
        subtitleView = findViewById(R.id.subtitle)
        closeView = findViewById(R.id.close)
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeView.setOnClickListener(listener)
    }

    fun setParameters(text: String?) {
        subtitleView.setText(text)
    }
}
