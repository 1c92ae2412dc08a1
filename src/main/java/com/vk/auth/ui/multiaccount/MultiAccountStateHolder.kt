package com.vk.auth.ui.multiaccount

/**
 * Holder of the multi account state
 */
internal interface MultiAccountStateHolder {

    /**
     * Each call hands over one complete MultiAccountState value.
     */
    fun setState(state: MultiAccountState)

}
