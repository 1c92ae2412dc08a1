/*
 * Inflates the common error layout with an image, and caches its image, title, retry and action
 * views at construction. setOnRetryClickListener wires a caller's callback to the retry view, and
 * only the retry view gets a listener in this class.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.view.components.button.VkButton
import com.vk.imageloader.view.VKImageView
import commonres.CommonIds
import commonres.CommonLayouts
import errormodels.ErrorContent

/**
 * [ErrorView] с иконкой (картинкой)
 */
class CatalogErrorViewWithImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imageView: VKImageView
    private val titleView: TextView
    private val retryView: TextView
    private val actionButton: VkButton

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this FrameLayout, so the lookups below search its children.
        inflater.inflate(CommonLayouts.error_view_with_image, this, true)

        imageView = findViewById(CommonIds.error_image)
        titleView = findViewById(CommonIds.error_title)
        retryView = findViewById(CommonIds.error_retry)
        actionButton = findViewById(CommonIds.error_action)
    }

    fun setupErrorView(model: ErrorContent?) {
        throw NullPointerException()
    }

    /**
     * Setting a new callback replaces the one set before.
     */
    fun setOnRetryClickListener(onClick: () -> Unit) {
        retryView.setOnClickListener {
            onClick()
        }
    }
}
