/*
 * Shows or hides each ecoplate element together with its loading skeleton, according to whether
 * the config lists that element type. Each Triple pairs an element type with the real view and the
 * skeleton view. Either view may be null, from a missing id or a null loadingView, and is then
 * skipped.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.view.View
import com.vk.core.extensions.hide
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.extensions.show
import multiaccount.R

internal fun updateElementsVisibility(
    visibleFields: EcoplateLoadingVisibleFieldsConfig,
    loadingView: View?,
    view: View
) {
    // Both button entries point at the same real view, ecosystem_switcher_buttons, so the
    // container must stay visible if either button is enabled. Otherwise the later entry would
    // hide it after the earlier one showed it.
    setOf(
        Triple(
            EcoplateElementViewType.AVATAR,
            view.findViewById<View>(R.id.ecosystem_switcher_avatar),
            loadingView?.findViewById<View>(R.id.ecosystem_switcher_loading_avatar)
        ),
        Triple(
            EcoplateElementViewType.NAME,
            view.findViewById<View>(R.id.ecosystem_switcher_app_name_text),
            loadingView?.findViewById<View>(R.id.ecosystem_switcher_loading_app_name_text)
        ),
        Triple(
            EcoplateElementViewType.INFO,
            view.findViewById<View>(R.id.ecosystem_switcher_info_text),
            loadingView?.findViewById<View>(R.id.ecosystem_switcher_loading_info_text)
        ),
        Triple(
            EcoplateElementViewType.LK_BUTTON,
            view.findViewById<View>(R.id.ecosystem_switcher_buttons),
            loadingView?.findViewById<View>(R.id.ecosystem_switcher_loading_button_skeleton)
        ),
        Triple(
            EcoplateElementViewType.LOGOUT_BUTTON,
            view.findViewById<View>(R.id.ecosystem_switcher_buttons),
            loadingView?.findViewById<View>(R.id.ecosystem_switcher_loading_logout_button)
        )
    ).forEach { (fieldType, before, after) ->
        val visible = visibleFields.visibleFieldsList.contains(fieldType)
        val isButtonsField = fieldType == EcoplateElementViewType.LK_BUTTON || fieldType == EcoplateElementViewType.LOGOUT_BUTTON
        // Worked case: with the list [LK_BUTTON], the LOGOUT_BUTTON pass still computes
        // beforeVisible = true. The container stays visible, the LK skeleton is shown and the
        // logout skeleton is hidden.
        val beforeVisible = if (isButtonsField) {
            visibleFields.visibleFieldsList.contains(EcoplateElementViewType.LK_BUTTON) ||
                visibleFields.visibleFieldsList.contains(EcoplateElementViewType.LOGOUT_BUTTON)
        } else {
            visible
        }
        // The real view goes through setVisibleOrGone while the skeleton goes through show and
        // hide.
        before?.setVisibleOrGone(beforeVisible)
        if (visible) {
            after?.show()
        } else {
            after?.hide()
        }
    }
}
