package com.vk.auth.validation.internal

import com.vk.auth.commonerror.CommonErrorCallbacks
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import autherrors.AuthErrorMapper
import io.reactivex.rxjava3.core.Observable as n_2
import io.reactivex.rxjava3.core.Single as u_2

internal interface PhoneValidationCallbacks : CommonErrorCallbacks {

    /**
     * Two overloads, one for the single type and one for the observable type. The wrapped stream
     * keeps its element type.
     */
    fun <T : Any> wrapWithProgress(single: u_2<T>): u_2<T>

    fun <T : Any> wrapWithProgress(observable: n_2<T>): n_2<T>

    fun onLogoutRequired(sid: String)

    fun onUnlinkRequired(sid: String)

    fun showSkipConfirm(metaInfo: ValidationDialogMetaInfo)

    fun showPhoneMaskConfirm(metaInfo: ValidationDialogMetaInfo, accessToken: String)

    fun showUnlinkConfirm(metaInfo: ValidationDialogMetaInfo)

    /**
     * A successful result does nothing. A failure goes to logout when isLogout is set, otherwise
     * to unlink.
     */
    fun handleSkipResult(result: AuthErrorMapper.MappedError) {
        if (!result.isSuccess) {
            if (result.isLogout) {
                // result.accessToken is passed where the parameter is named sid.
                onLogoutRequired(result.accessToken)
            } else {
                onUnlinkRequired(result.accessToken)
            }
        }
    }
}
