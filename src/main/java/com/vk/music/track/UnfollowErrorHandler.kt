/*
 * Logs any error from an unfollow request and, when built with the toast flag set, also shows the
 * generic error string as a toast.
 */
package com.vk.music.track

import com.vk.core.util.ToastUtils
import quareto.MusicLogger
import resources.CommonStrings

internal class UnfollowErrorHandler(
    private val isNeedToast: Boolean
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        MusicLogger.logError(p1)
        if (isNeedToast) {
            showUserToastUnfollowed(p1)
        }
    }


    private fun showUserToastUnfollowed(throwable: Throwable) {
        ToastUtils.show(CommonStrings.error)
    }
}
