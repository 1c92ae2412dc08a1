/*
 * Acts as a placeholder that, on createView, builds a view from the factory and puts it into its
 * own slot in the parent. It carries over the stub's id, visibility, padding and layout params.
 * Afterwards view points to the new view instead of the stub.
 */
package com.vk.core.view.tools

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class VkViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewFactory: (() -> View)? = null
    var view: View = this
        private set

    private var replaced = false

    // Swaps this stub for the created view at the same position in the parent.
    fun createView(): Boolean {
        val factory = viewFactory ?: return false
        if (replaced) return false

        view = factory()

        // Without a ViewGroup parent, view already holds the new view but replaced stays false, so
        // a later call builds another one.
        val viewParent = parent as? ViewGroup ?: return false

        val contextLayoutParams = layoutParams
        val index = viewParent.indexOfChild(this)
        viewParent.removeView(this)
        replaced = true

        view.id = id
        view.visibility = visibility
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        viewParent.addView(view, index, contextLayoutParams)
        return true
    }

    fun isReplaced(): Boolean = replaced

    fun setViewFactory(viewFactory: (() -> View)?) {
        this.viewFactory = viewFactory
    }
}
