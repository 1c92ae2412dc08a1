/*
 * Top-level relay; ChooseCountryDialog pushes each picked Country into it.
 */
package com.vk.auth.enterphone.choosecountry

import app.rxview.EventRelay

val countrySelection = EventRelay<Country>()
