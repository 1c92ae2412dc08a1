/*
 * Presenter contract for check-access screens, typed to CheckAccessView.
 */
package com.vk.auth.verification.checkaccess

import com.vk.auth.verification.base.PhoneVerificationView

interface CheckAccessPresenter : PhoneVerificationView<CheckAccessView>
