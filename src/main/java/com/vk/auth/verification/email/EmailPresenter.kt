/*
 * Presenter contract for email verification, bound to EmailView, adding no members.
 */
package com.vk.auth.verification.email

import com.vk.auth.verification.base.PhoneVerificationView

interface EmailPresenter : PhoneVerificationView<EmailView>
