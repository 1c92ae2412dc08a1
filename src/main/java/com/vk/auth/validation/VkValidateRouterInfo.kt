package com.vk.auth.validation

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * Where the validation flow goes next for the session [sid]: code entry or phone entry.
 * [fromDialog] tells that the flow was started from the confirm-phone dialog.
 */
sealed class VkValidateRouterInfo(
    val sid: String,
    val fromDialog: Boolean,
    val isAuth: Boolean,
) {

    /** The code was sent: enter it. [result] is the validate-phone answer when there is one. */
    class EnterSmsCode(
        sid: String,
        fromDialog: Boolean,
        isAuth: Boolean,
        val result: VkAuthValidatePhoneResult? = null,
        val phoneMask: String? = null,
    ) : VkValidateRouterInfo(sid, fromDialog, isAuth)

    /** No phone to send the code to yet: enter one. */
    class EnterPhone(
        sid: String,
        fromDialog: Boolean,
        isAuth: Boolean,
    ) : VkValidateRouterInfo(sid, fromDialog, isAuth)
}
