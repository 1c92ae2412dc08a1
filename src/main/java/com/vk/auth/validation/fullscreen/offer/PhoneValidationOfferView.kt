package com.vk.auth.validation.fullscreen.offer

import com.vk.auth.base.AuthView
import com.vk.auth.validation.internal.PhoneValidationContract

/**
 * Offer screen view. Its only addition is the skip confirmation dialog.
 */
internal interface PhoneValidationOfferView : AuthView {
    fun showSkipDialog(info: PhoneValidationContract.ValidationDialogMetaInfo)

    fun setSkipEnabled(isEnabled: Boolean)

    /** A progress dialog over the screen while a request runs. */
    fun showProgress(show: Boolean)
}
