/*
 * Contract for showing a context menu over a child view at a touch point.
 */
package com.vk.photoviewer

import android.view.View

interface ContextMenuCreator {

    fun showContextMenuForChild(targetView: View, x: Float, y: Float): Boolean

}
