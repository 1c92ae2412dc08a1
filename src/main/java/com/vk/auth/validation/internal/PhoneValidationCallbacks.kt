/*
 * Declares what the phone-validation flow needs from its host: wrapping Rx streams with progress,
 * handling logout or unlink requirements, and showing the skip, phone-mask and unlink
 * confirmations. handleSkipResult is the only method with a body.
 */
package com.vk.auth.validation.internal

import com.vk.auth.commonerror.CommonErrorCallbacks
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import autherrors.AuthErrorMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal interface PhoneValidationCallbacks : CommonErrorCallbacks {

    fun <T : Any> wrapWithProgress(single: Single<T>): Single<T>

    fun <T : Any> wrapWithProgress(observable: Observable<T>): Observable<T>

    fun onLogoutRequired(sid: String)

    fun onUnlinkRequired(sid: String)

    fun showSkipConfirm(metaInfo: ValidationDialogMetaInfo)

    fun showPhoneMaskConfirm(metaInfo: ValidationDialogMetaInfo, accessToken: String)

    fun showUnlinkConfirm(metaInfo: ValidationDialogMetaInfo)

    /**
     * A successful result does nothing. Otherwise isLogout chooses logout over unlink, and the
     * mapped error's accessToken is passed on as the sid argument.
     */
    fun handleSkipResult(result: AuthErrorMapper.MappedError) {
        if (!result.isSuccess) {
            if (result.isLogout) {
                onLogoutRequired(result.accessToken)
            } else {
                onUnlinkRequired(result.accessToken)
            }
        }
    }
}
