package com.vk.auth.delegates.validatephone

import autherrors.AuthErrorMapper
import com.vk.auth.commonerror.CommonErrorView

/**
 * Contract for phone validation view
 */
interface ValidatePhoneView : CommonErrorView {

    /**
     * Method for showing visible progress
     * @param visible show visible progress
     */
    fun setProgressVisible(visible: Boolean)

    /**
     * Used for validation errors other than a VKApiExecutionException whose g() is 1000.
     */
    fun showBlockedError(errorResult: AuthErrorMapper.ErrorResult)

    /**
     * Used for a VKApiExecutionException whose g() is 1000, and for empty results.
     */
    fun showVkError(errorResult: AuthErrorMapper.ErrorResult)

    /**
     * Callback what should be called when phone validation end invalid
     */
    fun onPhoneNotValid(phone: String)

    /**
     * Callback what should be called when phone validation end successfully
     */
    fun onPhoneValidated(phone: String)

    companion object {
        // Ignored results are skipped, the others are passed to the view by their validity
        fun handleValidationResult(view: ValidatePhoneView, result: AuthErrorMapper.ErrorResult) {
            // An ignored result reaches neither callback.
            if (!result.isIgnored) {
                when (result.isValid) {
                    true -> view.onPhoneValidated(result.phone)
                    false -> view.onPhoneNotValid(result.phone)
                }
            }
        }
    }
}
