package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * The view factory of a [VkLayoutInflater]: each view comes from [factory] (the activity's
 * AppCompat views), else from the inflater by its name. A view that can't be created fails with the
 * layout being inflated named in the error.
 */
class RestoreController(
    private val inflater: VkLayoutInflater,
    private val factory: (View?, String, Context, AttributeSet) -> View?,
) : LayoutInflater.Factory2 {

    @LayoutRes
    private var layoutId = 0

    /** Called by the inflater before it inflates [layoutId]. */
    fun prepareInflate(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        try {
            factory(parent, name, context, attrs) ?: inflater.createViewByName(parent, name, context, attrs)
        } catch (e: ClassNotFoundException) {
            throw InflateException("Can't create $name of layout $layoutId", e)
        }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
