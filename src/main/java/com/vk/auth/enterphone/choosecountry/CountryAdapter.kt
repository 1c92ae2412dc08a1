/*
 * Backs the country picker list with the full item list, a filtered list built from it, and three
 * holder kinds made on plain views. Every count, view type and bind reads shownItems, so positions
 * always index the current filtered list. filter swaps that list and redraws. A click on a country
 * row passes its Country to the callback given at construction.
 */
package com.vk.auth.enterphone.choosecountry

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen

/**
 * The country list with its letter headers; [filter] narrows it to the countries whose name or
 * phone code holds the query (without headers), an empty query shows all again.
 */
class CountryAdapter(
    private val items: List<CountryListItem>,
    private val onCountrySelected: (Country) -> Unit
) : RecyclerView.Adapter<CountryViewHolder<out CountryListItem>>() {

    /**
     * Starts as the full list and is replaced as a whole by filter, not changed in place.
     */
    private var shownItems: List<CountryListItem> = items

    fun filter(query: String) {
        // Trimmed first, so a query of only spaces counts as empty and brings the headers back.
        val trimmed = query.trim()
        shownItems = if (trimmed.isEmpty()) {
            items
        } else {
            items.filter {
                // Headers drop out of any non-empty result. For example, "ru" keeps a country
                // named "Russia" in any letter case, and "7" keeps any country whose phoneCode
                // contains "7".
                it is CountryItem && (it.country.countryName.contains(trimmed, ignoreCase = true) ||
                    it.country.phoneCode.contains(trimmed))
            }
        }
        // Refreshes the whole list, since the filtered list can differ at any position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownItems.size

    override fun getItemViewType(position: Int): Int = when (shownItems[position]) {
        is CountryItem -> TYPE_COUNTRY
        is LetterHeaderItem -> TYPE_LETTER
        else -> TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder<out CountryListItem> {
        val padding = Screen.dp(16)
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Uses 16 dp on the sides and half of that on top and bottom.
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return when (viewType) {
            TYPE_COUNTRY -> CountryHolder(textView)
            TYPE_LETTER -> LetterHolder(textView)
            else -> OtherHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: CountryViewHolder<out CountryListItem>, position: Int) {
        // Each cast matches the holder made for this position, because getItemViewType and
        // onCreateViewHolder both key on the same item kind.
        when (val item = shownItems[position]) {
            is CountryItem -> (holder as CountryHolder).bind(item)
            is LetterHeaderItem -> (holder as LetterHolder).bind(item)
            else -> Unit
        }
    }

    private inner class CountryHolder(private val textView: TextView) : CountryViewHolder<CountryItem>(textView) {
        override fun bind(item: CountryItem) {
            // Shows the name, two spaces, then "+" and the code, for example "Russia  +7".
            textView.text = item.country.countryName + "  +" + item.country.phoneCode
            textView.setOnClickListener { onCountrySelected(item.country) }
        }
    }

    private class LetterHolder(private val textView: TextView) : CountryViewHolder<LetterHeaderItem>(textView) {
        override fun bind(item: LetterHeaderItem) {
            textView.text = item.letter.toString()
        }
    }

    /**
     * Item kinds other than countries and headers get an empty View and bind nothing.
     */
    private class OtherHolder(view: View) : CountryViewHolder<CountryListItem>(view) {
        override fun bind(item: CountryListItem) = Unit
    }

    private companion object {
        /**
         * These values only have to differ from each other; they link getItemViewType to
         * onCreateViewHolder.
         */
        const val TYPE_COUNTRY = 0
        const val TYPE_LETTER = 1
        const val TYPE_OTHER = 2
    }
}
