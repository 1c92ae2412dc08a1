/*
 * Inflates one onboarding page from the step layout without attaching it to the parent and keeps
 * the step it was bound to. Rounded, center-cropped image parameters are shared by all holders
 * through the companion object.
 */
package com.vk.superapp.browser.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.superapp.base.js.bridge.data.OnboardingStep
import resources.LayoutIds
import services.ServiceLocator

internal class OnboardingViewHolder(group: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(group.context).inflate(
            LayoutIds.onboardingStepItem,
            group,
            false
        )
    ) {

    /**
     * The last step passed to bindStep; null until the first bind.
     */
    private var step: OnboardingStep? = null

    init {
        ServiceLocator.imageControllerFactory()
        // Always fails: the dependency obtained above is null
        throw NullPointerException()
    }

    companion object {
        /**
         * A 6 dp corner radius converted through Screen.dpFloat.
         */
        val imageRadius: Float = Screen.dpFloat(6f)

        /**
         * Created once in the companion object, so every holder reuses the same parameters instead
         * of building new ones per bind.
         */
        val imageOptions =
            VKImageController.ImageParams(
                cornerRadiusF = imageRadius,
                scaleType = VKImageController.ScaleType.CENTER_CROP
            )
    }

    fun bindStep(step: OnboardingStep) {
        this.step = step
        ServiceLocator.imageLoader()
        // Always fails: the dependency obtained above is null
        throw NullPointerException()
    }
}
