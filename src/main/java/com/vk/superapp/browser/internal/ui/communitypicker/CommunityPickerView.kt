/*
 * Declares the two outcomes the presenter can show for a picked group.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import com.vk.superapp.api.dto.app.AppsGroupsContainer

internal interface CommunityPickerView {
    fun showGroupPicker(container: AppsGroupsContainer)

    fun showError()
}
