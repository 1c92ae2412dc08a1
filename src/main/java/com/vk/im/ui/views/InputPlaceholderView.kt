/*
 * Shows an input placeholder as a title and a button inflated into this layout. Each setter stores
 * its text and hides that view when the text is null or empty, so callers show or hide a part only
 * by passing text.
 */
package com.vk.im.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.vk.core.extensions.dp
import com.vk.core.widget.FluidHorizontalLayout
import com.vk.extensions.setVisible
import resources.Ids
import resources.Layouts

class InputPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FluidHorizontalLayout(context, attrs, defStyle) {
    val titleView: TextView
    val buttonView: TextView
    init {
        // Inflating with attach set to true adds the children to this view. This must happen
        // before the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(Layouts.inputPlaceholder, this, true)
        titleView = findViewById(Ids.text)
        buttonView = findViewById(Ids.button)
        setPadding(dp(16), dp(12), dp(16), dp(12))
    }

    fun setButtonText(text: CharSequence?) {
        buttonView.text = text
        buttonView.setVisible(!text.isNullOrEmpty())
    }

    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        buttonView.setOnClickListener(listener)
    }

    fun setText(text: CharSequence?) {
        titleView.text = text
        titleView.setVisible(!text.isNullOrEmpty())
    }
}
