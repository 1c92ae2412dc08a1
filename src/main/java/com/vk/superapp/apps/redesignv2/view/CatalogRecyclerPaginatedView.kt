/*
 * Paginated recycler view for the catalog. Its one change from the base class is the error view: h
 * returns a CatalogErrorView, while g and k call the base version and only make it public.
 */
package com.vk.superapp.apps.redesignv2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.AbstractErrorView

class CatalogRecyclerPaginatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerPaginatedView(context, attrs, defStyleAttr) {

    public override fun g(context: Context, attrs: AttributeSet?): View {
        return super.g(context, attrs)
    }

    public override fun h(context: Context, attrs: AttributeSet?): AbstractErrorView {
        return CatalogErrorView(context)
    }

    public override fun k(context: Context, attrs: AttributeSet?): View {
        return super.k(context, attrs)
    }
}
