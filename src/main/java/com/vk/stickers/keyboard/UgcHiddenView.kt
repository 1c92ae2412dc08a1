/*
 * Inflates a fixed layout into itself and sends clicks on its text link to onTextLinkClicked.
 */
package com.vk.stickers.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import mt0.UgcIds
import mt0.UgcLayouts
import com.vk.core.extensions.ViewExtensions

class UgcHiddenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Read at click time, so it can be set after construction; while it is null, clicks do
     * nothing.
     */
    var onTextLinkClicked: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(UgcLayouts.ugcHiddenView, this)

        ViewExtensions.setOnClick(findViewById<TextView>(UgcIds.textLink)) {
            onTextLinkClicked?.invoke()
        }
    }
}
