/*
 * Lays out the bar's buttons in a row whose child widths depend on fixed. When fixed is set, each
 * button gets an equal share of the width; otherwise each button takes its own width. The flag is
 * applied to every existing child when it changes, and to each new child in addView.
 */
package com.vk.core.view.components.subnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Class describing an exact Layout set for default [VkSubnavigationBar].
 */
internal class VkSubnavigationBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var fixed = false
        set(value) {
            field = value
            children.forEach(::applyLayoutParams)
        }

    init {
        clipChildren = false
    }

    /**
     * Replaces missing or foreign params with LinearLayout params before setting width and weight.
     * Fixed gives width 0 with weight 1, so three buttons each get a third of the width.
     */
    internal fun applyLayoutParams(view: View) {
        val params = view.layoutParams
        if (params == null) {
            view.layoutParams = LayoutParams(-2, -2)
        } else {
            if (view.layoutParams !is LayoutParams) {
                if (params is ViewGroup.MarginLayoutParams) {
                    view.layoutParams = LayoutParams(params)
                } else view.layoutParams = LayoutParams(params)
            }
        }
        val layoutParams = view.layoutParams as LayoutParams
        if (fixed) {
            layoutParams.width = 0
            layoutParams.weight = 1f
        } else {
            layoutParams.width = -2
            layoutParams.weight = 0f
        }
        // Reassigning the params object makes the view request a new layout.
        view.layoutParams = layoutParams
    }

    override fun addView(child: View) {
        applyLayoutParams(child)
        super.addView(child)
    }
}
