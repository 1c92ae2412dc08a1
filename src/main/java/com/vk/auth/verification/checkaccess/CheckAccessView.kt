/*
 * View contract for check-access screens, adding a way to close them.
 */
package com.vk.auth.verification.checkaccess

import com.vk.auth.verification.base.CodeVerificationView

interface CheckAccessView : CodeVerificationView {
    fun closeScreen()
}
