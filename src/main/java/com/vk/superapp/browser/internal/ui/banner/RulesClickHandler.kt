/*
 * Click handler that sends its fixed rules URL to the listener's onRulesClick, whatever view was
 * clicked.
 */
package com.vk.superapp.browser.internal.ui.banner

import android.view.View

internal class RulesClickHandler(
    private val clickListener: PersonalBannerView.ClickListener,
    private val rulesUrl: String
) : (View) -> Unit {
    override fun invoke(view: View) = clickListener.onRulesClick(rulesUrl)
}
