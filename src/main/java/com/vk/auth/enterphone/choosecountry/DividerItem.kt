/*
 * Data-free singleton row; CountryListBuilder drops it when building sections.
 */
package com.vk.auth.enterphone.choosecountry

object DividerItem : CountryListItem()
