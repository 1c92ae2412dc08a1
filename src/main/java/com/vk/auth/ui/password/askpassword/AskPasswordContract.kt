package com.vk.auth.ui.password.askpassword

import com.vk.auth.base.ApiErrorViewHost

/**
 * What the presenter asks the view to render. The error view delegate comes from ApiErrorViewHost.
 */
interface AskPasswordContract : ApiErrorViewHost {
    fun showUser(name: String?, phone: String?, avatarUrl: String?, visible: Boolean)
    fun hideUser()

    /** A sign-in with the typed password is running, or is over. */
    fun showLoading(loading: Boolean)

    /** The typed password failed: [message] says why. */
    fun showError(message: String)

    fun hideError()
}
