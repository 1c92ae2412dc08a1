/*
 * Placeholder view that swaps itself out for a real view once, putting it at the same index with
 * the same layout params. The new view takes the placeholder's id, visibility and padding, and its
 * contentDescription and background where it has none of its own. view returns the replacement
 * after a swap, or the placeholder before one.
 */
package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class VKPlaceholderView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var replacement: View = this

    val view get() = replacement

    private var placeholderActive: Boolean = true
    val isPlaceholderActive get() = placeholderActive

    // Inside with(view), unqualified names refer to the new view and this@VKPlaceholderView to the
    // placeholder.
    fun replaceWith(view: View): Boolean = with(view) {
        if (!placeholderActive)
            return false
        // Without a ViewGroup parent nothing changes and false is returned, so the swap can be
        // tried again later.
        val parent = this@VKPlaceholderView.parent as? ViewGroup ?: return false
        val lp = this@VKPlaceholderView.layoutParams
        // The index is read before removal, so the new view takes the same slot.
        val index = parent.indexOfChild(this@VKPlaceholderView)
        parent.removeView(this@VKPlaceholderView)
        placeholderActive = false
        replacement = view
        replacement.id = this@VKPlaceholderView.id
        replacement.visibility = this@VKPlaceholderView.visibility
        if (contentDescription == null) contentDescription = this@VKPlaceholderView.contentDescription
        if (background == null) background = this@VKPlaceholderView.background
        setPadding(
            this@VKPlaceholderView.paddingLeft,
            this@VKPlaceholderView.paddingTop,
            this@VKPlaceholderView.paddingRight,
            this@VKPlaceholderView.paddingBottom
        )
        parent.addView(this, index, lp)
        return true
    }
}
