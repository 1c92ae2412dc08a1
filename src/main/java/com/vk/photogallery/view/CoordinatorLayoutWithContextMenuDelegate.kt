/*
 * A CoordinatorLayout that routes its children's context-menu requests to an optional
 * ContextMenuCreator. It uses the platform handling when no creator is set, or when the creator's
 * call gives null.
 */
package com.vk.photogallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vk.photoviewer.ContextMenuCreator

class CoordinatorLayoutWithContextMenuDelegate @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var contextMenuCreator: ContextMenuCreator? = null

    override fun showContextMenuForChild(originalView: View): Boolean {
        // This overload carries no touch position, so -1f is passed for both coordinates.
        return contextMenuCreator?.showContextMenuForChild(originalView, -1f, -1f) ?: super.showContextMenuForChild(originalView)
    }

    override fun showContextMenuForChild(originalView: View, x: Float, y: Float): Boolean {
        return contextMenuCreator?.showContextMenuForChild(originalView, x, y) ?: super.showContextMenuForChild(originalView, x, y)
    }
}
