package com.vk.auth.commonerror

import com.vk.auth.commonerror.delegate.CommonErrorDelegate

/**
 * A sign-in view whose common errors are shown by a delegate it makes.
 */
interface CommonErrorCallbacks : CommonErrorView {

    fun createErrorDelegate(): CommonErrorDelegate
}
