/*
 * Libverify view contract that adds permission requests, reporting grant or denial through
 * callbacks.
 */
package com.vk.auth.verification.libverify

import com.vk.auth.verification.base.CodeVerificationView

interface LibverifyView : CodeVerificationView {
    fun requestPermissions(
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: () -> Unit
    )
}
