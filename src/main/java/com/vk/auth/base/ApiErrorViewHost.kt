/*
 * Lets a view create the delegate that shows API errors for it.
 */
package com.vk.auth.base

import apierror.ApiErrorViewDelegate

interface ApiErrorViewHost {
    fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate
}
