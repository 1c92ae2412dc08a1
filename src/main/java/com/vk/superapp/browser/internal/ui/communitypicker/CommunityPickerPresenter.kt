/*
 * Routes a picked group container to the view. Unavailable containers show an error, and available
 * ones open the group picker.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import com.vk.superapp.api.dto.app.AppsGroupsContainer

internal class CommunityPickerPresenter(
    val view: CommunityPickerView
) : GroupPickListener {

    var groups: List<AppsGroupsContainer> = emptyList()

    override fun pickGroup(container: AppsGroupsContainer) {
        if (!container.isAvailable) {
            view.showError()
        } else {
            view.showGroupPicker(container)
        }
    }
}
