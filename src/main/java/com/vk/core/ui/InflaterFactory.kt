package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * The view factory of an activity's [CustomLayoutInflater]: [createView] (the AppCompat
 * delegate) makes the view first; a tag it does not make is inflated by [inflater] itself.
 */
class InflaterFactory(
    private val inflater: CustomLayoutInflater,
    private val createView: (parent: View?, name: String, context: Context, attrs: AttributeSet) -> View?
) : LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return createView(parent, name, context, attrs) ?: inflater.createViewFromTag(parent, name, context, attrs)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return onCreateView(null, name, context, attrs)
    }
}
