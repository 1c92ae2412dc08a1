/*
 * A predicate an error handler can consult to decide whether a given ErrorScreen.Error is handled.
 */
package com.vk.auth.commonerror.delegate

import errorscreen.ErrorScreen

interface CommonErrorFilter {

    fun shouldHandle(error: ErrorScreen.Error): Boolean
}
