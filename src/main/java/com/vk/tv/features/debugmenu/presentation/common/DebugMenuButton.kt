/*
 * Two singleton button variants, each tied to one TvStrings resource id through resId.
 */
package com.vk.tv.features.debugmenu.presentation.common

import com.vk.tv.TvStrings

sealed class DebugMenuButton(val resId: Int) {
    object Primary : DebugMenuButton(TvStrings.debug_domain_button_primary)

    object Secondary : DebugMenuButton(TvStrings.debug_domain_button_secondary)
}
