/*
 * Section header row holding the first character shared by the countries after it.
 */
package com.vk.auth.enterphone.choosecountry

class LetterHeaderItem(
    val letter: Char
) : CountryListItem()
