/*
 * Error view for the catalog list, which draws its own catalog layout and takes default container
 * layout params from generateDefaultLayoutParams.
 */
package com.vk.superapp.apps.redesignv2.view

import android.content.Context
import android.widget.FrameLayout
import com.vk.lists.DefaultErrorView
import com.vk.superapp.apps.Layouts

class CatalogErrorView(context: Context) : DefaultErrorView(context) {

    override fun getLayoutId(): Int {
        return Layouts.catalogErrorView
    }

    override fun getContainerLayoutParams(): FrameLayout.LayoutParams {
        return generateDefaultLayoutParams()
    }
}
