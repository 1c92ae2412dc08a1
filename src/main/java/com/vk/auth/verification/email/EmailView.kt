/*
 * View contract for the email verification screen; adds nothing to CodeVerificationView.
 */
package com.vk.auth.verification.email

import com.vk.auth.verification.base.CodeVerificationView

interface EmailView : CodeVerificationView
