/*
 * Wraps the presenter's onCountrySelected as a function value, so each chosen Country goes
 * straight to it.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.enterphone.choosecountry.Country

internal class CountrySelectedRef(
  private val presenter: VkFastLoginPresenter
) : Function1<com.vk.auth.enterphone.choosecountry.Country, Unit> {
  override fun invoke(country: Country) {
    presenter.onCountrySelected(country)
  }
}
