/*
 * Lists what the phone-entry screen offers its presenter: showing countries and the phone,
 * streaming country picks and text changes, and toggling progress, continue, country choice and
 * errors.
 */
package com.vk.auth.enterphone

import com.vk.auth.base.AuthView
import com.vk.auth.enterphone.choosecountry.Country
import app.rxview.TextChangeEvent
import io.reactivex.rxjava3.core.Observable

internal interface EnterPhoneView : AuthView {

    fun setCountries(countries: List<Country>)
    /**
     * The country selection and country events are exposed as Observable streams.
     */
    fun getCountrySelection(): Observable<Country>
    fun getCountryEvents(): Observable<TextChangeEvent>

    /**
     * Pushes a country into the view, while getCountrySelection reports the user's picks.
     */
    fun selectCountry(country: Country)
    fun setPhone(phone: String)

    fun setContinueEnabled(enabled: Boolean)

    fun showProgress()
    fun hideProgress()
    fun setChooseCountryEnable(enable: Boolean)

    fun clearError()
}
