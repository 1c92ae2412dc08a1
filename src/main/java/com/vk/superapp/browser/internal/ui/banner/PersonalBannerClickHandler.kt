/*
 * Click handler that passes the banner's data to the listener's onBannerClick, reading data()
 * again on each click and ignoring the clicked view.
 */
package com.vk.superapp.browser.internal.ui.banner

import android.view.View
import banners.PersonalBanner

internal class PersonalBannerClickHandler(
    private val clickListener: PersonalBannerView.ClickListener,
    private val personalBanner: PersonalBanner
) : (View) -> Unit {
    override fun invoke(view: View) = clickListener.onBannerClick(personalBanner.data())
}
