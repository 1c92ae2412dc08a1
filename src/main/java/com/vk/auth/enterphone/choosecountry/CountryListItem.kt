/*
 * Sealed base type with no members, so its subclasses form a closed set.
 */
package com.vk.auth.enterphone.choosecountry

sealed class CountryListItem
