/*
 * Callback interface that reports which of the six fast login states is now shown.
 */
package com.vk.auth.ui.fastlogin

fun interface VkFastLoginStateChangeListener {

    fun onStateChanged(state: State)

    enum class State {
        LOADING,
        LOADED_USERS,
        PROVIDED_USER,
        ENTER_PHONE,
        ENTER_LOGIN,
        NO_DATA
    }
}
