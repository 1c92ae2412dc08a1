/*
 * Keeps a feed-search parameters object and a small form (one option checkbox and two sort radio
 * buttons) in sync in both directions. The constructor inflates the layout and looks up the four
 * child views. applySearchParams copies a VkFeedSearchParams into the widgets, and
 * updateSearchParams writes the widgets' current state back into it. Both return without changes
 * for any SearchParams that is not a VkFeedSearchParams.
 */
package com.vk.search.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.view.components.checkbox.VkCheckboxItem
import com.vk.search.SearchLayouts
import com.vk.search.params.api.SearchParams
import com.vk.search.params.api.VkFeedSearchParams

class SearchFeedParametersView(context: Context) : ConstraintLayout(context) {
    private val sortRadioGroup: RadioGroup
    private val relevantRadioButton: RadioButton
    private val dateRadioButton: RadioButton
    private val optionCheckbox: VkCheckboxItem

    init {
        val root = LayoutInflater.from(context).inflate(SearchLayouts.feedParametersView, this, true)
        sortRadioGroup = root.findViewById(SearchViewIds.sortRadioGroup)!!
        relevantRadioButton = root.findViewById(SearchViewIds.relevantRadioButton)!!
        dateRadioButton = root.findViewById(SearchViewIds.dateRadioButton)!!
        optionCheckbox = root.findViewById(SearchViewIds.optionCheckbox)!!
    }

    /**
     * The when has no else branch, so it compiles only while SortType has just DATE and RELEVANT;
     * adding a value forces a mapping here.
     */
    private fun getRadioButtonFor(type: VkFeedSearchParams.SortType): RadioButton {
        return when (type) {
            VkFeedSearchParams.SortType.DATE -> dateRadioButton
            VkFeedSearchParams.SortType.RELEVANT -> relevantRadioButton
        }
    }

    fun applySearchParams(searchParams: SearchParams) {
        // A non-feed params object is ignored, so the widgets keep whatever state they had.
        val params = searchParams as? VkFeedSearchParams ?: return

        optionCheckbox.setChecked(params.isOptionChecked())
        getRadioButtonFor(params.getSortType()).isChecked = true
    }

    fun updateSearchParams(searchParams: SearchParams) {
        val params = searchParams as? VkFeedSearchParams ?: return

        params.setOptionChecked(optionCheckbox.isChecked)

        // DATE is chosen only when its button is checked; if neither button is checked, the sort
        // type falls back to RELEVANT, the same as an explicit relevance choice.
        params.setSortType(
            if (dateRadioButton.isChecked) {
                VkFeedSearchParams.SortType.DATE
            } else if (relevantRadioButton.isChecked) {
                VkFeedSearchParams.SortType.RELEVANT
            } else {
                VkFeedSearchParams.SortType.RELEVANT
            }
        )
    }

}
