/*
 * Wraps a Country as a list row; only these rows survive CountryListBuilder.
 */
package com.vk.auth.enterphone.choosecountry

class CountryItem(
    val country: Country
) : CountryListItem()
