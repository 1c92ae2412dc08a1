/*
 * A vertical panel that shows a text summary of the search parameters next to a close button. The
 * caller fills the text through setParameters and handles closing through setOnCloseClickListener.
 * panelHeight is resolved once, at construction, from the theme.
 */
package com.vk.search.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.search.SearchLayouts
import utils.DrawableUtils

class SearchParametersBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val parametersText: TextView
    private val closeButton: View

    // Panel height matches the theme's action bar size
    val panelHeight: Int = DrawableUtils.resolveDimensionAttr(context, android.R.attr.actionBarSize)

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below search them.
        val root = LayoutInflater.from(context).inflate(SearchLayouts.parametersBottomView, this, true)
        parametersText = root.findViewById(SearchViewIds.parametersText)!!
        closeButton = root.findViewById(SearchViewIds.closeButton)!!
    }

    /**
     * Replaces any listener set earlier on the close button.
     */
    fun setOnCloseClickListener(listener: OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun setParameters(params: String) {
        parametersText.text = params
    }

}
