/*
 * Click handler that passes its info text to the banner view's showInfoText, and does nothing when
 * the text is null.
 */
package com.vk.superapp.browser.internal.ui.banner

import android.view.View

internal class InfoTextClickHandler(
    private val infoText: String?,
    private val personalBannerView: PersonalBannerView
) : (View) -> Unit {
    override fun invoke(view: View) {
        infoText?.also(personalBannerView::showInfoText)
    }
}
