/*
 * Data-free singleton row; like every non-country item, CountryListBuilder skips it.
 */
package com.vk.auth.enterphone.choosecountry

object SearchHeaderItem : CountryListItem()
