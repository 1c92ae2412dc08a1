/*
 * Keeps a VkOnboardingToast at the bottom of a container that fills its parent. The toast is
 * exposed as toastView, and setBottomMargin lifts the whole wrapper.
 */
package com.vk.onboarding.components.view.toast

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.vk.core.extensions.ViewExtensions.setBottomMargin as applyBottomMargin

class VkOnboardingStickyToast @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    val toastView: VkOnboardingToast

    init {
        // Bottom gravity on this vertical layout pushes the single wrap-content child down to the
        // lower edge.
        gravity = Gravity.BOTTOM
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        toastView = VkOnboardingToast(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        addView(toastView)
    }

    fun setBottomMargin(margin: Int) {
        // The margin is applied to this wrapper rather than to toastView.
        applyBottomMargin(this, margin)
    }

}
