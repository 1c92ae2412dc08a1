/*
 * Builds the people-search filter sheet in code: a city label, a sex spinner, a relationship
 * spinner and a search button, all in one vertical layout. Unless the base view's blockChanges
 * flag is set, a spinner selection writes into searchParams and then calls onParamsUpdated.
 * initWithSearchParams selects the spinners from given params, and createSearchParamsChangedEvent
 * wraps the params as an enabled PeopleSearchState.
 */
package com.vk.search.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.vk.search.PeopleSearchState
import com.vk.search.SearchIds
import com.vk.search.SearchStrings
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.models.VkRelation
import com.vk.tv.R

/**
 * The people search's filters: city (from the base view), sex and relationship status. The search
 * button posts the edited params as an enabled [PeopleSearchState].
 */
internal class FiltersSearchView(searchParams: VkPeopleSearchParams, fragment: Fragment) :
    VkBaseSearchParamsView<VkPeopleSearchParams>(searchParams, fragment) {

    // lateinit: the base init fills them through onCreateView, before this class's initializers run.
    private lateinit var sexSpinner: Spinner
    private lateinit var relationSpinner: Spinner

    override fun layoutResourceId(): Int = R.layout.ui_placeholder

    override fun onCreateView(view: View) {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply { id = SearchIds.cityButton })
        // Sex values of the API: 0 any, 1 female, 2 male.
        val sexes = listOf("", context.getString(SearchStrings.sexFemale), context.getString(SearchStrings.sexMale))
        sexSpinner = Spinner(context).apply {
            adapter = spinnerAdapter(sexes)
            // On a sex change, the relation adapter is rebuilt with wording for the new sex, where
            // position 2 means male, and its previous position is restored. For example, with
            // married at position 4 and the sex set to 2, the male texts appear and married stays
            // selected.
            onItemSelectedListener = onSelected {
                searchParams.sex = it
                val selected = relationSpinner.selectedItemPosition
                relationSpinner.adapter =
                    spinnerAdapter(VkRelation.values().map { relation -> relation.describe(context, it == 2) })
                relationSpinner.setSelection(selected)
            }
        }
        relationSpinner = Spinner(context).apply {
            // The first wording follows the sex set when the view is built. Position 0, none,
            // shows an empty text.
            adapter = spinnerAdapter(VkRelation.values().map { it.describe(context, searchParams.sex == 2) })
            // The adapter lists VkRelation.values() in order, so a spinner position equals the
            // enum ordinal.
            onItemSelectedListener = onSelected { searchParams.relation = VkRelation.values()[it] }
        }
        content.addView(sexSpinner)
        content.addView(relationSpinner)
        content.addView(TextView(context).apply {
            id = SearchIds.searchButton
            setText(R.string.search_menu_title)
        })
        addView(content)
    }

    override fun initWithSearchParams(params: VkPeopleSearchParams) {
        super.initWithSearchParams(params)
        // Clamping keeps the position inside the three sex items: 5 selects 2, and -1 selects 0.
        sexSpinner.setSelection(params.sex.coerceIn(0, 2))
        relationSpinner.setSelection(params.relation.ordinal)
    }

    override fun createSearchParamsChangedEvent(): Any = PeopleSearchState(searchParams, true)

    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(context, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

    private fun onSelected(action: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // While blockChanges is set, a selection changes neither the params nor triggers
            // onParamsUpdated.
            if (!blockChanges) {
                action(position)
                onParamsUpdated()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}
