/*
 * The contract a password-check screen implements so its presenter can switch progress and error
 * states, button loading, password errors, info and dismissal, on top of CommonErrorView.
 */
package com.vk.auth.ui.checkaccess

import com.vk.auth.commonerror.CommonErrorView
import app.error.model.ErrorModel.ErrorInfo

interface PasswordCheckView : CommonErrorView {
    fun showProgressState()
    fun showErrorState(serviceErrorCode: Int?, errorInfo: ErrorInfo)
    fun hideLoading()
    fun showLoading()
    fun showInfo(title: String?, text: String?, buttonText: String?)
    fun showPasswordError(message: String?)
    fun dismissDialog()
}
