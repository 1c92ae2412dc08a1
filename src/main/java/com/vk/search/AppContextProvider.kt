package com.vk.search

import com.vk.tv.R

/**
 * The texts of the search sheets' cancel and done actions.
 */
internal object AppContextProvider {
    val cancel = R.string.cancel
    val done = R.string.abc_action_mode_done
}
