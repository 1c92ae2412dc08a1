/*
 * Feeds the onboarding steps to the pager with one OnboardingViewHolder per step. Every view type
 * is built the same way, and the item count follows the submitted list.
 */
package com.vk.superapp.browser.ui.onboarding

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.base.js.bridge.data.OnboardingStep

internal class StepsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var steps: List<OnboardingStep> = emptyList()

    override fun getItemCount(): Int {
        return steps.size
    }

    /**
     * The safe cast skips holders of any other type instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnboardingViewHolder)?.bindStep(steps[position])
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OnboardingViewHolder(group)
    }

    /**
     * Replaces the whole list as given and redraws every page, since no per-item change is
     * computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitSteps(steps: List<OnboardingStep>) {
        this.steps = steps
        notifyDataSetChanged()
    }
}
