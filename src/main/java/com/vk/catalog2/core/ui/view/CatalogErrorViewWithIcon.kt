/*
 * Shows a catalog error with an optional icon, an optional title and a retry button. The layout is
 * inflated once and its three views are cached. setupErrorView reveals whichever parts it is
 * given, and the retry callback is attached separately through setOnRetryClickListener.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import catalogres.CatalogIds
import catalogres.CatalogLayouts
import com.vk.imageloader.view.VKImageView
import com.vk.core.extensions.animateShow

class CatalogErrorViewWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val iconView: VKImageView
    private val titleView: TextView
    private val retryView: TextView

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this view lets the findViewById calls below resolve the inflated children.
        inflater.inflate(CatalogLayouts.catalog_error_view_with_icon, this, true)

        iconView = findViewById(CatalogIds.error_icon)
        titleView = findViewById(CatalogIds.error_title)
        retryView = findViewById(CatalogIds.error_retry)
    }

    /**
     * Each null argument leaves its view untouched, including any earlier image or text. The retry
     * view is revealed on every call.
     */
    fun setupErrorView(icon: Int?, title: String?) {
        if (icon != null) {
            iconView.setImageResource(icon)
            iconView.animateShow()
        }
        if (title != null) {
            titleView.text = title
            titleView.animateShow()
        }
        retryView.animateShow()
    }

    /**
     * Each call replaces the previous listener on the retry view. The callback receives no
     * information about the click.
     */
    fun setOnRetryClickListener(onClick: () -> Unit) {
        retryView.setOnClickListener {
            onClick()
        }
    }
}
