/*
 * Lists which ecoplate elements are shown, read by updateElementsVisibility; the shared default
 * enables avatar, name, info and both buttons.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

internal data class EcoplateLoadingVisibleFieldsConfig(
    val visibleFieldsList: List<EcoplateElementViewType>
) {
    companion object {
        private val defaultVisibleFields = listOf(
            EcoplateElementViewType.AVATAR,
            EcoplateElementViewType.NAME,
            EcoplateElementViewType.INFO,
            EcoplateElementViewType.LK_BUTTON,
            EcoplateElementViewType.LOGOUT_BUTTON
        )

        /**
         * JvmStatic lets Java callers read default as a static getter.
         */
        @JvmStatic
        val default = EcoplateLoadingVisibleFieldsConfig(defaultVisibleFields)
    }
}
