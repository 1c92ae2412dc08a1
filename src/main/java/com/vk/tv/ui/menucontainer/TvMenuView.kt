/*
 * Callbacks the presenter uses to drive the menu screen: account, section list, error state and
 * onboarding dialog.
 */
package com.vk.tv.ui.menucontainer

import com.vk.bridges.Account2
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.ui.menucontainer.adapter.LeftMenuItem

interface TvMenuView {

    fun onAccountChanged(account: Account2?)

    fun showSections(
        selectedSectionIndex: Int,
        sections: List<LeftMenuItem>
    )

    fun showError()

    fun showOnboarding(onboarding: TvInterestsOnboardArgModel)
}
