/*
 * Turns a flat country list into a sectioned one by inserting a LetterHeaderItem wherever the
 * first character of the country name changes.
 */
package com.vk.auth.enterphone.choosecountry

object CountryListBuilder {

    fun buildSections(preparedItems: List<CountryListItem>): List<CountryListItem> {
        var lastCountryFirstChar: Char? = null
        val groupedItemList = ArrayList<CountryListItem>()

        preparedItems.forEach {
            when (it) {
                is CountryItem -> {
                    val currentCountryFirstChar = it.country.countryName[0]
                    // Headers follow changes, not letters: Albania, Algeria, Belarus gives A,
                    // Albania, Algeria, B, Belarus, while unsorted input like A, B, A names
                    // repeats the A header. Comparison is case-sensitive, an empty name throws at
                    // index 0, and non-country items are dropped.
                    if (lastCountryFirstChar == null || currentCountryFirstChar != lastCountryFirstChar) {
                        lastCountryFirstChar = currentCountryFirstChar

                        groupedItemList += LetterHeaderItem(
                            letter = currentCountryFirstChar
                        )
                    }

                    groupedItemList += it
                }
                else -> Unit
            }
        }

        return groupedItemList
    }

}
