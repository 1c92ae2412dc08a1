/*
 * Full-size LinearLayout that holds a single VkOnboardingToast and pins it to its lower edge.
 * Bottom gravity keeps the wrap-content toast at the bottom. Callers set up the toast through
 * toastView and move it with setBottomMargin.
 */
package com.vk.core.tool.view.onboarding.toast

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import ui.setMarginBottom

/**
 * Контейнер, который закрепляет [VkOnboardingToast] внизу.
 */
class VkOnboardingStickyToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created once in init and never replaced, so title, button and handlers are set on this same
     * instance.
     */
    val toastView: VkOnboardingToast

    init {
        // Bottom gravity places the wrap-content child at the lower edge instead of the top.
        gravity = Gravity.BOTTOM
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        toastView = VkOnboardingToast(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        addView(toastView)
    }

    /**
     * Delegates to the setMarginBottom extension on this container, not on the toast.
     */
    fun setBottomMargin(bottomMargin: Int) {
        setMarginBottom(bottomMargin)
    }

}
